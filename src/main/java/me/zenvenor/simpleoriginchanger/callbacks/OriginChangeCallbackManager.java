/*
 * Holds one-shot actions keyed by random UUIDs. addCallback stores an action that spends one
 * origin change and calls OriginCommandAccessor.callOpenLayer for a player, and applyCallback runs
 * a stored action at most once. Entries expire one minute after they are added, so a stale UUID
 * finds nothing and does nothing.
 */
package me.zenvenor.simpleoriginchanger.callbacks;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.time.Duration;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import me.zenvenor.simpleoriginchanger.SimpleOriginChanger;
import me.zenvenor.simpleoriginchanger.components.OriginChangeDataComponent;
import me.zenvenor.simpleoriginchanger.messages.Messages;
import me.zenvenor.simpleoriginchanger.mixin.OriginCommandAccessor;
import me.zenvenor.simpleoriginchanger.registry.OriginChangeComponents;

import net.minecraft.class_3222;

public final class OriginChangeCallbackManager {
    private OriginChangeCallbackManager() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    private static final Cache<UUID, Consumer<class_3222>> CALLBACKS_CACHE = CacheBuilder.newBuilder()
            .expireAfterWrite(Duration.ofMinutes(1))
            .build();

    public static UUID addCallback() {
        UUID uuid = UUID.randomUUID();

        CALLBACKS_CACHE.put(uuid, player -> {
            OriginChangeDataComponent data = OriginChangeComponents.DATA.get(player);

            int used = data.getUses();
            int maxChanges = SimpleOriginChanger.getInstance().getConfig().maxChanges();
            // This is checked again when the action runs, because uses may have changed since the
            // UUID was issued. For example, with maxChanges 1 and used 1 the action returns
            // silently; maxChanges -1 never blocks it.
            if (used >= maxChanges && maxChanges != -1) {
                return;
            }

            data.setUses(used + 1);
            OriginCommandAccessor.callOpenLayer(player, Optional.empty());
            player.method_43496(Messages.GUI_OPENED);
            Messages.sendChanges(player, data.getUses());
        });

        return uuid;
    }

    public static void applyCallback(UUID uuid, class_3222 player) {
        Consumer<class_3222> consumer = CALLBACKS_CACHE.getIfPresent(uuid);
        if (consumer == null) return;
        // The entry is removed before the action runs, so a repeated attempt with the same UUID
        // finds nothing, even if the action throws.
        CALLBACKS_CACHE.invalidate(uuid);
        consumer.accept(player);
    }
}
