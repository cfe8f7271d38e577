// Stand-in for Fabric API: the pack folder a data run writes JSON into, and the mod it writes for.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import net.minecraft.resources.Identifier;

/**
 * Files are written directly with Gson each run, not through the CachedOutput and hash cache that
 * Minecraft data providers use.
 */
public class FabricPackOutput {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final Path root;
    private final String modId;

    public FabricPackOutput(Path root, String modId) {
        this.root = root;
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    /** Writes <kind>/<namespace>/<folder>/<path>.json, e.g. data/friendlycreeper/recipe/scarf.json. */
    public void writeJson(String kind, String folder, Identifier id, JsonElement json) {
        Path file = root.resolve(kind + "/" + id.getNamespace() + "/" + folder + "/" + id.getPath() + ".json");
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(json) + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
