// Stand-in for Cardinal Components' EntityComponentFactoryRegistry: attaches the registered components to each new player.
package org.ladysnake.cca.api.v3.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_1657;

import org.ladysnake.cca.api.v3.component.ComponentKey;

public final class EntityComponentFactoryRegistry {
    private record Registration(String id, Function<class_1657, ?> factory, RespawnCopyStrategy strategy) {
    }

    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    public <C> void registerForPlayers(ComponentKey<C> key, Function<class_1657, ? extends C> factory, RespawnCopyStrategy strategy) {
        REGISTRATIONS.add(new Registration(key.id, factory, strategy));
    }

    /**
     * This stub needs an explicit call, unlike Cardinal Components, which attaches components
     * itself when each player entity is built.
     */
    public static void attach(class_1657 player) {
        for (Registration registration : REGISTRATIONS) {
            player.components.put(registration.id, registration.factory.apply(player));
        }
    }

    public static void copyForRespawn(class_1657 from, class_1657 to) {
        for (Registration registration : REGISTRATIONS) {
            registration.strategy.copyForRespawn(from.components.get(registration.id), to.components.get(registration.id));
        }
    }
}
