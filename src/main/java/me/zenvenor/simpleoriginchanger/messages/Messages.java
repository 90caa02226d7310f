/*
 * Builds the mod's player-facing text and passes it to the player: fixed messages, the
 * change-count and deadline summaries shown by the command, and the clickable prompt that carries
 * a callback UUID. Counts and limits are read from the shared config at the moment of sending, so
 * they follow whatever values were loaded.
 */
package me.zenvenor.simpleoriginchanger.messages;

import java.util.UUID;

import me.zenvenor.simpleoriginchanger.SimpleOriginChanger;

import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public final class Messages {
    public static final class_5250 CREDITS = class_2561.method_48321("origin-change.message.credits", "§3§nSampleCreator's Origin Changer");
    public static final class_5250 INELIGIBLE = class_2561.method_48321("origin-change.message.ineligible", "§4§lYou are ineligible to change your origin.");
    public static final class_5250 ELIGIBLE = class_2561.method_48321("origin-change.message.eligible", "§2§lYou are eligible to change your origin.");
    public static final class_5250 GUI_OPENED = class_2561.method_48321("origin-change.message.gui_opened", "§3The Origin Selection GUI has been opened for you, choose wisely.");
    public static final class_5250 NO_DEADLINE = class_2561.method_48321("origin-change.message.no_deadline", "You can change your origin any time.");
    public static final class_5250 DEADLINE_PASSED = class_2561.method_48321("origin-change.message.deadline_passed", "You have passed the playtime deadline for changing your origin.");

    private Messages() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Shows the change summary before the deadline line. The command passes in the component's
     * current values.
     */
    public static void sendInfo(class_3222 player, int originChangeUsed, long originChangeTimer) {
        sendChanges(player, originChangeUsed);
        sendDeadline(player, originChangeTimer);
    }

    /**
     * Reaching the limit exactly replaces the two-line summary with a single line. For example,
     * with maxChanges 1, used 1 gives one line showing 1, while used 0 gives the limit 1 followed
     * by 0/1.
     */
    public static void sendChanges(class_3222 player, int originChangeUsed) {
        int maxOriginChangeUsed = SimpleOriginChanger.getInstance().getConfig().maxChanges();

        // Handle if player has used maximum allotted changes
        if (originChangeUsed == maxOriginChangeUsed) {
            // Only exact equality takes this branch; a count above the limit falls through to the
            // two-line form.
            player.method_43496(class_2561.method_48322(
                    "origin-change.message.current_changes_max",
                    "You have changed your origin %1$s time(s).",
                    class_2561.method_43470(maxOriginChangeUsed + "").method_54663(0xFF54FCFC)
            ));
            return;
        }

        // Send how many maximum changes this server allows
        player.method_43496(class_2561.method_48322(
                "origin-change.message.max_changes",
                "You can only change your origin %1$s time(s).",
                class_2561.method_43470(maxOriginChangeUsed + "").method_54663(0xFFFCFC54)
        ));

        // Send how many changes the player have made
        player.method_43496(class_2561.method_48322(
                "origin-change.message.current_changes",
                "You have changed your origin %1$s/%2$s time(s).",
                class_2561.method_43470(originChangeUsed + "").method_54663(0xFF54FCFC),
                class_2561.method_43470(maxOriginChangeUsed + "").method_54663(0xFFFCFC54)
        ));
    }

    /**
     * -1 and 0 are checked before any arithmetic, since they mean no deadline and a deadline
     * already passed. Any other value is shown as whole minutes and seconds.
     */
    private static void sendDeadline(class_3222 player, long originChangeTimer) {
        // No deadline configured
        if (originChangeTimer == -1L) {
            player.method_43496(NO_DEADLINE);
            return;
        }

        if (originChangeTimer == 0L) {
            player.method_43496(DEADLINE_PASSED);
            return;
        }

        // Convert ticks to minutes and seconds and send to player
        long totalSeconds = originChangeTimer / 20;
        // Integer division drops partial seconds. For example, 36000 ticks is 1800 seconds, shown
        // as 30 minutes 0 seconds, and 1239 ticks is 61 seconds, shown as 1 minute 1 second.
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        player.method_43496(class_2561.method_48322(
                "origin-change.message.change_deadline",
                "You have %1$s minute(s), %2$s second(s) before you can't change your origin any more.",
                class_2561.method_43470("" + minutes).method_54663(0xFFFCA800),
                class_2561.method_43470("" + seconds).method_54663(0xFFFCA800)
        ));
    }

    public static void sendClickToChangeOrigin(class_3222 player, UUID uuid) {
        // Built inside the method so each prompt gets its own click string: /oc:callback followed
        // by the UUID from addCallback. The hover text tells the player the button works only
        // once.
        class_5250 clickToChangeOriginComponent = class_2561.method_48321("origin-change.message.click_to_change", "§a[Click to change origin]");
        clickToChangeOriginComponent.method_10862(clickToChangeOriginComponent.method_10866()
                .method_10958(new class_2558(class_2558.class_2559.field_11750, "/oc:callback " + uuid))
                .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_48321("origin-change.message.eligible.hover", "§nClick to change your origin.§r\nThis button will only work once."))));
        player.method_43496(clickToChangeOriginComponent);
    }
}
