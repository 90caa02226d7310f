// Stand-in for Minecraft's Text (intermediary class_2561); no translations are loaded, so the fallback text shows.
package net.minecraft;

public interface class_2561 {
    class_2583 method_10866();

    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    static class_5250 method_48321(String key, String fallback) {
        return new class_5250(fallback);
    }

    static class_5250 method_48322(String key, String fallback, Object... args) {
        return new class_5250(String.format(fallback, args));
    }
}
