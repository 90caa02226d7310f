/*
 * Reads and writes config objects as pretty-printed JSON with Gson. saveDefaultConfig creates the
 * folder, and writes a file with the class's no-argument defaults only when no file exists,
 * leaving edited files alone. loadFromJSON reads the file back and falls back to those defaults on
 * I/O errors. Both methods need the class to have a no-argument constructor.
 */
package me.zenvenor.simpleoriginchanger.configuration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;

import me.zenvenor.simpleoriginchanger.SimpleOriginChanger;

public final class ConfigurationLoader {
    private ConfigurationLoader() {
        throw new UnsupportedOperationException("Utility class");
    }

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    public static <T> T loadFromJSON(Path configPath, Class<T> clazz) {
        try {
            try (BufferedReader reader = Files.newBufferedReader(configPath)) {
                // Only IOException is caught below, so malformed JSON surfaces as a Gson exception
                // from here rather than falling back to defaults.
                return GSON.fromJson(reader, clazz);
            }
        } catch (IOException e) {
            SimpleOriginChanger.LOGGER.error("Failed to load config from {}", configPath, e);
            // Return a default configuration in case of error
            try {
                return clazz.getDeclaredConstructor().newInstance();
            } catch (NoSuchMethodException | InstantiationException | IllegalAccessException |
                     InvocationTargetException ex) {
                // Without a usable no-argument constructor there is no fallback, so the error is
                // rethrown unchecked instead of returning null.
                throw new RuntimeException("Cannot create default instance", ex);
            }
        }
    }

    public static <T> void saveDefaultConfig(Path configPath, Class<T> clazz) {
        Path parentPath = configPath.getParent();
        // A failure to create the directory is only logged. The file write below then fails as
        // well and is logged too, which leaves loadFromJSON to fall back to defaults.
        if (!Files.exists(parentPath)) {
            try {
                SimpleOriginChanger.LOGGER.info("Creating default config directory at {}", parentPath);
                Files.createDirectories(parentPath);
            } catch (IOException e) {
                SimpleOriginChanger.LOGGER.error("Failed to create default config directory at {}", parentPath, e);
            }
        }

        // An existing file is never overwritten, so user edits survive restarts.
        if (!Files.exists(configPath)) {
            try (BufferedWriter writer = Files.newBufferedWriter(configPath)) {
                SimpleOriginChanger.LOGGER.info("Creating default config at {}", configPath);
                T instance = clazz.getDeclaredConstructor().newInstance();
                GSON.toJson(instance, clazz, writer);
            } catch (IOException e) {
                SimpleOriginChanger.LOGGER.error("Failed to create default config at {}", configPath, e);
            } catch (InvocationTargetException | InstantiationException | IllegalAccessException |
                     NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
