// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168), for a player's command.
package net.minecraft;

import java.util.function.Supplier;

public final class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_9207() {
        return player;
    }

    public void method_9213(class_2561 message) {
        player.method_43496(message);
    }

    /**
     * Ignores broadcastToOps, which in Minecraft also informs operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        player.method_43496(feedback.get());
    }
}
