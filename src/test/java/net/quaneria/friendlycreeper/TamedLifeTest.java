/*
 * Runs tamed and wild creps through long stretches of server ticks to check breeding, the
 * gunpowder timer, guarding, recovery after a heavy hit, and who may hurt whom. It also covers
 * sleeping, jukebox dancing, a baby's greeting, death drops and awards. Foe is a registered
 * hostile test mob with 100 health and 16 attack damage, and Calm is the same mob marked as a
 * NeutralMob. The helpers place entities on the floor, tame creps into a chosen mode with
 * empty-hand taps, and collect the cheer events a baby sends. Several tests change ModConfig
 * fields before ticking.
 */
package net.quaneria.friendlycreeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;
import net.quaneria.friendlycreeper.item.ModItems;
import org.junit.jupiter.api.Test;

/** Tamed crep breed, make gunpowder, guard, recover, sleep, dance, cheer, die, earn awards. */
class TamedLifeTest {

    /** A hostile monster (the stand-in has none but the creeper): 100 health, hits for 16, no goals. */
    static class Foe extends Monster {
        /**
         * The type is registered under the test namespace when the class initializes, so it exists
         * before the first Foe is built.
         */
        static final ResourceKey<EntityType<?>> KEY =
                ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("test", "foe"));
        static final EntityType<Foe> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE, KEY,
                EntityType.Builder.of(Foe::new, MobCategory.MONSTER).build(KEY));

        static {
            // The default attributes are put in the same static initialization, before any Foe is
            // constructed.
            DefaultAttributes.put(TYPE, Monster.createMonsterAttributes()
                    .add(Attributes.MAX_HEALTH, 100).add(Attributes.ATTACK_DAMAGE, 16).build());
        }

        Foe(EntityType<? extends Foe> type, Level level) {
            super(type, level);
        }
    }

    /**
     * Calm shares Foe's type and stats but is a NeutralMob, which lets the guard test check that
     * neutral mobs are passed over.
     */
    static class Calm extends Foe implements NeutralMob {
        Calm(Level level) {
            super(TYPE, level);
        }
    }

    /**
     * Places the entity on top of the floor at y 64 in its own level and adds it there.
     */
    static <T extends Entity> T put(T entity, double x, double z) {
        entity.setPos(x, Host.FLOOR_Y + 1, z);
        entity.level().addFreshEntity(entity);
        return entity;
    }

    static void use(ServerPlayer player, FCreeper crep, ItemStack stack) {
        Host.hold(player, stack);
        player.interactOn(crep, InteractionHand.MAIN_HAND);
    }

    /**
     * Short grass serves as the food for both breeding and healing here.
     */
    static ItemStack grass() {
        return new ItemStack(Items.SHORT_GRASS);
    }

    /** Tamed (so sitting), then tapped empty-handed: once GUARD, twice WANDER, thrice FOLLOW. */
    static FCreeper tamed(ServerPlayer player, double x, double z, int taps) {
        FCreeper crep = Host.crep(player.level(), x, z);
        Host.tame(crep, player);
        for (int i = 0; i < taps; i++) {
            use(player, crep, ItemStack.EMPTY);
        }
        return crep;
    }

    /**
     * Age -24000 is set before taming so that the tamed crep is a baby.
     */
    static FCreeper baby(ServerPlayer owner, double x, double z) {
        FCreeper baby = Host.crep(owner.level(), x, z);
        baby.setAge(-24000);
        Host.tame(baby, owner);
        return baby;
    }

    /** Ticks the level; returns the game times at which the entity sent the cheer event 101. */
    static List<Long> cheers(ServerLevel level, Entity entity, int ticks) {
        List<Long> times = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            // Only the events added during this tick are scanned, starting from the list size
            // recorded before it.
            int seen = level.events.size();
            level.tick();
            for (Map.Entry<Entity, Byte> event : level.events.subList(seen, level.events.size())) {
                if (event.getKey() == entity && event.getValue() == 101) {
                    times.add(level.getGameTime());
                }
            }
        }
        return times;
    }

    /**
     * Keeps the order of level.entities(), which the breeding test relies on to find the baby as
     * the last crep added.
     */
    static <T> List<T> all(ServerLevel level, Class<T> type) {
        return level.entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void breedingMakesOneTamedBabyAndGenerations() {
        ServerLevel level = Host.level(20);
        // Short mating and growing times (1 second and 0.1 minutes) let the breeding happen within
        // a few hundred ticks.
        ModConfig.get().matingSeconds = 1;
        ModConfig.get().babyGrowMinutes = 0.1;
        ServerPlayer player = Host.player(level, 0, 0);
        // All three are guarding after one tap each; a and b are fed now, while c waits for the
        // second round.
        FCreeper a = tamed(player, -3, 3, 1), b = tamed(player, 3, 3, 1), c = tamed(player, 0, -1, 1);
        use(player, a, grass());
        use(player, b, grass());
        Host.tick(level, 40);
        assertEquals(4, all(level, FCreeper.class).size());
        FCreeper baby = all(level, FCreeper.class).get(3);
        assertTrue(baby.isBaby() && baby.isOwnedBy(player));
        assertTrue(Host.awarded(player, "family_grows"));
        assertFalse(Host.awarded(player, "generations"));
        // Host.awarded reloads the settings. The bred baby sits while it grows up, then guards
        // (so it stays put) and breeds with c; the first parents do not breed again.
        ModConfig.get().matingSeconds = 1;
        use(player, baby, ItemStack.EMPTY);
        Host.tick(level, 200);
        use(player, baby, ItemStack.EMPTY);
        use(player, c, grass());
        use(player, baby, grass());
        Host.tick(level, 100);
        // The fifth crep comes from the grown baby and c, which earns generations.
        assertEquals(5, all(level, FCreeper.class).size());
        assertTrue(Host.awarded(player, "generations"));
    }

    @Test
    void gunpowderDropsOnTimerAtHalfHealth() {
        ServerLevel level = Host.level(5);
        // Equal bounds of 0.05 minutes give a timer of 3 seconds, or 60 ticks: nothing drops
        // within 60 ticks, then one drop of gunpowderPerDrop = 2 comes on tick 61.
        ModConfig.get().gunpowderMinMinutes = 0.05;
        ModConfig.get().gunpowderMaxMinutes = 0.05;
        ModConfig.get().gunpowderPerDrop = 2;
        ServerPlayer player = Host.player(level, 0, 0);
        FCreeper crep = tamed(player, 2, 0, 0);
        Host.tick(level, 60);
        assertTrue(all(level, ItemEntity.class).isEmpty());
        Host.tick(level, 1);
        ItemStack drop = all(level, ItemEntity.class).get(0).getItem();
        assertTrue(drop.is(Items.GUNPOWDER) && drop.getCount() == 2);
        assertTrue(Host.awarded(player, "explosive_gift"));
        // That first drop completes both criteria of gunpowder_farm.
        assertEquals(List.of("part_1", "part_2"), player.getAdvancements()
                .getOrStartProgress(Host.advancement("gunpowder_farm")).getCompletedCriteria());
        // A 12-point hit leaves 8 of 20 health, below half, and nothing drops in the next 100
        // ticks. Grass heals it to 15 and a drop follows on the next tick, with none in the 59
        // ticks after.
        crep.hurtServer(level, level.damageSources().generic(), 12);
        Host.tick(level, 100);
        assertEquals(1, all(level, ItemEntity.class).size());
        use(player, crep, grass());
        Host.tick(level, 1);
        assertEquals(2, all(level, ItemEntity.class).size());
        Host.tick(level, 59);
        assertEquals(2, all(level, ItemEntity.class).size());
    }

    @Test
    void guardTargetsNearestHostileKeepsLeashAndReturns() {
        ServerLevel level = Host.level(40);
        ServerPlayer player = Host.player(level, 0, -3);
        FCreeper crep = tamed(player, 0.5, 0.5, 1);
        // Around the guarding crep are a neutral Calm 2 blocks east, a vanilla creeper 2 blocks
        // south, a Foe with 2 health 5 blocks east and a full-health Foe 20.5 blocks west; only
        // the weak Foe is chosen as the target.
        put(new Calm(level), 2.5, 0.5);
        put(new Creeper(EntityType.CREEPER, level), 0.5, 2.5);
        Foe weak = put(new Foe(Foe.TYPE, level), 5.5, 0.5), strong = put(new Foe(Foe.TYPE, level), -20, 0.5);
        weak.setHealth(2);
        Host.tick(level, 10);
        assertSame(weak, crep.getTarget());
        Host.tick(level, 30);
        assertTrue(weak.isRemoved() && Host.awarded(player, "good_boy"));
        // Moved 11 blocks east, the strong Foe is chased beyond x 7. Moved 30 blocks east, it is
        // given up, and the crep returns to within 1 block of its guard spot.
        strong.setPos(11.5, 64, 0.5);
        Host.tick(level, 40);
        assertSame(strong, crep.getTarget());
        assertTrue(crep.getX() > 7);
        strong.setPos(30.5, 64, 0.5);
        Host.tick(level, 100);
        assertNull(crep.getTarget());
        assertTrue(crep.distanceToSqr(0.5, 64, 0.5) < 1);
    }

    @Test
    void recoveryPuffsOnceRetreatsAndSeeksFood() {
        ServerLevel level = Host.level(40);
        ServerPlayer player = Host.player(level, 0.5, -14);
        FCreeper crep = tamed(player, 0.5, 0.5, 1);
        // The seed fixes the crep's random choices during the retreat.
        crep.getRandom().setSeed(1);
        Foe foe = put(new Foe(Foe.TYPE, level), 3.5, 0.5);
        Host.tick(level, 10);
        assertSame(foe, crep.getTarget());
        // The Foe's hit makes the crep drop its target, knocks the Foe back east and upward, and
        // earns close_call.
        foe.doHurtTarget(level, crep);
        assertNull(crep.getTarget());
        assertTrue(foe.getDeltaMovement().x > 1 && foe.getDeltaMovement().y > 0);
        assertTrue(Host.awarded(player, "close_call"));
        foe.setPos(3.5, 64, 0.5);
        foe.setDeltaMovement(Vec3.ZERO);
        // After the Foe is put back and stopped, the crep keeps off it and stays more than 6
        // blocks away.
        Host.tick(level, 30);
        assertNull(crep.getTarget());
        assertTrue(crep.distanceToSqr(foe) > 36);
        // Once fed grass, a further hit from the Foe produces exactly one explosion emitter
        // particle.
        use(player, crep, grass());
        crep.hurtServer(level, level.damageSources().mobAttack(foe), 7);
        assertEquals(1, level.particles.get(ParticleTypes.EXPLOSION_EMITTER));
        // With the owner 12 blocks north holding 5 grass, the crep comes within 2 blocks in 60
        // ticks.
        player.setPos(crep.getX(), 64, crep.getZ() - 12);
        Host.hold(player, new ItemStack(Items.SHORT_GRASS, 5));
        Host.tick(level, 60);
        assertTrue(crep.distanceToSqr(player) < 4);
    }

    @Test
    void tamedCrepSpareEachOtherAndBabies() {
        ServerLevel level = Host.level(10);
        ServerPlayer steve = Host.player(level, 0, 0), alex = put(new ServerPlayer(level, "Alex"), 0, 4);
        FCreeper mine = tamed(steve, 2, 0, 1), theirs = tamed(alex, -2, 0, 0);
        FCreeper baby = Host.crep(level, 0, -2);
        baby.setAge(-24000);
        // Steve attacks Alex's crep and a wild baby, yet his own guarding crep takes neither of
        // them as a target.
        steve.attack(theirs);
        Host.tick(level, 5);
        steve.attack(baby);
        Host.tick(level, 5);
        assertNull(mine.getTarget());
        // A hit from one tamed crep on another is refused, and the target's health stays at 19.
        assertFalse(theirs.hurtServer(level, level.damageSources().mobAttack(mine), 5));
        assertEquals(19, theirs.getHealth());
    }

    @Test
    void sleepWithOwnerAfterDarkAndBesideTheBed() {
        ServerLevel level = Host.level(20);
        ServerPlayer player = Host.player(level, 0.5, 0.5);
        BlockPos bed = new BlockPos(5, 64, 0);
        level.setBlock(bed, Blocks.RED_BED.defaultBlockState(), 3);
        // No taps leave the sitter sitting, one tap makes the guard guard, and three taps make the
        // follower follow.
        FCreeper sitter = tamed(player, -2.5, 0.5, 0), guard = tamed(player, 0.5, 3.5, 1);
        FCreeper follower = tamed(player, -5.5, 0.5, 3);
        follower.getRandom().setSeed(1);
        // When the owner sleeps, the sitter and the follower fall asleep but the guard stays
        // awake.
        player.startSleeping(bed);
        Host.tick(level, 10);
        assertTrue(sitter.isCrepSleeping() && follower.isCrepSleeping());
        assertFalse(guard.isCrepSleeping());
        // Day time 13000 is night in the game's day cycle. When the owner gets up, the sitter
        // sleeps on and the follower wakes. Within 195 ticks the follower falls asleep again
        // within 1.5 blocks of (4.5, 64, 0.5), beside the bed.
        level.setDayTime(13000);
        player.stopSleeping();
        Host.tick(level, 10);
        assertTrue(sitter.isCrepSleeping());
        assertFalse(follower.isCrepSleeping());
        Host.tick(level, 195);
        assertTrue(follower.isCrepSleeping() && follower.distanceToSqr(4.5, 64, 0.5) < 2.25);
        // Damage wakes the sitter, and a Foe placed 6 blocks from the follower wakes the follower.
        sitter.hurtServer(level, level.damageSources().generic(), 1);
        Host.tick(level, 5);
        assertFalse(sitter.isCrepSleeping());
        put(new Foe(Foe.TYPE, level), 4.5, 6.5);
        Host.tick(level, 10);
        assertFalse(follower.isCrepSleeping());
    }

    @Test
    void jukeboxHoldsAdultsAwardsEachStartAndBabiesHop() {
        ServerLevel level = Host.level(20);
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlock(pos, Blocks.JUKEBOX.defaultBlockState(), 3);
        JukeboxBlockEntity jukebox = (JukeboxBlockEntity) level.getBlockEntity(pos);
        ServerPlayer player = Host.player(level, 0.5, 9.5);
        ServerPlayer alex = put(new ServerPlayer(level, "Alex"), 0.5, -30);
        // The wild crep and a following tamed crep stand 2 blocks either side of the jukebox, and
        // seeds fix their random choices.
        FCreeper wild = Host.crep(level, 2.5, 0.5), tame = tamed(player, -2.5, 0.5, 3);
        FCreeper baby = baby(player, 0.5, 2.5);
        wild.getRandom().setSeed(1);
        tame.getRandom().setSeed(1);
        jukebox.play();
        Host.tick(level, 10);
        // The owner, 9 blocks away, earns dance_party; Alex, 30 blocks away, does not yet.
        assertTrue(Host.awarded(player, "dance_party"));
        Vec3 wildAt = wild.position(), tameAt = tame.position();
        // The owner comes within 8 blocks of the wild one, which would walk away without music.
        player.setPos(0.5, 64, 5.5);
        alex.setPos(0.5, 64, -12.5);
        // While the music plays, the baby hops every 14 ticks and neither adult moves at all.
        List<Long> hops = cheers(level, baby, 40);
        assertEquals(14, hops.get(1) - hops.get(0));
        assertTrue(wild.position().distanceTo(wildAt) + tame.position().distanceTo(tameAt) < 1.0E-6);
        assertFalse(Host.awarded(alex, "dance_party"));
        // When the owner goes 15.5 blocks south, the following crep leaves the music and comes
        // within 3 blocks of the owner.
        player.setPos(0.5, 64, 15.5);
        Host.tick(level, 40);
        assertTrue(tame.distanceToSqr(player) < 9);
        // Stopping and restarting the music counts as a new start, so Alex, now 12.5 blocks away,
        // earns dance_party. Once the music stops, the baby stops hopping.
        jukebox.stop();
        Host.tick(level, 10);
        jukebox.play();
        Host.tick(level, 10);
        assertTrue(Host.awarded(alex, "dance_party"));
        jukebox.stop();
        Host.tick(level, 30);
        assertTrue(cheers(level, baby, 30).isEmpty());
    }

    @Test
    void babyCheersWhenOwnerReturnsAfterAMinute() {
        ServerLevel level = Host.level(25);
        ServerPlayer player = Host.player(level, 0.5, 0.5);
        FCreeper baby = baby(player, 0.5, 3.5);
        Host.tick(level, 10);
        // An absence of 600 ticks, 30 seconds, is too short, so the owner's return brings no
        // cheer.
        player.setPos(0.5, 64, 20.5);
        Host.tick(level, 600);
        player.setPos(0.5, 64, -7.5);
        assertTrue(cheers(level, baby, 40).isEmpty());
        // After 1250 ticks, more than a minute at 20 ticks per second, the return brings two hops
        // 14 ticks apart, and the baby comes within 2.5 blocks.
        player.setPos(0.5, 64, 20.5);
        Host.tick(level, 1250);
        player.setPos(0.5, 64, -7.5);
        List<Long> hops = cheers(level, baby, 55);
        assertEquals(2, hops.size());
        assertEquals(14, hops.get(1) - hops.get(0));
        assertTrue(baby.distanceToSqr(player) <= 6.25);
    }

    @Test
    void deathDropsGearAndCreeperBlastAwards() {
        ServerLevel level = Host.level(10);
        ServerPlayer player = Host.player(level, 0.5, 0.5);
        FCreeper dressed = tamed(player, -4.5, 0.5, 0), packer = tamed(player, 4.5, 0.5, 0);
        // The dressed crep gets an iron helmet and a scarf; the packer gets a chest that holds 5
        // diamonds in slot 3, put there through its opened menu.
        use(player, dressed, new ItemStack(Items.IRON_HELMET));
        use(player, dressed, new ItemStack(ModItems.SCARF));
        use(player, packer, new ItemStack(Items.CHEST));
        use(player, packer, ItemStack.EMPTY);
        ((ChestMenu) player.containerMenu).getContainer().setItem(3, new ItemStack(Items.DIAMOND, 5));
        // A death from generic damage earns nothing. creeper_aww_man is earned only after the
        // packer, left at 6 health, dies in the ignited creeper's blast.
        dressed.hurtServer(level, level.damageSources().generic(), 100);
        assertFalse(Host.awarded(player, "creeper_aww_man"));
        packer.hurtServer(level, level.damageSources().generic(), 14);
        Creeper creeper = put(new Creeper(EntityType.CREEPER, level), 5.5, 0.5);
        creeper.getRandom().setSeed(1);
        creeper.ignite();
        Host.tick(level, 40);
        assertTrue(dressed.isRemoved() && packer.isRemoved());
        assertTrue(Host.awarded(player, "creeper_aww_man"));
        // The drops are listed as item id plus count and sorted; each item of gear and the chest's
        // contents drop exactly once.
        List<String> drops = all(level, ItemEntity.class).stream().map(ItemEntity::getItem)
                .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath() + stack.getCount())
                .sorted().toList();
        assertEquals(List.of("chest1", "diamond5", "iron_helmet1", "scarf1"), drops);
    }

    @Test
    void watchedArmyAndNamingAwards() {
        ServerLevel level = Host.level(25);
        ServerPlayer player = Host.player(level, 0.5, 0.5);
        ServerPlayer alex = put(new ServerPlayer(level, "Alex"), 24.5, 0.5);
        // A wild crep 13 blocks west is not counted.
        Host.crep(level, -12.5, 0.5);
        // Four tamed creps, left sitting, stand 10 blocks south of the owner.
        for (int i = 0; i < 4; i++) {
            tamed(player, i - 1.5, 10.5, 0);
        }
        // After 20 ticks the owner earns being_watched but Alex, 24 blocks east, does not; four
        // tamed creps are not enough for crep_army.
        Host.tick(level, 20);
        assertTrue(Host.awarded(player, "being_watched"));
        assertFalse(Host.awarded(alex, "being_watched"));
        Host.tick(level, 80);
        assertFalse(Host.awarded(player, "crep_army"));
        FCreeper fifth = Host.crep(level, 0.5, 3.5);
        Host.tick(level, 1);
        ItemStack tag = new ItemStack(Items.NAME_TAG);
        tag.set(DataComponents.CUSTOM_NAME, Component.literal("Bob"));
        // The copy goes to the wild crep so that the original keeps its name for the second use.
        // Naming an untamed crep earns nothing, naming it once tamed earns naming_rights, and with
        // five tamed creps crep_army follows.
        use(player, fifth, tag.copy());
        assertFalse(Host.awarded(player, "naming_rights"));
        Host.tame(fifth, player);
        use(player, fifth, tag);
        assertTrue(Host.awarded(player, "naming_rights"));
        Host.tick(level, 100);
        assertTrue(Host.awarded(player, "crep_army"));
    }
}
