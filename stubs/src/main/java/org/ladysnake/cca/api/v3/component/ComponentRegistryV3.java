// Stand-in for Cardinal Components' ComponentRegistryV3: one key per id, for ids that a fabric.mod.json declares.
package org.ladysnake.cca.api.v3.component;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

public final class ComponentRegistryV3 {
    public static final ComponentRegistryV3 INSTANCE = new ComponentRegistryV3();

    private final Map<String, ComponentKey<?>> keys = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <C> ComponentKey<C> getOrCreate(class_2960 id, Class<C> componentClass) {
        boolean declared = false;
        for (JsonObject mod : FabricLoader.getInstance().mods) {
            JsonObject custom = mod.getAsJsonObject("custom");
            declared |= custom != null && custom.has("cardinal-components")
                    && custom.getAsJsonArray("cardinal-components").contains(new JsonPrimitive(id.toString()));
        }
        if (!declared) {
            throw new IllegalStateException(id + " is not declared under custom.cardinal-components in any fabric.mod.json");
        }
        // This stub ignores componentClass, unlike Cardinal Components, which rejects an id that
        // is reused with a different class.
        return (ComponentKey<C>) keys.computeIfAbsent(id.toString(), ComponentKey::new);
    }
}
