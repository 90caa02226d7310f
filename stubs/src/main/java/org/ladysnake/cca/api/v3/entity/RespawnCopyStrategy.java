// Stand-in for Cardinal Components' RespawnCopyStrategy: how a player component reaches the new entity on respawn.
package org.ladysnake.cca.api.v3.entity;

import net.minecraft.class_2487;

import org.ladysnake.cca.api.v3.component.ComponentV3;

@FunctionalInterface
public interface RespawnCopyStrategy {
    /** Every saved value is copied, on every respawn. */
    RespawnCopyStrategy ALWAYS_COPY = (from, to) -> {
        class_2487 tag = new class_2487();
        ((ComponentV3) from).writeToNbt(tag, null);
        ((ComponentV3) to).readFromNbt(tag, null);
    };

    void copyForRespawn(Object from, Object to);
}
