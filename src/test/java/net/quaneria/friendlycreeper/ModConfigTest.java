/*
 * Runs ModConfig.load against a missing, a malformed and an out-of-range config file in the
 * loader's config folder. It checks both the values ModConfig.get returns and what load writes
 * back to disk.
 */
package net.quaneria.friendlycreeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

/** The config file is written, repaired and clamped through the loader's config folder. */
class ModConfigTest {

    @Test
    void missingMalformedAndOutOfRangeFiles() throws Exception {
        Host.start();
        Path file = FabricLoader.getInstance().getConfigDir().resolve("friendlycreeper.json");

        Files.deleteIfExists(file);
        ModConfig.load();
        // A missing file is created holding the defaults.
        assertTrue(Files.readString(file).contains("\"glowBerriesNeeded\": 20"));

        Files.writeString(file, "{ \"glowBerriesNeeded\": [");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is swapped for a buffer so the warning for the broken JSON can be checked,
        // and restored in finally; glowBerriesNeeded falls back to its default of 20.
        System.setErr(new PrintStream(log, true));
        try {
            ModConfig.load();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("WARN"), log.toString());
        assertEquals(20, ModConfig.get().glowBerriesNeeded);

        Files.writeString(file, "{\"glowBerriesNeeded\": 0, \"babySpawnChance\": 3.0, \"eatCheckChance\": -4,"
                + " \"gunpowderMinMinutes\": 9.0, \"gunpowderMaxMinutes\": 2.0}");
        ModConfig.load();
        ModConfig config = ModConfig.get();
        // Each value is clamped: 0 becomes 1, 3.0 becomes 1.0 and -4 becomes 1. A maximum of 2.0
        // below the minimum of 9.0 is raised to 9.0, so gunpowderExtraTicks is 0, and the clamped
        // values are written back to the file.
        assertEquals(1, config.glowBerriesNeeded);
        assertEquals(1.0, config.babySpawnChance);
        assertEquals(1, config.eatCheckChance);
        assertEquals(9.0, config.gunpowderMaxMinutes);
        assertEquals(0, config.gunpowderExtraTicks());
        assertTrue(Files.readString(file).contains("\"babySpawnChance\": 1.0"));

        // Deleting and reloading leaves a default file behind for the tests that follow.
        Files.delete(file);
        ModConfig.load();
    }
}
