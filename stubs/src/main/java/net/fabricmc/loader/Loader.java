// Stand-in for Fabric Loader: a Java agent that weaves mixins with the real Mixin and hands out entrypoints.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Reads every {@code fabric.mod.json} on the class path, adds the mixin configs they name, weaves each class
 * as it loads and instantiates the entrypoints on request. Touches no game class before the transformer is in.
 */
public final class Loader {
    private static final List<String> WOVEN_ELSEWHERE = List.of(
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "com/google/",
        "net/fabricmc/loader/");

    /** Mod id to entrypoint key to class names, in class path order. */
    private static final Map<String, Map<String, List<String>>> MODS = new HashMap<>();
    private static final Map<String, Object> INSTANCES = new HashMap<>();

    private Loader() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        System.setProperty("mixin.service", MixinHostService.class.getName());
        MixinBootstrap.init();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            JsonObject mod;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            Map<String, List<String>> entrypoints = new HashMap<>();
            if (mod.has("entrypoints")) {
                for (Map.Entry<String, JsonElement> entry : mod.getAsJsonObject("entrypoints").entrySet()) {
                    List<String> classes = new ArrayList<>();
                    // Only the plain string form is read; Fabric Loader also takes an object with
                    // value and adapter, on which getAsString throws here.
                    entry.getValue().getAsJsonArray().forEach(name -> classes.add(name.getAsString()));
                    entrypoints.put(entry.getKey(), classes);
                }
            }
            MODS.put(mod.get("id").getAsString(), entrypoints);
            if (mod.has("mixins")) {
                // Only string entries are read; Fabric Loader also takes an object with config and
                // environment and skips configs for the other side.
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
        }
        // Configs added after boot belong to the DEFAULT phase, which is only entered on request.
        MixinHostService.enterPhase(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinHostService.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                    byte[] bytes) {
                if (loader == null || name == null || WOVEN_ELSEWHERE.stream().anyMatch(name::startsWith)) {
                    return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    byte[] woven = transformer.transformClassBytes(dotted, dotted, bytes);
                    return woven == bytes ? null : woven;
                } catch (Throwable t) {
                    // The JVM would swallow this and load the class unwoven.
                    System.err.println("Mixin failed on " + name);
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    /** Every mod id that a {@code fabric.mod.json} names. */
    public static List<String> getModIds() {
        return new ArrayList<>(MODS.keySet());
    }

    /** One instance of each entrypoint class under key, across all mods. */
    public static <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (String modId : MODS.keySet()) {
            result.addAll(getEntrypoints(modId, key, type));
        }
        return result;
    }

    /** The entrypoints one mod declares under key. */
    public static <T> List<T> getEntrypoints(String modId, String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (String name : MODS.getOrDefault(modId, Map.of()).getOrDefault(key, List.of())) {
            result.add(type.cast(INSTANCES.computeIfAbsent(name, Loader::instantiate)));
        }
        return result;
    }

    private static Object instantiate(String name) {
        try {
            return Class.forName(name, true, ClassLoader.getSystemClassLoader()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + name, e);
        }
    }
}
