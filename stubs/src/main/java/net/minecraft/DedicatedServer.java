// Stand-in for Minecraft's dedicated server, driven by console lines (see README.md); players' components are saved under world/playerdata.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.ladysnake.cca.api.v3.component.ComponentV3;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;
import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;

public final class DedicatedServer {
    private static final Gson GSON = new Gson();
    private static final Type SAVED = new TypeToken<Map<String, Map<String, Object>>>() {}.getType();

    final PrintStream out;
    private final Path playerData;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Map<String, class_3222> players = new LinkedHashMap<>();

    public DedicatedServer(Path runDir, PrintStream out) {
        this.out = out;
        this.playerData = runDir.resolve("world/playerdata");
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners()) {
            // Registry access is null here, while Minecraft gives listeners a
            // CommandRegistryAccess.
            callback.register(dispatcher, null, class_2170.class_5364.DEDICATED);
        }
    }

    /** Runs console lines until "stop" or the end of input, then saves every player. */
    public void run(BufferedReader console) throws IOException {
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split(" ", 2);
            try {
                switch (words[0]) {
                    case "join" -> join(words[1]);
                    case "tick" -> tick(Integer.parseInt(words[1]));
                    case "respawn" -> respawn(words[1]);
                    case "leave" -> leave(words[1]);
                    default -> act(player(words[0]), words[1]);
                }
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                out.println("Unknown console line: " + line);
            }
        }
        for (class_3222 player : players.values()) {
            save(player);
        }
        out.println("Server stopped");
    }

    void execute(class_3222 player, String command) {
        class_2168 source = new class_2168(player);
        try {
            dispatcher.execute(command, source);
        } catch (IllegalArgumentException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    private class_3222 player(String name) {
        class_3222 player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name);
        }
        return player;
    }

    private class_3222 spawn(String name) {
        class_3222 player = new class_3222(this, name);
        EntityComponentFactoryRegistry.attach(player);
        players.put(name, player);
        return player;
    }

    private void join(String name) throws IOException {
        class_3222 player = spawn(name);
        Path file = playerData.resolve(name + ".json");
        if (Files.exists(file)) {
            Map<String, Map<String, Object>> saved = GSON.fromJson(Files.readString(file), SAVED);
            saved.forEach((id, values) -> {
                if (player.components.get(id) instanceof ComponentV3 component) {
                    class_2487 tag = new class_2487();
                    tag.values.putAll(values);
                    // Passes null for the registry lookup, which Minecraft supplies when it loads
                    // NBT.
                    component.readFromNbt(tag, null);
                }
            });
        }
        out.println(name + " joined the game");
    }

    private void leave(String name) throws IOException {
        save(player(name));
        players.remove(name);
        out.println(name + " left the game");
    }

    private void save(class_3222 player) throws IOException {
        Map<String, Map<String, Object>> saved = new LinkedHashMap<>();
        player.components.forEach((id, value) -> {
            if (value instanceof ComponentV3 component) {
                class_2487 tag = new class_2487();
                component.writeToNbt(tag, null);
                saved.put(id, tag.values);
            }
        });
        Files.createDirectories(playerData);
        // Only components are saved, as JSON named after the player, whereas Minecraft writes the
        // whole player as an NBT .dat file named by UUID.
        Files.writeString(playerData.resolve(player.name + ".json"), GSON.toJson(saved));
    }

    private void respawn(String name) {
        class_3222 old = player(name);
        EntityComponentFactoryRegistry.copyForRespawn(old, spawn(name));
        out.println(name + " respawned");
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            for (class_3222 player : players.values()) {
                for (Object component : player.components.values()) {
                    if (component instanceof ServerTickingComponent ticking) {
                        ticking.serverTick();
                    }
                }
            }
        }
    }

    /** A typed command, a signed one, or a click on the newest chat button. */
    private void act(class_3222 player, String input) {
        if (input.equals("click") && player.lastClick != null) {
            player.networkHandler.performUnsignedChatCommand(player.lastClick.substring(1));
        } else if (input.startsWith("signed /")) {
            player.networkHandler.performSignedChatCommand(new class_9449(input.substring(8)), new class_7635());
        } else if (input.startsWith("/")) {
            player.networkHandler.performUnsignedChatCommand(input.substring(1));
        } else {
            throw new IllegalArgumentException(input);
        }
    }
}
