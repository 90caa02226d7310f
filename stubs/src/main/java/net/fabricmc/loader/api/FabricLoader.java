// Stand-in for Fabric Loader's FabricLoader: the config folder, and the entrypoint calls that start the server.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.minecraft.DedicatedServer;

import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentInitializer;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Path runDir;
    /** Every fabric.mod.json on the class path. */
    public final List<JsonObject> mods;

    private FabricLoader(Path runDir, List<JsonObject> mods) {
        this.runDir = runDir;
        this.mods = mods;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return runDir.resolve("config");
    }

    /** Called by the launcher inside its class loader: the main, then the cardinal-components entrypoints, then the server. */
    public static void launch(Path runDir, List<JsonObject> mods, BufferedReader console, PrintStream out) throws Exception {
        instance = new FabricLoader(runDir, mods);
        for (Object entrypoint : instance.entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        EntityComponentFactoryRegistry registry = new EntityComponentFactoryRegistry();
        for (Object entrypoint : instance.entrypoints("cardinal-components")) {
            ((EntityComponentInitializer) entrypoint).registerEntityComponentFactories(registry);
        }
        new DedicatedServer(runDir, out).run(console);
    }

    private List<Object> entrypoints(String name) throws ReflectiveOperationException {
        List<Object> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject declared = mod.getAsJsonObject("entrypoints");
            if (declared != null && declared.has(name)) {
                for (JsonElement className : declared.getAsJsonArray(name)) {
                    // Each entry must be a plain class name with a public no-argument constructor;
                    // Fabric Loader also accepts adapter objects and member references, which this
                    // stub does not.
                    entrypoints.add(Class.forName(className.getAsString()).getConstructor().newInstance());
                }
            }
        }
        return entrypoints;
    }
}
