/*
 * Drives a tamed crep through its owner's clicks, where the height looked at (feet, body or head),
 * the held item and sneaking choose the outcome. It checks the resulting mode, gear, health,
 * awards, action-bar text and saved data. JUnit builds a new instance for each test, so every test
 * gets its own 61 by 61 stone floor and an owner 4 blocks south of the origin. click moves the
 * player into place before every use so that the aim is exact.
 */
package net.quaneria.friendlycreeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;
import net.quaneria.friendlycreeper.item.ModItems;
import org.junit.jupiter.api.Test;

/** A tamed crep's modes, helmet, scarf, chest backpack, food, and save and load. */
class TamedCrepTest {
    private final ServerLevel level = Host.level(30);
    private final ServerPlayer owner = Host.player(level, 0, 4);

    /**
     * Setting age -24000 before taming makes the tamed crep a baby.
     */
    private FCreeper tamed(boolean baby) {
        FCreeper crep = Host.crep(level, 0, 0);
        if (baby) crep.setAge(-24000);
        Host.tame(crep, owner);
        return crep;
    }

    /**
     * The player steps 4 blocks south of the crep, looks dy above its feet (0.05 feet, 0.7 body,
     * 1.4 head) and right-clicks with the stack; gives the last action-bar message.
     */
    private String click(ServerPlayer p, FCreeper crep, double dy, ItemStack stack) {
        // The player moves before lookAt so the aim is taken from the new place.
        p.setPos(crep.getX(), crep.getY(), crep.getZ() + 4);
        p.lookAt(crep.position().add(0, dy, 0));
        Host.hold(p, stack);
        p.interactOn(crep, InteractionHand.MAIN_HAND);
        return p.getLastActionBarMessage();
    }

    private String click(FCreeper crep, double dy) {
        return click(owner, crep, dy, ItemStack.EMPTY);
    }

    /** Moves the owner 15 blocks away for the ticks and gives how far the crep went. */
    private double walkAway(FCreeper crep, int ticks) {
        // Only horizontal distance counts, measured with Math.hypot from where the crep stood when
        // the owner moved.
        owner.setPos(crep.getX() + 15, crep.getY(), crep.getZ());
        double x = crep.getX(), z = crep.getZ();
        Host.tick(level, ticks);
        return Math.hypot(crep.getX() - x, crep.getZ() - z);
    }

    /**
     * From the sitting state taming leaves, four body clicks cycle through guard, wander, follow
     * and sit, and sit_stay is awarded only on the fourth. A sitting crep moves 0 blocks in 100
     * ticks.
     */
    @Test
    void j15Modes() {
        FCreeper crep = tamed(false);
        List<String> said = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            said.add(click(crep, 0.7));
            assertEquals(i == 3, Host.awarded(owner, "sit_stay"));
        }
        assertEquals(List.of("Friendly Creeper is guarding this spot", "Friendly Creeper is wandering around",
                "Friendly Creeper is following you", "Friendly Creeper is sitting"), said);
        assertTrue(crep.isOrderedToSit() && crep.isInSittingPose());
        assertEquals(0.0, walkAway(crep, 100));

        // A feet click on a sitting crep makes it follow and earns tickle. The follower covers
        // over 10 of the 15 blocks in 40 ticks, and another feet click sits it again.
        assertEquals("Friendly Creeper is following you", click(crep, 0.05));
        assertTrue(!crep.isOrderedToSit() && Host.awarded(owner, "tickle"));
        assertTrue(walkAway(crep, 40) > 10);
        click(crep, 0.05);
        assertTrue(crep.isOrderedToSit());
        // From sitting, two body clicks reach wandering. Seeding the random makes the 600-tick
        // wander repeatable, so it is sure to move more than a block.
        click(crep, 0.7);
        assertEquals("Friendly Creeper is wandering around", click(crep, 0.7));
        crep.getRandom().setSeed(5);
        assertTrue(walkAway(crep, 600) > 1);

        // A baby's cycle skips guarding: from sitting it goes wander, follow, sit, wander.
        FCreeper baby = tamed(true);
        said.clear();
        for (int i = 0; i < 4; i++) said.add(click(baby, 0.7));
        assertEquals(List.of("Baby Friendly Creeper is wandering around", "Baby Friendly Creeper is following you",
                "Baby Friendly Creeper is sitting", "Baby Friendly Creeper is wandering around"), said);
    }

    @Test
    void j16Helmet() {
        FCreeper crep = tamed(false);
        ServerPlayer alex = new ServerPlayer(level, "Alex");
        level.addFreshEntity(alex);
        // Alex is not the owner, so the helmet is refused.
        click(alex, crep, 1.4, new ItemStack(Items.IRON_HELMET));
        assertTrue(crep.getHelmet().isEmpty());

        ItemStack iron = new ItemStack(Items.IRON_HELMET);
        iron.enchant(Enchantments.PROTECTION, 4);
        // The owner's iron helmet with Protection IV lifts max health to 52, fills health to match
        // and lifts attack to 4. A hit of 10 then costs only 6 health and 2 points of helmet
        // durability.
        click(owner, crep, 1.4, iron);
        assertEquals(52, crep.getMaxHealth());
        assertEquals(52, crep.getHealth());
        assertEquals(4, crep.getAttributeValue(Attributes.ATTACK_DAMAGE));
        assertTrue(Host.awarded(owner, "armored_buddy"));
        crep.hurtServer(level, level.damageSources().generic(), 10);
        assertEquals(46, crep.getHealth(), 1e-4);
        assertEquals(2, crep.getHelmet().getDamageValue());
        click(owner, crep, 0.7, new ItemStack(ModItems.SCARF));
        assertTrue(Host.awarded(owner, "dressed_to_impress"));

        // Sneaking stays on for the rest of the test, so empty-handed head clicks take the helmet
        // off. The helmet lands in inventory slot 0 still carrying its damage of 2, and max health
        // drops back to 20.
        owner.setShiftKeyDown(true);
        click(crep, 1.4);
        assertEquals(2, owner.getInventory().getItem(0).getDamageValue());
        assertEquals(20, crep.getMaxHealth());
        click(owner, crep, 1.4, new ItemStack(Items.GOLDEN_HELMET));
        // The expected golden helmet total is written as a sum, 20 + 6 + 8 + 1.2833 = 35.2833,
        // checked to within 1e-4.
        assertEquals(20 + 6 + 4 * 2 + 77 / 60.0, crep.getMaxHealth(), 1e-4);
        click(crep, 1.4);
        Host.tick(level, 10);
        // A helmet placed straight into the head slot, without a click, is applied within one
        // tick, giving 56.
        crep.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND_HELMET));
        Host.tick(level, 1);
        assertEquals(56, crep.getMaxHealth());
        // Wearing the diamond helmet, the crep's hit lifts Alex upward.
        crep.doHurtTarget(level, alex);
        assertTrue(alex.getDeltaMovement().y > 0);

        FCreeper baby = tamed(true);
        // A baby refuses a helmet.
        click(owner, baby, 0.5, new ItemStack(Items.IRON_HELMET));
        assertTrue(baby.getHelmet().isEmpty());
    }

    @Test
    void j17Scarf() {
        FCreeper crep = tamed(false);
        // Each of the 48 scarves goes on from a stack of two, using up one. A chest is refused
        // while the scarf is worn, and a sneaking empty-hand body click returns the scarf to
        // inventory slot 0 before the next one goes on.
        for (Item scarf : ModItems.ALL_SCARFS) {
            ItemStack two = new ItemStack(scarf, 2);
            click(owner, crep, 0.7, two);
            assertTrue(crep.getScarf().is(scarf) && two.getCount() == 1);
            assertEquals("Take the scarf off first", click(owner, crep, 0.7, new ItemStack(Items.CHEST)));
            owner.setShiftKeyDown(true);
            click(crep, 0.7);
            owner.setShiftKeyDown(false);
            assertTrue(crep.getScarf().isEmpty() && owner.getInventory().getItem(0).is(scarf));
        }
        assertEquals(48, ModItems.ALL_SCARFS.size());
        assertTrue(Host.awarded(owner, "fancy_neck"));

        // The rule also holds the other way round: while a chest is worn, a scarf is refused.
        click(owner, crep, 0.7, new ItemStack(Items.CHEST));
        assertEquals("Take the chest off first", click(owner, crep, 0.7, new ItemStack(ModItems.SCARF)));
    }

    @Test
    void j18ChestBackpack() {
        FCreeper crep = tamed(false);
        // The first body click switches the sitting crep to guarding, which is why it is not
        // sitting once the chest goes on.
        click(crep, 0.7);
        // An ender chest is refused; a plain chest with a custom name is accepted.
        click(owner, crep, 0.7, new ItemStack(Items.ENDER_CHEST));
        assertTrue(crep.getChest().isEmpty() && !Host.awarded(owner, "pack_mule"));
        ItemStack chest = new ItemStack(Items.CHEST);
        chest.set(DataComponents.CUSTOM_NAME, Component.literal("Bag"));
        click(owner, crep, 0.7, chest);
        assertTrue(Host.awarded(owner, "pack_mule"));
        assertFalse(crep.isOrderedToSit());

        // Opening the backpack sits the crep and titles the menu with the chest's name.
        click(crep, 0.7);
        assertEquals("Friendly Creeper's Bag", owner.menuTitle.getString());
        assertTrue(crep.isOrderedToSit());
        Container bag = ((ChestMenu) owner.containerMenu).getContainer();
        // gift_shop is not awarded until all 18 slots hold something.
        for (int i = 0; i < 18; i++) {
            assertFalse(Host.awarded(owner, "gift_shop"));
            bag.setItem(i, new ItemStack(Items.STRING));
        }
        assertTrue(Host.awarded(owner, "gift_shop"));
        owner.setShiftKeyDown(true);
        // While anything is inside, sneaking cannot remove the chest; once it is emptied the chest
        // comes off with its name kept.
        assertEquals("Empty the chest before taking it off", click(crep, 0.7));
        bag.clearContent();
        click(crep, 0.7);
        assertTrue(crep.getChest().isEmpty());
        assertEquals("Bag", owner.getInventory().getItem(0).getHoverName().getString());

        owner.setShiftKeyDown(false);
        // With the named chest back on and opened, the menu stays open while the owner is near. It
        // closes within a tick once the owner is 8.5 blocks away, and it also closes when the crep
        // is hurt.
        click(owner, crep, 0.7, owner.getInventory().getItem(0));
        click(crep, 0.7);
        Host.tick(level, 2);
        assertTrue(owner.containerMenu != null);
        owner.setPos(crep.getX() + 8.5, crep.getY(), crep.getZ());
        Host.tick(level, 1);
        assertNull(owner.containerMenu);
        click(crep, 0.7);
        assertTrue(owner.containerMenu != null);
        crep.hurtServer(level, level.damageSources().generic(), 1);
        Host.tick(level, 1);
        assertNull(owner.containerMenu);
    }

    @Test
    void j19Food() {
        FCreeper crep = tamed(false);
        // Each food is given from a stack of two at 1 health, using up one. For example, glow
        // berries bring health from 1 to 11.
        Map<Item, Integer> heals = Map.of(Items.LEAF_LITTER, 2, Items.SWEET_BERRIES, 4, Items.GLOW_BERRIES, 10,
                Items.SHORT_GRASS, 7, Items.OAK_LEAVES, 7);
        heals.forEach((food, heal) -> {
            crep.setHealth(1);
            ItemStack two = new ItemStack(food, 2);
            click(owner, crep, 0.7, two);
            assertEquals(1 + heal, crep.getHealth());
            assertEquals(1, two.getCount());
        });

        FCreeper baby = tamed(true);
        Map<String, Object> saved = new HashMap<>();
        // The baby's saved data is saved and loaded back with FavoriteFood forced to 2. Glow
        // berries then add 2400 to its age and earn i_loved_it, and on the next tick it sends
        // cheer event 101.
        baby.addAdditionalSaveData(new ValueOutput(saved));
        saved.put("FavoriteFood", 2);
        baby.readAdditionalSaveData(new ValueInput(saved));
        int age = baby.getAge();
        click(owner, baby, 0.3, new ItemStack(Items.GLOW_BERRIES));
        assertEquals(age + 2400, baby.getAge());
        assertTrue(Host.awarded(owner, "i_loved_it"));
        Host.tick(level, 1);
        assertTrue(level.events.stream().anyMatch(e -> e.getKey() == baby && e.getValue() == 101));
        ItemStack grass = new ItemStack(Items.SHORT_GRASS);
        // Right after that the baby is full: the grass is refused with a message and the stack
        // keeps its one item.
        assertEquals("Baby Friendly Creeper is full", click(owner, baby, 0.3, grass));
        assertEquals(1, grass.getCount());

        // After a golden dandelion and 2400 ticks the grass is eaten, yet the age does not change.
        click(owner, baby, 0.3, new ItemStack(Items.GOLDEN_DANDELION));
        Host.tick(level, 2400);
        age = baby.getAge();
        click(owner, baby, 0.3, grass);
        assertEquals(0, grass.getCount());
        assertEquals(age, baby.getAge());
    }

    @Test
    void j20SaveAndLoad() {
        FCreeper crep = tamed(false);
        // Guard mode, an iron helmet, a chest and an open menu holding 5 string in slot 17 are set
        // up before saving; opening the menu sits the crep.
        click(crep, 0.7);
        click(owner, crep, 1.4, new ItemStack(Items.IRON_HELMET));
        click(owner, crep, 0.7, new ItemStack(Items.CHEST));
        click(crep, 0.7);
        ((ChestMenu) owner.containerMenu).getContainer().setItem(17, new ItemStack(Items.STRING, 5));
        Map<String, Object> first = new HashMap<>();
        crep.addAdditionalSaveData(new ValueOutput(first));
        // Extra keys are added to the saved map so that these fields also go through a load and a
        // save.
        first.putAll(Map.of("Scarf", new ItemStack(ModItems.SCARF), "BredCrep", true, "LastOwnerSeen", 77L,
                "FavoriteFood", 3, "KnownBed", new BlockPos(3, 64, 5)));

        FCreeper loaded = Host.crep(level, 5, 5);
        loaded.readAdditionalSaveData(new ValueInput(first));
        Map<String, Object> again = new HashMap<>();
        loaded.addAdditionalSaveData(new ValueOutput(again));
        assertTrue(first.keySet().containsAll(List.of("Helmet", "Chest", "ChestSlot17", "GunpowderTimer", "GuardPos")));
        // The reload must write back the same keys with equal values; item stacks are compared by
        // item, components and count rather than with equals.
        assertEquals(first.keySet(), again.keySet());
        first.forEach((key, value) -> assertTrue(value instanceof ItemStack stack
                ? ItemStack.isSameItemSameComponents(stack, (ItemStack) again.get(key))
                        && stack.getCount() == ((ItemStack) again.get(key)).getCount()
                : value.equals(again.get(key)), key));
        // CrepModeBeforeSit holds 2, the guarding mode the crep was in before the menu sat it.
        assertEquals(2, first.get("CrepModeBeforeSit"));
        Host.tick(level, 10);
        // The loaded helmet lifts max health to 52 within 10 ticks.
        assertEquals(52, loaded.getMaxHealth());

        // A saved CrepMode of 3 is written back as 3 when Sitting is false, but as 1 when Sitting
        // is true.
        for (boolean sitting : new boolean[] {false, true}) {
            first.putAll(Map.of("CrepMode", 3, "Sitting", sitting));
            loaded.readAdditionalSaveData(new ValueInput(first));
            loaded.addAdditionalSaveData(new ValueOutput(again));
            assertEquals(sitting ? 1 : 3, again.get("CrepMode"));
        }
    }
}
