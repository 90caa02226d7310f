// Stand-in for Minecraft's signed chat command packet (intermediary class_9449): the command, without its signatures.
package net.minecraft;

public record class_9449(String comp_2532) {
}
