// Stand-in for Minecraft's LastSeenMessageList.Acknowledgment (intermediary class_7635); nothing is checked here.
package net.minecraft;

public final class class_7635 {
}
