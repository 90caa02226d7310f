/*
 * Registers the origin-change command. It shows the caller their change count and remaining time,
 * then decides eligibility from the player's stored component and the loaded config. Eligible
 * players get a clickable prompt tied to a fresh callback UUID; the change itself only happens
 * later, when that callback runs.
 */
package me.zenvenor.simpleoriginchanger.commands;

import com.mojang.brigadier.CommandDispatcher;

import me.zenvenor.simpleoriginchanger.SimpleOriginChanger;
import me.zenvenor.simpleoriginchanger.callbacks.OriginChangeCallbackManager;
import me.zenvenor.simpleoriginchanger.components.OriginChangeDataComponent;
import me.zenvenor.simpleoriginchanger.configuration.Configuration;
import me.zenvenor.simpleoriginchanger.messages.Messages;
import me.zenvenor.simpleoriginchanger.registry.OriginChangeComponents;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

public final class OriginChangeCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("origin-change")
                .executes(context -> originChange(context.getSource(), context.getSource().method_9207()))
        );
    }

    private static int originChange(class_2168 source, class_3222 player) {
        OriginChangeDataComponent data = OriginChangeComponents.DATA.get(player);
        long ticksLeft = data.getTicksLeft();
        int used = data.getUses();

        player.method_43496(Messages.CREDITS);
        Messages.sendInfo(player, used, ticksLeft);

        // If the player doesn't meet the criteria, don't even let them click changes
        Configuration config = SimpleOriginChanger.getInstance().getConfig();
        // Both limits must allow the change, and -1 disables a limit. For example, maxTime 36000
        // with ticksLeft 0 is ineligible even when maxChanges is -1, because the time has run out.
        boolean eligible = (ticksLeft > 0 || config.maxTime() == -1)
                && (used < config.maxChanges() || config.maxChanges() == -1);
        if (!eligible) {
            source.method_9213(Messages.INELIGIBLE);
            // The command result is 0 when refused and 1 once a callback has been issued.
            return 0;
        }

        source.method_9226(() -> Messages.ELIGIBLE, false);
        Messages.sendClickToChangeOrigin(player, OriginChangeCallbackManager.addCallback());

        return 1;
    }
}
