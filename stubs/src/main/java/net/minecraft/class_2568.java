// Stand-in for Minecraft's HoverEvent (intermediary class_2568) and its Action (class_5247; field_24342 shows a text).
package net.minecraft;

public record class_2568(class_5247 action, Object value) {
    public enum class_5247 {
        field_24342
    }
}
