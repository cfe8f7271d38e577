/*
 * Creates the Crep entity type under the key friendlycreeper:friendly_creeper as a 0.6 by 1.7
 * MONSTER-category mob and registers it in the built-in entity registry while the class
 * initializes. registerModEntities then attaches ground spawn rules and adds the type to the
 * monster spawn lists of every Overworld biome. Calling registerModEntities first forces the
 * static initializer, so the type is registered before its spawn rules are attached.
 */
package net.quaneria.friendlycreeper.entity;

import net.quaneria.friendlycreeper.FriendlyCreeper;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;

public class ModEntities {
    // Spawn rate tuning — tweak these to make the Crep rarer/more common.
    private static final int SPAWN_WEIGHT = 5;      // relative weight in the monster spawn list
    /**
     * Min and max group size are both 1, so each chosen spawn entry places exactly one Crep.
     */
    private static final int MIN_GROUP_SIZE = 1;
    private static final int MAX_GROUP_SIZE = 1;

    /**
     * Must stay above FCREEPER: static fields initialize in text order, and the builder below
     * reads this key, which would still be null if the two were swapped.
     */
    public static final ResourceKey<EntityType<?>> FCREEPER_KEY = ResourceKey.create(
            Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("friendlycreeper", "friendly_creeper"));

    public static final EntityType<FCreeper> FCREEPER =
            Registry.register(
                    BuiltInRegistries.ENTITY_TYPE,
                    FCREEPER_KEY,
                    EntityType.Builder.of(FCreeper::new, MobCategory.MONSTER)
                            .sized(0.6f, 1.7f)
                            .build(FCREEPER_KEY)
            );

    public static void registerModEntities() {
        FriendlyCreeper.LOGGER.info("Registering ModEntities for friendlycreeper");
        // The spawn check short-circuits left to right, so in Peaceful the light and general mob
        // rules are never evaluated; all three must pass for a spawn.
        SpawnPlacements.register(
                FCREEPER,
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) ->
                        level.getDifficulty() != Difficulty.PEACEFUL
                                && Monster.isDarkEnoughToSpawn(level, pos, random)
                                && Mob.checkMobSpawnRules(type, level, reason, pos, random));

        // Add Crep to MONSTER spawning in Overworld biomes.
        BiomeModifications.addSpawn(
                BiomeSelectors.foundInOverworld(),
                MobCategory.MONSTER,
                FCREEPER,
                SPAWN_WEIGHT,
                MIN_GROUP_SIZE,
                MAX_GROUP_SIZE
        );
    }
}
