/*
 * Holds the tunable values, read from friendlycreeper.json in the Fabric config directory with
 * Gson, clamped by fixValues, then published as a static instance and written back to the file.
 * Times are stored in seconds or minutes, and the tick getters convert them at 20 ticks per
 * second. Until load() runs, get() returns an instance with the field defaults.
 */
package net.quaneria.friendlycreeper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Replaced as a whole by load(), so callers should fetch it through get() each time rather
     * than keep a copy from before loading.
     */
    private static ModConfig instance = new ModConfig();

    /**
     * Gson maps these public fields to JSON keys by name and builds the object with the
     * no-argument constructor, so any key missing from the file keeps the default shown here.
     */
    public int glowBerriesNeeded = 20;
    public double loveSeconds = 30.0;
    public double matingSeconds = 60.0;
    public double breedCooldownMinutes = 5.0;
    public double babyGrowMinutes = 60.0;
    public double babySpawnChance = 0.05;
    public double babyBecomesCrepChance = 0.05;
    public double wildTemptSpeed = 0.6;
    public boolean wildScaredByMovement = true;
    public boolean babyScareDropsGunpowder = true;
    public double babyScareCooldownSeconds = 60.0;
    public double gunpowderMinMinutes = 7.0;
    public double gunpowderMaxMinutes = 14.0;
    public int gunpowderPerDrop = 1;
    public double litterEatSeconds = 5.0;
    public double berryEatSeconds = 1.5;
    public double glowBerryEatSeconds = 1.5;
    public double leavesEatSeconds = 10.0;
    public double eatCooldownSeconds = 30.0;
    public int eatCheckChance = 400;
    public int berrySeekChance = 40;
    public int litterSeekChance = 400;

    public static ModConfig get() {
        return instance;
    }

    public int babyGrowTicks() {
        return ticks(babyGrowMinutes * 60.0);
    }

    public int loveTicks() {
        return ticks(loveSeconds);
    }

    public int matingTicks() {
        return ticks(matingSeconds);
    }

    public int breedCooldownTicks() {
        return ticks(breedCooldownMinutes * 60.0);
    }

    public int babyScareCooldownTicks() {
        return ticks(babyScareCooldownSeconds);
    }

    public int gunpowderMinTicks() {
        return ticks(gunpowderMinMinutes * 60.0);
    }

    /**
     * The random range added on top of the minimum. With 7 and 14 minutes: 8400 and 16800 ticks,
     * giving 8400 extra. It is floored at 0 in case max is below min.
     */
    public int gunpowderExtraTicks() {
        return Math.max(0, ticks(gunpowderMaxMinutes * 60.0) - gunpowderMinTicks());
    }

    /**
     * Never shorter than 5 ticks. For example, 0.1 seconds rounds to 2 ticks and is raised to 5.
     */
    public int litterEatTicks() {
        return Math.max(5, ticks(litterEatSeconds));
    }

    public int berryEatTicks() {
        return Math.max(5, ticks(berryEatSeconds));
    }

    public int glowBerryEatTicks() {
        return Math.max(5, ticks(glowBerryEatSeconds));
    }

    public int leavesEatTicks() {
        return Math.max(5, ticks(leavesEatSeconds));
    }

    public int eatCooldownTicks() {
        return ticks(eatCooldownSeconds);
    }

    /**
     * Negative inputs count as zero, and the result is rounded to the nearest tick. For example,
     * 1.5 s gives 30 ticks and 0.03 s gives 1 tick.
     */
    private static int ticks(double seconds) {
        return (int) Math.round(Math.max(0.0, seconds) * 20.0);
    }

    /**
     * Any failure leads to the defaults: a missing file, an I/O error, malformed JSON (a
     * RuntimeException from Gson) or an empty file, for which Gson returns null.
     */
    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("friendlycreeper.json");
        ModConfig loaded = null;
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                loaded = GSON.fromJson(reader, ModConfig.class);
            } catch (IOException | RuntimeException e) {
                FriendlyCreeper.LOGGER.warn("Could not read {}, using the default settings: {}", file, e.toString());
            }
        }
        if (loaded == null) {
            loaded = new ModConfig();
        }
        // Clamping happens before the instance is published, so readers never see values outside
        // the ranges fixValues enforces.
        loaded.fixValues();
        instance = loaded;
        // Always rewrites the file. This creates it on first run, adds new keys, stores the
        // clamped values, and replaces a file that could not be parsed with the defaults.
        try (Writer writer = Files.newBufferedWriter(file)) {
            GSON.toJson(loaded, writer);
        } catch (IOException e) {
            FriendlyCreeper.LOGGER.warn("Could not write {}: {}", file, e.toString());
        }
    }

    /**
     * Probabilities are clamped into 0..1, and the three chance counts and the berry count are
     * raised to at least 1. A maximum below the minimum is raised to match it. Other negative
     * times are not changed here, since ticks() treats them as zero.
     */
    private void fixValues() {
        glowBerriesNeeded = Math.max(1, glowBerriesNeeded);
        babySpawnChance = Math.max(0.0, Math.min(1.0, babySpawnChance));
        babyBecomesCrepChance = Math.max(0.0, Math.min(1.0, babyBecomesCrepChance));
        gunpowderPerDrop = Math.max(0, gunpowderPerDrop);
        eatCheckChance = Math.max(1, eatCheckChance);
        berrySeekChance = Math.max(1, berrySeekChance);
        litterSeekChance = Math.max(1, litterSeekChance);
        if (gunpowderMaxMinutes < gunpowderMinMinutes) {
            gunpowderMaxMinutes = gunpowderMinMinutes;
        }
    }
}
