// Stand-in for Origins' component registry, a "cardinal-components" entrypoint of the stubs' own fabric.mod.json.
package io.github.apace100.origins.registry;

import io.github.apace100.origins.component.OriginComponent;

import net.minecraft.class_2960;

import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistryV3;
import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentInitializer;
import org.ladysnake.cca.api.v3.entity.RespawnCopyStrategy;

public final class ModComponents implements EntityComponentInitializer {
    public static final ComponentKey<OriginComponent> ORIGIN = ComponentRegistryV3.INSTANCE.getOrCreate(class_2960.method_60655("origins", "origin"), OriginComponent.class);

    @Override
    public void registerEntityComponentFactories(EntityComponentFactoryRegistry registry) {
        // The player is ignored here, unlike Origins, whose component is built around its player.
        registry.registerForPlayers(ORIGIN, player -> new OriginComponent(), RespawnCopyStrategy.ALWAYS_COPY);
    }
}
