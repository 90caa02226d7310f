// Stand-in for Minecraft's NbtCompound (intermediary class_2487): named numbers; a missing one reads as 0.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2487 {
    /**
     * Holds boxed numbers, not NBT elements as in Minecraft's compound.
     */
    public final Map<String, Object> values = new LinkedHashMap<>();

    public long method_10537(String key) {
        return values.get(key) instanceof Number number ? number.longValue() : 0;
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }
}
