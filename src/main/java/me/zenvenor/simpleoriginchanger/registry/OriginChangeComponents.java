/*
 * Registers an origin-change data component on every player through the components API, keyed by
 * DATA and built by PlayerOriginChangeDataComponent's constructor.
 */
package me.zenvenor.simpleoriginchanger.registry;

import me.zenvenor.simpleoriginchanger.SimpleOriginChanger;
import me.zenvenor.simpleoriginchanger.components.OriginChangeDataComponent;
import me.zenvenor.simpleoriginchanger.components.impl.PlayerOriginChangeDataComponent;

import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistryV3;
import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentInitializer;
import org.ladysnake.cca.api.v3.entity.RespawnCopyStrategy;

public final class OriginChangeComponents implements EntityComponentInitializer {

    /**
     * Resolved once at class load from the mod's "data" id, and shared by everything that reads
     * the component.
     */
    public static final ComponentKey<OriginChangeDataComponent> DATA = ComponentRegistryV3.INSTANCE.getOrCreate(SimpleOriginChanger.id("data"), OriginChangeDataComponent.class);

    @Override
    public void registerEntityComponentFactories(EntityComponentFactoryRegistry registry) {
        // ALWAYS_COPY carries the stored data to the new player entity on every respawn, including
        // after death.
        registry.registerForPlayers(DATA, PlayerOriginChangeDataComponent::new, RespawnCopyStrategy.ALWAYS_COPY);
    }
}
