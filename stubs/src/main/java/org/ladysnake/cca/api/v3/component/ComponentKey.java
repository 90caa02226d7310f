// Stand-in for Cardinal Components' ComponentKey: finds its component on a player.
package org.ladysnake.cca.api.v3.component;

import net.minecraft.class_1657;

public final class ComponentKey<C> {
    public final String id;

    ComponentKey(String id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public C get(Object provider) {
        return (C) ((class_1657) provider).components.get(id);
    }
}
