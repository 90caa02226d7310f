/*
 * Mod entry point: it writes a default JSON config if none exists, loads it, and registers the
 * origin-change command whenever commands are registered. The instance and its config are kept so
 * other classes can reach them through getInstance once onInitialize has run.
 */
package me.zenvenor.simpleoriginchanger;

import java.nio.file.Path;

import me.zenvenor.simpleoriginchanger.commands.OriginChangeCommand;
import me.zenvenor.simpleoriginchanger.configuration.Configuration;
import me.zenvenor.simpleoriginchanger.configuration.ConfigurationLoader;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SimpleOriginChanger implements ModInitializer {
    public static final String MOD_ID = "origin-change";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static SimpleOriginChanger instance;

    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve(MOD_ID + ".json");
    private Configuration config;

    @Override
    public void onInitialize() {
        // Set first so that getInstance stops throwing. Other code reaches the config through
        // getInstance, including the component constructor and the command.
        instance = this;

        // Runs before loading so the file exists on the first start and its defaults can be edited
        // afterwards.
        ConfigurationLoader.saveDefaultConfig(CONFIG_PATH, Configuration.class);
        // Load configuration
        config = ConfigurationLoader.loadFromJSON(CONFIG_PATH, Configuration.class);

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            OriginChangeCommand.register(dispatcher);
        });
    }

    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    public static SimpleOriginChanger getInstance() {
        // Guards against use before onInitialize has stored the instance.
        if (instance == null) {
            throw new IllegalStateException("Mod not initialized yet");
        }
        return instance;
    }

    public Configuration getConfig() {
        return config;
    }
}
