// Stand-in for Fabric Loader's launch: bootstraps the real Mixin library with a small service, adds the mixin configs of
// every fabric.mod.json on the class path, and starts FabricLoader in a class loader that passes the game's and the mods'
// classes through the Mixin transformer. Run from the run folder; console lines come on standard input.
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public final class Launcher {
    /** Loaded by the parent: the JDK, the libraries and this launcher. */
    private static final Pattern PARENT_FIRST = Pattern.compile(
            "(java|javax|jdk|sun|com\\.sun|org\\.spongepowered|org\\.objectweb\\.asm|com\\.google|org\\.slf4j|org\\.jetbrains"
                    + "|net\\.fabricmc\\.loader\\.launch)\\.");
    private static final ClassLoader PARENT = Launcher.class.getClassLoader();

    private static IMixinTransformer transformer;
    private static IConsumer<MixinEnvironment.Phase> phaseConsumer;
    private static ClassLoader game;

    public static void main(String[] args) throws Exception {
        run(Path.of(""), System.in, System.out);
    }

    /** Starts a fresh server in runDir; Mixin is bootstrapped once per JVM. */
    public static synchronized void run(Path runDir, InputStream console, PrintStream out) throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        // Reads mod metadata only from fabric.mod.json resources on the class path, whereas Fabric
        // Loader also scans the mods folder and checks dependencies and versions.
        for (URL url : Collections.list(PARENT.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        if (phaseConsumer == null) {
            MixinBootstrap.init();
            for (JsonObject mod : mods) {
                if (mod.has("mixins")) {
                    for (JsonElement config : mod.getAsJsonArray("mixins")) {
                        Mixins.addConfiguration(config.getAsString());
                    }
                }
            }
            phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        }
        game = new GameClassLoader();
        Class.forName("net.fabricmc.loader.api.FabricLoader", true, game)
                .getMethod("launch", Path.class, List.class, BufferedReader.class, PrintStream.class)
                .invoke(null, runDir, mods, new BufferedReader(new InputStreamReader(console, StandardCharsets.UTF_8)), out);
    }

    private static byte[] classBytes(String name) throws ClassNotFoundException, IOException {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            return in.readAllBytes();
        }
    }

    private static final class GameClassLoader extends ClassLoader {
        GameClassLoader() {
            super(PARENT);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (PARENT_FIRST.matcher(name).lookingAt()) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    try {
                        byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
                        loaded = defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
                return loaded;
            }
        }
    }

    /** The Mixin service, found through META-INF/services. */
    public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
        @Override
        public String getName() {
            return "Launcher";
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public void offer(IMixinInternal internal) {
            super.offer(internal);
            if (internal instanceof IMixinTransformerFactory factory) {
                transformer = factory.createTransformer();
            }
        }

        @Override
        public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> consumer) {
            super.wire(phase, consumer);
            phaseConsumer = consumer;
        }

        @Override
        public IClassProvider getClassProvider() {
            return this;
        }

        @Override
        public IClassBytecodeProvider getBytecodeProvider() {
            return this;
        }

        @Override
        public ITransformerProvider getTransformerProvider() {
            return null;
        }

        @Override
        public IClassTracker getClassTracker() {
            return null;
        }

        @Override
        public IMixinAuditTrail getAuditTrail() {
            return null;
        }

        @Override
        public Collection<String> getPlatformAgents() {
            return List.of();
        }

        @Override
        public IContainerHandle getPrimaryContainer() {
            return new ContainerHandleVirtual(getName());
        }

        @Override
        public InputStream getResourceAsStream(String name) {
            return PARENT.getResourceAsStream(name);
        }

        @Override
        public URL[] getClassPath() {
            return new URL[0];
        }

        @Override
        public Class<?> findClass(String name) throws ClassNotFoundException {
            return Class.forName(name, true, game);
        }

        @Override
        public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, game);
        }

        @Override
        public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, PARENT);
        }

        @Override
        public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
            return getClassNode(name, true, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
            return getClassNode(name, runTransformers, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
            ClassNode node = new ClassNode();
            new ClassReader(classBytes(name)).accept(node, readerFlags);
            return node;
        }
    }

    /** Mixin's global properties, kept in memory. */
    public static final class Properties implements IGlobalPropertyService {
        private record Key(String name) implements IPropertyKey {
        }

        private final Map<IPropertyKey, Object> values = new HashMap<>();

        @Override
        public IPropertyKey resolveKey(String name) {
            return new Key(name);
        }

        @Override
        public <T> T getProperty(IPropertyKey key) {
            return getProperty(key, null);
        }

        @Override
        public void setProperty(IPropertyKey key, Object value) {
            values.put(key, value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            return (T) values.getOrDefault(key, defaultValue);
        }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            Object value = values.get(key);
            return value == null ? defaultValue : value.toString();
        }
    }
}
