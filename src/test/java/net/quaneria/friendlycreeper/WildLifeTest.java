/*
 * Tests the crep's everyday wild behaviour: timed plant eating with a cooldown, taking shelter
 * from rain, babies growing up into a vanilla creeper or a crep, and a baby walking to the nearest
 * adult. Each test builds a level through Host, sets ModConfig.get() fields, and advances time
 * with Host.tick or the until helper. until returns the ticks taken, so tests can check exact
 * durations. The baby helper finalizes a NATURAL spawn, which makes a baby when babySpawnChance is
 * 1.
 */
package net.quaneria.friendlycreeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;
import org.junit.jupiter.api.Test;

/** Plant eating, rain shelter, growing up and following adults. */
class WildLifeTest {

    @Test
    void eatsPlantsForTheConfiguredTime() {
        ServerLevel level = Host.level(12);
        ModConfig config = ModConfig.get();
        config.eatCheckChance = config.berrySeekChance = config.litterSeekChance = 1;
        // Berry eating lasts 2 seconds (40 ticks) and the cooldown 5 seconds (100 ticks); the
        // asserts below check both counts.
        config.berryEatSeconds = 2;
        config.leavesEatSeconds = 1;
        config.eatCooldownSeconds = 5;
        FCreeper crep = Host.crep(level, 0.5, 0.5);
        ServerPlayer near = Host.player(level, 0.5, 10.5);
        BlockPos bush = new BlockPos(5, 64, 0);
        // At age 2 the bush is eatable, and eating takes it down to age 1.
        level.setBlock(bush, Blocks.SWEET_BERRY_BUSH.defaultBlockState().setValue(BlockStateProperties.AGE_3, 2), 3);
        until(level, () -> crep.getEatingAction() != 0);
        assertEquals(1, crep.getEatingAction());
        // The crep walks from x 0.5 to 3.75 before it starts eating; action 1 is the bush.
        assertEquals(3.75, crep.getX(), "walked into reach of the bush");

        // Stone at head height pens the crep in; the leaves are part of the pen.
        for (int x = 2; x <= 4; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x != 3 || z != 0) {
                    level.setBlock(new BlockPos(x, 65, z), Blocks.STONE.defaultBlockState(), 3);
                }
            }
        }
        BlockPos vine = new BlockPos(3, 66, 0);
        BlockPos litter = new BlockPos(4, 64, 0);
        BlockPos leaves = new BlockPos(2, 65, 0);
        level.setBlock(vine, Blocks.CAVE_VINES.defaultBlockState().setValue(BlockStateProperties.BERRIES, true), 3);
        level.setBlock(litter, Blocks.LEAF_LITTER.defaultBlockState(), 3);
        level.setBlock(leaves, Blocks.OAK_LEAVES.defaultBlockState(), 3);
        // Eating the bush takes exactly 40 ticks.
        assertEquals(40, until(level, () -> crep.getEatingAction() == 0));
        assertEquals(1, level.getBlockState(bush).getValue(BlockStateProperties.AGE_3));

        // Each after the cool-down: the vine, the litter, the leaves; the age-1 bush is passed over.
        for (int action : new int[] {2, 1, 2}) {
            // Each meal starts exactly 100 ticks after the last one ended.
            assertEquals(100, until(level, () -> crep.getEatingAction() != 0), "cool-down");
            assertEquals(action, crep.getEatingAction());
            until(level, () -> crep.getEatingAction() == 0);
        }
        assertFalse(level.getBlockState(vine).getValue(BlockStateProperties.BERRIES));
        assertTrue(level.getBlockState(litter).isAir() && level.getBlockState(leaves).isAir());
        // The foraging advancements are for watching vanilla creepers, not the crep.
        assertFalse(Host.awarded(near, "leaf_snack") || Host.awarded(near, "sweet_tooth"));
    }

    @Test
    void rainSendsWildCrepUnderARoof() {
        // A plank roof and, nearer, a leaf roof.
        ServerLevel level = Host.level(12);
        for (int z = -1; z <= 1; z++) {
            for (int x = 8; x <= 10; x++) {
                // The plank roof covers x 8 to 10 and z -1 to 1; the leaf row at x = -3 is nearer,
                // but the crep passes it by for the planks.
                level.setBlock(new BlockPos(x, 67, z), Blocks.OAK_PLANKS.defaultBlockState(), 3);
            }
            level.setBlock(new BlockPos(-3, 67, z), Blocks.OAK_LEAVES.defaultBlockState(), 3);
        }
        FCreeper crep = Host.crep(level, 0.5, 0.5);
        FCreeper baby = Host.crep(level, -1.5, 8.5);
        baby.setAge(-100000);
        FCreeper sitter = Host.crep(level, -8.5, 8.5);
        ServerPlayer player = Host.player(level, -8.5, 9.5);
        Host.tame(sitter, player);
        // The sitter stays tamed after its owner is removed.
        player.discard();
        level.setRaining(true);
        Host.tick(level, 60);
        assertTrue(crep.getX() > 8 && crep.isInSittingPose(), "under the house roof");
        // 2.25 is 1.5 squared: the baby waits within 1.5 blocks of the sitting adult, standing up.
        assertTrue(baby.distanceToSqr(sitter) <= 2.25 && !baby.isInSittingPose(), "by the adult");
        level.setRaining(false);
        // Once the rain stops, the crep has left its sitting pose within 100 ticks.
        Host.tick(level, 100);
        assertFalse(crep.isInSittingPose());
    }

    @Test
    void babiesGrowUp() {
        ServerLevel level = Host.level(4);
        ModConfig config = ModConfig.get();
        // Past the game's own 24000 baby ticks, which a new baby's age is first set to.
        config.babyGrowMinutes = 21;
        config.babySpawnChance = 1;
        // With the chance at 0, the wild baby is replaced by a vanilla Creeper at the same x; the
        // tamed baby grows up in place.
        config.babyBecomesCrepChance = 0;
        FCreeper wild = baby(level, 0.5);
        FCreeper tame = baby(level, -2.5);
        Host.tame(tame, Host.player(level, -3.5, 0.5));
        Host.tick(level, 25199);
        assertTrue(wild.isBaby() && tame.isBaby());
        Host.tick(level, 1);
        assertTrue(wild.isRemoved());
        assertTrue(level.entities().stream().anyMatch(e -> e instanceof Creeper && e.getX() == wild.getX()));
        assertFalse(tame.isBaby() || tame.isRemoved());

        // With the chance at 1, the wild baby grows into an adult crep instead.
        config.babyBecomesCrepChance = 1;
        FCreeper stays = baby(level, 2.5);
        Host.tick(level, 25200);
        assertFalse(stays.isBaby() || stays.isRemoved());
    }

    private static FCreeper baby(ServerLevel level, double x) {
        FCreeper crep = Host.crep(level, x, 0.5);
        // A NATURAL finalize with babySpawnChance 1 sets the baby age from the config.
        crep.finalizeSpawn(level, new DifficultyInstance(Difficulty.NORMAL), EntitySpawnReason.NATURAL, null);
        return crep;
    }

    @Test
    void wildBabyWalksToTheNearestAdult() {
        ServerLevel level = Host.level(12);
        FCreeper baby = Host.crep(level, 0.5, 0.5);
        baby.setAge(-100000);
        Creeper creeper = EntityType.CREEPER.create(level, EntitySpawnReason.NATURAL);
        creeper.setPos(6.5, Host.FLOOR_Y + 1, 0.5);
        level.addFreshEntity(creeper);
        // The vanilla creeper is 6 blocks away and this adult crep 9 blocks away, so the baby
        // heads east towards the creeper.
        Host.crep(level, -8.5, 0.5);
        Host.tick(level, 10);
        assertTrue(baby.getX() > 1.5, "toward the creeper");
    }

    /** Ticks until the condition holds, at most 400 ticks; returns the ticks taken. */
    private static int until(Level level, BooleanSupplier condition) {
        int ticks = 0;
        while (!condition.getAsBoolean()) {
            // Fails once 400 ticks pass without the condition holding; a condition that is already
            // true returns 0.
            assertTrue(ticks++ < 400);
            Host.tick(level, 1);
        }
        return ticks;
    }
}
