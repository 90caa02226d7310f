// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): holds the components that Cardinal Components attaches, by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1657 {
    public final Map<String, Object> components = new LinkedHashMap<>();
}
