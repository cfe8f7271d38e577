// Stand-in for Fabric Loader's launcher: reads each fabric.mod.json on the class path and calls its entrypoints.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public final class Launcher {
    private static List<JsonObject> mods;
    private static Path gameDir = Path.of("run");
    private static boolean started;

    private Launcher() {
    }

    /** Usage: Launcher client|server|data gameDir [outputDir]. */
    public static void main(String[] args) throws IOException {
        Path dir = Path.of(args.length > 1 ? args[1] : "run");
        if (args[0].equals("data")) {
            dataRun(dir, Path.of(args[2]));
        } else {
            start(args[0].equals("client") ? EnvType.CLIENT : EnvType.SERVER, dir);
        }
    }

    /** Starts the game once per JVM: `main` entrypoints, then `client` ones on a client. */
    public static synchronized void start(EnvType side, Path dir) {
        if (started) {
            return;
        }
        started = true;
        setGameDir(dir);
        for (ModInitializer init : entrypoints("main", ModInitializer.class)) {
            init.onInitialize();
        }
        // A server start runs only main entrypoints, whereas Fabric Loader also calls those listed
        // under server.
        if (side == EnvType.CLIENT) {
            for (ClientModInitializer init : entrypoints("client", ClientModInitializer.class)) {
                init.onInitializeClient();
            }
        }
    }

    /** The data run: `fabric-datagen` entrypoints write their packs into the output folder. */
    public static void dataRun(Path dir, Path output) throws IOException {
        setGameDir(dir);
        for (JsonObject mod : mods()) {
            for (DataGeneratorEntrypoint init : entrypoints(mod, "fabric-datagen", DataGeneratorEntrypoint.class)) {
                FabricDataGenerator generator = new FabricDataGenerator(output, mod.get("id").getAsString());
                init.onInitializeDataGenerator(generator);
                generator.run();
            }
        }
    }

    public static Path gameDir() {
        return gameDir;
    }

    private static void setGameDir(Path dir) {
        gameDir = dir;
        try {
            Files.createDirectories(dir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Every fabric.mod.json on the class path, read once. */
    public static synchronized List<JsonObject> mods() {
        if (mods == null) {
            List<JsonObject> found = new ArrayList<>();
            try {
                // Mods are the fabric.mod.json files on the class path in class loader order,
                // without Fabric Loader's dependency checks and sorting.
                for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        found.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            mods = found;
        }
        return mods;
    }

    private static <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> all = new ArrayList<>();
        for (JsonObject mod : mods()) {
            all.addAll(entrypoints(mod, key, type));
        }
        return all;
    }

    private static <T> List<T> entrypoints(JsonObject mod, String key, Class<T> type) {
        List<T> found = new ArrayList<>();
        JsonObject points = mod.getAsJsonObject("entrypoints");
        if (points == null || !points.has(key)) {
            return found;
        }
        // Entries must be plain class names; Fabric Loader also accepts adapter objects and field
        // or method references, which fail here.
        for (JsonElement name : points.getAsJsonArray(key)) {
            try {
                found.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create entrypoint " + name, e);
            }
        }
        return found;
    }
}
