// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): prints what reaches the player's client.
package net.minecraft;

public class class_3222 extends class_1657 {
    public final String name;
    public final DedicatedServer server;
    public final class_3244 networkHandler = new class_3244(this);
    /** The click command of the newest chat button this player got. */
    public String lastClick;

    public class_3222(DedicatedServer server, String name) {
        this.server = server;
        this.name = name;
    }

    /** Sends a chat line; a button's click command and hover text are shown beside it. */
    public void method_43496(class_2561 message) {
        class_2583 style = message.method_10866();
        String line = "[" + name + "] " + message;
        if (style.click() != null) {
            lastClick = style.click().value();
            line += "  (click: " + lastClick + ")";
        }
        if (style.hover() != null) {
            line += "  (hover: " + style.hover().value().toString().replace("\n", " / ") + ")";
        }
        server.out.println(line);
    }

    /** Tells the player's client to open a screen. */
    public void openScreen(String screen) {
        server.out.println("[" + name + "] <screen opened: " + screen + ">");
    }
}
