/*
 * Checks how vanilla creepers behave alongside this program: they forage nearby plants and earn
 * advancements for players close by, they fall in love on glow berries and produce exactly one
 * baby crep, and the vanilla model takes an eating pose. Each test gets a level from Host and
 * tunes the settings object from ModConfig.get() before acting. Creepers come from the creeper
 * helper with a fixed random seed. Time moves forward through Host.tick or level.tick, and the
 * tests then inspect block states, entities, advancements and the rendered model parts.
 */
package net.quaneria.friendlycreeper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.quaneria.friendlycreeper.entity.custom.CreeperLove;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;
import org.junit.jupiter.api.Test;

/** Vanilla creepers eat plants, breed on glow berries and show the eating pose. */
class VanillaCreeperTest {

    @Test
    void eatsPlantsAndAwardsPlayersWithin16Blocks() {
        ServerLevel level = Host.level(18);
        ModConfig c = looksEveryTick();
        // With the cooldown and the leaves and litter eating times at zero, the creeper can clear
        // several plants within the 150 ticks below.
        c.eatCooldownSeconds = c.leavesEatSeconds = c.litterEatSeconds = 0;
        Creeper creeper = creeper(level, 0.5, 0.5);
        // The near player stands 14 blocks from the creeper and the far one 18 blocks, one on each
        // side of the 16-block award radius.
        ServerPlayer near = Host.player(level, 0.5, 14.5), far = Host.player(level, 0.5, -17.5);
        BlockPos leaves = new BlockPos(1, 64, 0), litter = new BlockPos(0, 64, 1);
        // Leaves, litter, a ripe bush and a berried vine sit on four different sides of the
        // creeper's block.
        BlockPos bush = new BlockPos(-1, 64, 0), vine = new BlockPos(0, 65, -1);
        BlockState leaf = Blocks.OAK_LEAVES.defaultBlockState();
        level.setBlockAndUpdate(leaves, leaf);
        level.setBlockAndUpdate(litter, Blocks.LEAF_LITTER.defaultBlockState());
        level.setBlockAndUpdate(bush, Blocks.SWEET_BERRY_BUSH.defaultBlockState().setValue(BlockStateProperties.AGE_3, 3));
        level.setBlockAndUpdate(vine, Blocks.CAVE_VINES.defaultBlockState().setValue(BlockStateProperties.BERRIES, true));
        Host.tick(level, 150);
        assertTrue(level.getBlockState(leaves).isAir() && level.getBlockState(litter).isAir());
        // Eating takes the bush from age 3 down to age 1 without removing it; the vine only loses
        // its berries.
        assertEquals(1, level.getBlockState(bush).getValue(BlockStateProperties.AGE_3));
        assertFalse(level.getBlockState(vine).getValue(BlockStateProperties.BERRIES));
        assertTrue(Host.awarded(near, "sweet_tooth") && Host.awarded(near, "leaf_snack"));
        // The first phase must not yet earn midnight_snack, and the player 18 blocks away earns
        // nothing.
        assertFalse(Host.awarded(near, "midnight_snack") || Host.awarded(far, "leaf_snack"));

        looksEveryTick().leavesEatSeconds = 0; // Host.awarded reloads the settings
        level.setDayTime(14000);
        // The leaf goes next to the creeper's current block, because the creeper may have moved
        // while foraging.
        level.setBlockAndUpdate(creeper.blockPosition().offset(1, 0, 0), leaf);
        Host.tick(level, 20);
        assertTrue(Host.awarded(near, "midnight_snack"));
    }

    @Test
    void glowBerryLoveMakesOneBabyCrep() {
        ServerLevel level = Host.level(18);
        ModConfig c = ModConfig.get();
        // Two berries are needed for love, mating lasts 20 ticks, and the 0.05-minute cooldown is
        // 3 seconds, or 60 ticks.
        c.glowBerriesNeeded = 2;
        c.matingSeconds = 1;
        c.breedCooldownMinutes = 0.05;
        ServerPlayer near = Host.player(level, 0.5, 14.5), far = Host.player(level, 0.5, -17.5);
        // The two creepers start 7 blocks apart, so they must walk together before mating.
        Creeper a = creeper(level, -3.5, 0.5), b = creeper(level, 3.5, 0.5);
        // Grass is never consumed and never starts love; because this is an or inside assertFalse,
        // all three calls have to run and return false.
        assertFalse(feed(near, a, Items.SHORT_GRASS) || feed(near, a, Items.SHORT_GRASS) || inLove(a));
        // The && chain runs in order: after the first berry the creeper is not yet in love, and
        // the second berry sets love.
        assertTrue(feed(near, a, Items.GLOW_BERRIES) && !inLove(a) && feed(near, a, Items.GLOW_BERRIES) && inLove(a));
        // A creeper already in love still reports SUCCESS for a berry, but it keeps the whole
        // stack.
        assertFalse(feed(near, a, Items.GLOW_BERRIES));
        assertTrue(feed(near, b, Items.GLOW_BERRIES) && feed(near, b, Items.GLOW_BERRIES));

        int ticks = 0;
        // Ticks the level until a baby appears, allowing about 200 ticks; ticks ends as the number
        // of ticks it took.
        while (babies(level).isEmpty() && ticks++ < 200) {
            level.tick();
        }
        assertTrue(ticks > 30 && a.distanceToSqr(b) < 2.5 * 2.5); // met after about 19 ticks, then mated for 20
        FCreeper baby = babies(level).get(0);
        // The baby starts at the negative grow time, so it ages up towards zero.
        assertEquals(-c.babyGrowTicks(), baby.getAge());
        // The baby appears at the midpoint between the two parents, within 0.02 blocks.
        assertEquals((a.getX() + b.getX()) / 2, baby.getX(), 0.02);
        assertEquals((a.getZ() + b.getZ()) / 2, baby.getZ(), 0.02);
        assertTrue(Host.awarded(near, "love_in_the_air") && !Host.awarded(far, "love_in_the_air"));
        // After mating, both parents drop love and refuse berries while the cooldown runs.
        assertFalse(inLove(a) || inLove(b) || feed(near, a, Items.GLOW_BERRIES) || feed(near, b, Items.GLOW_BERRIES));
        // 60 ticks covers the 3-second cooldown, so a berry is taken again, and no second baby has
        // appeared in the meantime.
        Host.tick(level, 60);
        assertEquals(1, babies(level).size());
        assertTrue(feed(near, a, Items.GLOW_BERRIES));
    }

    @Test
    void eatingActionPosesTheVanillaModel() {
        ServerLevel level = Host.level(4);
        looksEveryTick();
        Creeper creeper = creeper(level, 0.5, 0.5);
        EntityRenderDispatcher renderer = new EntityRenderDispatcher();
        BlockPos ground = new BlockPos(1, 64, 0);
        level.setBlockAndUpdate(ground, Blocks.LEAF_LITTER.defaultBlockState());
        Host.tick(level, 2);
        // Two ticks after litter appears next to it, the creeper holds the eating pose; the float
        // values are checked to 1e-3.
        assertArrayEquals(new float[] {7.909f, -4.106f, 0.0279f, 0.2164f}, pose(renderer, creeper), 1e-3f);

        level.setBlockAndUpdate(ground, Blocks.AIR.defaultBlockState());
        Host.tick(level, 1);
        // Removing the litter brings the model back to its resting values within one tick; this
        // comparison is exact.
        assertArrayEquals(new float[] {6, 0, 0, 0}, pose(renderer, creeper));

        level.setBlockAndUpdate(new BlockPos(0, 65, 1), Blocks.OAK_LEAVES.defaultBlockState());
        Host.tick(level, 45);
        // Leaves overhead give a different eating pose, reached within 45 ticks.
        assertArrayEquals(new float[] {6, -1, -0.2618f, 0}, pose(renderer, creeper), 1e-3f);
    }

    private static ModConfig looksEveryTick() {
        ModConfig c = ModConfig.get();
        // A chance of 1 makes the creeper look for food, berries and litter on every tick; the
        // settings object is returned so callers can change more fields.
        c.eatCheckChance = c.berrySeekChance = c.litterSeekChance = 1;
        return c;
    }

    private static Creeper creeper(ServerLevel level, double x, double z) {
        Creeper creeper = EntityType.CREEPER.create(level, EntitySpawnReason.NATURAL);
        // A fixed seed makes the creeper's random choices repeat from run to run.
        creeper.getRandom().setSeed(1);
        creeper.setPos(x, Host.FLOOR_Y + 1, z);
        level.addFreshEntity(creeper);
        return creeper;
    }

    /** Hands the creeper one of the item; true when it was used. Glow berries always succeed. */
    private static boolean feed(ServerPlayer player, Creeper creeper, Item item) {
        ItemStack stack = new ItemStack(item, 8);
        Host.hold(player, stack);
        InteractionResult result = player.interactOn(creeper, InteractionHand.MAIN_HAND);
        // The returned result and the consumed count are checked separately: a refused berry still
        // returns SUCCESS, but then the stack stays at 8.
        assertEquals(item == Items.GLOW_BERRIES, result == InteractionResult.SUCCESS);
        return stack.getCount() < 8;
    }

    private static boolean inLove(Creeper creeper) {
        // The cast depends on vanilla Creeper instances implementing CreeperLove in this program.
        return ((CreeperLove) creeper).friendlycreeper$isInLove();
    }

    private static List<FCreeper> babies(ServerLevel level) {
        // The box spans ±20 blocks horizontally and heights 0 to 99, which covers both test
        // players, and the predicate accepts every crep.
        return level.getEntitiesOfClass(FCreeper.class, new AABB(-20, 0, -20, 20, 99, 20), e -> true);
    }

    /** Head y and z, right hind leg y and z turn of the vanilla model, rendered from the creeper's synced data. */
    private static float[] pose(EntityRenderDispatcher renderer, Creeper creeper) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.render(creeper, 0, collector);
        // Reads the first submitted node, which this render produces for the creeper.
        ModelPart root = collector.nodes.get(0).parts(), head = root.getChild("head"), leg = root.getChild("right_hind_leg");
        return new float[] {head.y, head.z, leg.yRot, leg.zRot};
    }
}
