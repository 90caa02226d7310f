// Stand-in for Minecraft's ServerPlayNetworkHandler (intermediary class_3244): a typed command reaches the server's dispatcher.
package net.minecraft;

public class class_3244 {
    public class_3222 field_14140;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    public void performUnsignedChatCommand(String command) {
        field_14140.server.execute(field_14140, command);
    }

    public void performSignedChatCommand(class_9449 packet, class_7635 lastSeenMessages) {
        field_14140.server.execute(field_14140, packet.comp_2532());
    }
}
