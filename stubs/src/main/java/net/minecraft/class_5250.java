// Stand-in for Minecraft's MutableText (intermediary class_5250); prints as plain text, without colours or § codes.
package net.minecraft;

public final class class_5250 implements class_2561 {
    private final String text;
    private class_2583 style = new class_2583(null, null);

    class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_54663(int color) {
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public String toString() {
        return text.replaceAll("§.", "");
    }
}
