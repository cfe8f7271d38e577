/*
 * Tests the wild crep (FCreeper): its natural spawn rule and baby spawns for each spawn reason,
 * taming with food, fleeing from players and following food, adults turning on a player who hurts
 * a baby, and which creps may despawn. Each test builds a level and players through Host, sets
 * fields on ModConfig.get() beforehand, and reads entity state, level events, particle counts and
 * awarded advancements. Two helpers count gunpowder item entities and run the vanilla spawn
 * placement check for the crep type.
 */
package net.quaneria.friendlycreeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.quaneria.friendlycreeper.entity.ModEntities;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;
import org.junit.jupiter.api.Test;

/** Spawning, taming, manners, fights and despawning of wild crep. */
class WildCrepTest {

    @Test
    void spawnRuleAndBabySpawns() {
        ServerLevel level = Host.level(1);
        BlockPos onFloor = new BlockPos(0, 64, 0);
        // The spawn check passes only after the light is set to 0. It fails one block higher,
        // where there is no ground, and it fails on peaceful.
        assertFalse(spawns(level, onFloor), "lit");
        level.setLight(0);
        assertTrue(spawns(level, onFloor));
        assertFalse(spawns(level, onFloor.above()), "no ground");
        level.setDifficulty(Difficulty.PEACEFUL);
        assertFalse(spawns(level, onFloor), "peaceful");

        // With chance 1, only NATURAL and CHUNK_GENERATION spawns come out as babies, at age
        // -babyGrowTicks; every other reason, and every reason with chance 0, gives age 0.
        for (double chance : new double[] {1.0, 0.0}) {
            ModConfig.get().babySpawnChance = chance;
            for (EntitySpawnReason reason : EntitySpawnReason.values()) {
                FCreeper crep = ModEntities.FCREEPER.create(level, reason);
                crep.finalizeSpawn(level, new DifficultyInstance(Difficulty.NORMAL), reason, null);
                boolean baby = chance == 1.0
                        && (reason == EntitySpawnReason.NATURAL || reason == EntitySpawnReason.CHUNK_GENERATION);
                assertEquals(baby ? -ModConfig.get().babyGrowTicks() : 0, crep.getAge(), chance + " " + reason);
            }
        }
    }

    @Test
    void foodTamesAboutOneInThree() {
        ServerLevel level = Host.level(3);
        ServerPlayer player = Host.player(level, 2.5, 0.5);
        FCreeper crep = Host.crep(level, 0.5, 0.5);
        // Stone is not food: 30 clicks neither tame the crep nor use up any of the stack.
        ItemStack stone = new ItemStack(Items.STONE, 64);
        Host.hold(player, stone);
        for (int i = 0; i < 30; i++) {
            player.interactOn(crep, InteractionHand.MAIN_HAND);
        }
        assertFalse(crep.isTame());
        assertEquals(64, stone.getCount());

        int tamed = 0;
        // Each of 300 fresh creps gets one fern and always eats it. About one in three tames,
        // which is roughly 100, so the test accepts any count from 71 to 129.
        for (int i = 0; i < 300; i++) {
            FCreeper wild = Host.crep(level, 0.5, 0.5);
            ItemStack fern = new ItemStack(Items.FERN, 2);
            Host.hold(player, fern);
            player.interactOn(wild, InteractionHand.MAIN_HAND);
            assertEquals(1, fern.getCount());
            if (wild.isTame()) {
                tamed++;
                // Keeps the last tamed crep for the owner checks that follow.
                crep = wild;
            }
        }
        assertTrue(tamed > 70 && tamed < 130, "tamed " + tamed);
        assertTrue(crep.isOwnedBy(player) && crep.isOrderedToSit());
        // The level records event byte 7 for the tamed crep.
        assertTrue(level.events.contains(Map.entry(crep, (byte) 7)));
        assertTrue(Host.awarded(player, "unlikely_alliance"));
        // Taming an adult does not earn little_buddy; taming the age -100 baby below does.
        assertFalse(Host.awarded(player, "little_buddy"));
        // The owner's next click moves SIT on to GUARD.
        Host.hold(player, ItemStack.EMPTY);
        player.interactOn(crep, InteractionHand.MAIN_HAND);
        assertTrue(player.getLastActionBarMessage().contains("guarding"));

        FCreeper baby = Host.crep(level, 0.5, 0.5);
        baby.setAge(-100);
        Host.tame(baby, player);
        assertTrue(Host.awarded(player, "little_buddy"));
    }

    @Test
    void wildCrepAvoidPlayersAndFollowFood() {
        ServerLevel level = Host.level(50);
        // A 3-second scare cooldown is 60 ticks, so the baby drops one gunpowder by tick 60 and
        // two by tick 120.
        ModConfig.get().babyScareCooldownSeconds = 3;
        ServerPlayer player = Host.player(level, 4.5, 0.5);
        FCreeper baby = Host.crep(level, 0.5, 0.5);
        baby.setAge(-100000);
        for (int t = 0; t < 120; t++) {
            if (t == 60) {
                assertEquals(1, gunpowder(level));
            }
            // Putting the player 4 blocks east of the baby every tick keeps it scared, and it
            // flees west past x = -20.
            player.setPos(baby.getX() + 4, Host.FLOOR_Y + 1, baby.getZ());
            Host.tick(level, 1);
        }
        assertEquals(2, gunpowder(level));
        assertTrue(baby.getX() < -20);
        assertTrue(Host.awarded(player, "where_going") && Host.awarded(player, "surprise_pop"));
        // With drops turned off, a newly scared baby still pops, which is the third explosion
        // particle after the two earlier pops, but it leaves no more gunpowder.
        ModConfig.get().babyScareDropsGunpowder = false;
        baby.discard();
        Host.crep(level, player.getX() - 4, player.getZ()).setAge(-1000);
        Host.tick(level, 2);
        assertEquals(3, level.particles.get(ParticleTypes.EXPLOSION));
        assertEquals(2, gunpowder(level));

        level = Host.level(10);
        ModConfig.get().wildTemptSpeed = 0.8;
        FCreeper crep = Host.crep(level, 0.5, 0.5);
        // The player holds oak leaves 9 blocks away, and within one tick the crep moves from x 0.5
        // to 0.7 towards it.
        Host.hold(Host.player(level, 9.5, 0.5), new ItemStack(Items.OAK_LEAVES));
        Host.tick(level, 1);
        assertEquals(0.7, crep.getX(), 1e-9);
    }

    @Test
    void hurtBabyTurnsAdultsOnThePlayer() {
        ServerLevel level = Host.level(40);
        ServerPlayer player = Host.player(level, -1.5, 0.5);
        FCreeper baby = Host.crep(level, 0.5, 0.5);
        baby.setAge(-100000);
        FCreeper adult = Host.crep(level, 3.5, 0.5);
        // Hitting the baby turns the adult 3 blocks away on the player at once.
        player.attack(baby);
        assertSame(player, adult.getTarget());
        // Ticks until the player loses health, for at most 40 ticks; the adult's hit takes health
        // from 20 to 18.
        for (int i = 0; i < 40 && player.getHealth() == 20; i++) {
            Host.tick(level, 1);
        }
        assertEquals(18, player.getHealth());
        // The baby never takes a target, and it cannot hurt the player.
        assertNull(baby.getTarget());
        assertFalse(baby.doHurtTarget(level, player));
        // Fleeing after its hit, the adult refuses targets for 120 ticks.
        Host.tick(level, 100);
        adult.setTarget(player);
        assertNull(adult.getTarget());
        // These 20 ticks finish the 120-tick refusal window.
        Host.tick(level, 20);
        // Now a chase the adult can't end: the player stands on a pillar.
        level.setBlock(new BlockPos(-2, 69, 0), Blocks.STONE.defaultBlockState(), 3);
        player.setPos(-1.5, 70, 0.5);
        adult.setTarget(player);
        // The adult keeps this target for 200 ticks and drops it on the next tick.
        Host.tick(level, 200);
        assertSame(player, adult.getTarget());
        Host.tick(level, 1);
        assertNull(adult.getTarget());
    }

    @Test
    void onlyUnnamedWildCrepDespawn() {
        ServerLevel level = Host.level(2);
        FCreeper crep = Host.crep(level, 0.5, 0.5);
        // Only a wild crep without a name may be removed; naming it or taming it keeps it.
        assertTrue(crep.removeWhenFarAway(64));
        crep.setCustomName(Component.literal("Bob"));
        assertFalse(crep.removeWhenFarAway(64));
        crep = Host.crep(level, 0.5, 0.5);
        Host.tame(crep, Host.player(level, 1.5, 0.5));
        assertFalse(crep.removeWhenFarAway(64));
    }

    private static long gunpowder(ServerLevel level) {
        return level.entities().stream().filter(e -> e instanceof ItemEntity item && item.getItem().is(Items.GUNPOWDER)).count();
    }

    private static boolean spawns(ServerLevel level, BlockPos pos) {
        // Runs the vanilla spawn placement rules for the crep type, as a NATURAL spawn at pos.
        return SpawnPlacements.checkSpawnRules(ModEntities.FCREEPER, level, EntitySpawnReason.NATURAL, pos, level.getRandom());
    }
}
