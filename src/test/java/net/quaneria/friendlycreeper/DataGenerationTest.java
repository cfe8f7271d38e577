/*
 * Runs the loader's data generation into target/test-datagen and reads the JSON it writes. The
 * test checks file counts per output folder, one scarf recipe, two advancements' requirement and
 * criteria layouts, the advancement parent chain, and the hidden flag and icon of one advancement.
 * Host.start runs before the data run.
 */
package net.quaneria.friendlycreeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.impl.Launcher;
import org.junit.jupiter.api.Test;

/** The loader's data run writes the item models, recipes and advancements. */
class DataGenerationTest {
    private static final Path OUT = Path.of("target", "test-datagen");

    private static long count(String dir) throws IOException {
        // Files.list is not recursive, so only JSON files directly in the folder are counted;
        // try-with-resources closes the directory stream.
        try (Stream<Path> files = Files.list(OUT.resolve(dir))) {
            return files.filter(f -> f.toString().endsWith(".json")).count();
        }
    }

    private static JsonObject json(String file) throws IOException {
        return JsonParser.parseString(Files.readString(OUT.resolve(file))).getAsJsonObject();
    }

    private static String parent(String name) throws IOException {
        // Reads the advancement's parent id, which places it in the advancement tree.
        return json("data/friendlycreeper/advancement/" + name + ".json").get("parent").getAsString();
    }

    @Test
    void dataRunWritesModelsRecipesAndAdvancements() throws IOException {
        Host.start();
        Launcher.dataRun(Path.of("target", "test-run"), OUT);
        assertEquals(49, count("assets/friendlycreeper/models/item"));
        assertEquals(49, count("assets/friendlycreeper/items"));
        // One fewer recipe than item models.
        assertEquals(48, count("data/friendlycreeper/recipe"));
        assertEquals(27, count("data/friendlycreeper/advancement"));

        JsonObject recipe = json("data/friendlycreeper/recipe/scarfring_light_blue.json");
        assertEquals("minecraft:light_blue_wool", recipe.getAsJsonObject("key").get("W").getAsString());
        assertEquals("minecraft:gold_ingot", recipe.getAsJsonObject("key").get("M").getAsString());
        assertEquals("scarfring", recipe.get("group").getAsString());
        // Gson's compact form of the three pattern rows: a diagonal of wool W crossing the gold M
        // in the centre.
        assertEquals("[\"  W\",\"WMW\",\"W  \"]", recipe.get("pattern").toString());

        List<String> parts = new ArrayList<>();
        // Builds the expected requirements: 64 groups of one criterion each, all of which must be
        // met. List.toString gives [["part_1"], ["part_2"], …], and removing spaces matches Gson's
        // compact output.
        for (int i = 1; i <= 64; i++) {
            parts.add("[\"part_" + i + "\"]");
        }
        assertEquals(parts.toString().replace(" ", ""),
                json("data/friendlycreeper/advancement/gunpowder_farm.json").get("requirements").toString());
        JsonObject sweetTooth = json("data/friendlycreeper/advancement/sweet_tooth.json");
        // Compares key order as well as content: Gson's JsonObject keeps keys in the order they
        // were written.
        assertEquals(List.of("leaves", "leaf_litter", "berries", "glow_berries"),
                List.copyOf(sweetTooth.getAsJsonObject("criteria").keySet()));

        // being_watched hangs off the vanilla husbandry root, and where_going and
        // unlikely_alliance follow it in a chain; the rest check one link each.
        assertEquals("minecraft:husbandry/root", parent("being_watched"));
        assertEquals("friendlycreeper:being_watched", parent("where_going"));
        assertEquals("friendlycreeper:where_going", parent("unlikely_alliance"));
        assertEquals("friendlycreeper:armored_buddy", parent("dressed_to_impress"));
        assertEquals("friendlycreeper:pack_mule", parent("gift_shop"));
        assertEquals("friendlycreeper:explosive_gift", parent("gunpowder_farm"));
        assertEquals("friendlycreeper:family_grows", parent("generations"));
        assertEquals("friendlycreeper:little_buddy", parent("i_loved_it"));
        assertEquals("friendlycreeper:leaf_snack", parent("sweet_tooth"));
        assertEquals("minecraft:husbandry/root", parent("love_in_the_air"));
        JsonObject awwMan = json("data/friendlycreeper/advancement/creeper_aww_man.json").getAsJsonObject("display");
        // A hidden advancement stays out of the advancement screen until it is earned.
        assertTrue(awwMan.get("hidden").getAsBoolean());
        assertEquals("minecraft:creeper_banner_pattern", awwMan.getAsJsonObject("icon").get("id").getAsString());
    }
}
