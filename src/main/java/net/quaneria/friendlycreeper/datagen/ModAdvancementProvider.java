/*
 * Generates the mod's advancement tree below the vanilla husbandry root. Every criterion uses the
 * impossible trigger, so nothing is earned through the game's own criterion checks, and each
 * advancement completes only when it is granted explicitly. The simple and counted helpers save
 * one advancement through the consumer and return its holder, and that holder then serves as the
 * parent of later entries. Titles and descriptions are translation keys built from each
 * advancement's name, and id() puts every advancement in the mod namespace.
 */
package net.quaneria.friendlycreeper.datagen;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.quaneria.friendlycreeper.FriendlyCreeper;
import net.quaneria.friendlycreeper.item.ModItems;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricAdvancementProvider;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.triggers.CriteriaTriggers;
import net.minecraft.advancements.triggers.ImpossibleTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class ModAdvancementProvider extends FabricAdvancementProvider {

    /**
     * gunpowder_farm gets this many separate criteria, part_1 to part_64, so progress is shown one
     * part at a time.
     */
    private static final int GUNPOWDER_FARM_AMOUNT = 64;

    /**
     * A holder with no advancement body, used only so children can name the vanilla root as their
     * parent. It is never passed to the consumer, so nothing is generated for it.
     */
    private static final AdvancementHolder HUSBANDRY_ROOT =
            new AdvancementHolder(Identifier.withDefaultNamespace("husbandry/root"), null);

    public ModAdvancementProvider(FabricPackOutput output,
                                  CompletableFuture<HolderLookup.Provider> registryLookup) {
        super(output, registryLookup);
    }

    @Override
    public void generateAdvancement(HolderLookup.Provider registryLookup,
                                    Consumer<AdvancementHolder> consumer) {

        // Starts a chain, being_watched then where_going then unlikely_alliance, and most later
        // advancements hang off unlikely_alliance.
        AdvancementHolder beingWatched = simple(consumer, HUSBANDRY_ROOT,
                "being_watched", Items.SPYGLASS, AdvancementType.TASK);

        AdvancementHolder whereGoing = simple(consumer, beingWatched,
                "where_going", Items.LEATHER_BOOTS, AdvancementType.TASK);

        // Built inline with the same settings simple() would use: toast and chat announcement on,
        // not hidden.
        AdvancementHolder unlikelyAlliance = Advancement.Builder.advancement()
                .parent(whereGoing)
                .display(ModItems.CREP_SPAWN_EGG,
                        Component.translatable("advancements.friendlycreeper.unlikely_alliance.title"),
                        Component.translatable("advancements.friendlycreeper.unlikely_alliance.description"),
                        AdvancementType.TASK, true, true, false)
                .addCriterion("triggered", CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .save(consumer, id("unlikely_alliance"));

        AdvancementHolder armoredBuddy = Advancement.Builder.advancement()
                .parent(unlikelyAlliance)
                .display(Items.DIAMOND_HELMET,
                        Component.translatable("advancements.friendlycreeper.armored_buddy.title"),
                        Component.translatable("advancements.friendlycreeper.armored_buddy.description"),
                        AdvancementType.TASK, true, true, false)
                .addCriterion("triggered", CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .save(consumer, id("armored_buddy"));

        // Not stored in a variable because no other advancement uses it as a parent.
        Advancement.Builder.advancement()
                .parent(unlikelyAlliance)
                .display(Items.MUSIC_DISC_CAT,
                        Component.translatable("advancements.friendlycreeper.dance_party.title"),
                        Component.translatable("advancements.friendlycreeper.dance_party.description"),
                        AdvancementType.GOAL, true, true, false)
                .addCriterion("triggered", CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .save(consumer, id("dance_party"));

        simple(consumer, unlikelyAlliance, "fancy_neck",
                ModItems.SCARF, AdvancementType.TASK);

        AdvancementHolder packMule = simple(consumer, unlikelyAlliance, "pack_mule",
                Items.CHEST, AdvancementType.TASK);

        AdvancementHolder explosiveGift = simple(consumer, unlikelyAlliance, "explosive_gift",
                Items.GUNPOWDER, AdvancementType.TASK);

        AdvancementHolder littleBuddy = simple(consumer, unlikelyAlliance, "little_buddy",
                ModItems.CREP_SPAWN_EGG, AdvancementType.TASK);

        simple(consumer, littleBuddy, "i_loved_it",
                Items.POPPY, AdvancementType.TASK);

        AdvancementHolder familyGrows = simple(consumer, unlikelyAlliance, "family_grows",
                Items.SWEET_BERRIES, AdvancementType.GOAL);

        simple(consumer, unlikelyAlliance, "sit_stay", Items.BONE, AdvancementType.TASK);
        simple(consumer, unlikelyAlliance, "tickle", Items.FEATHER, AdvancementType.TASK);
        simple(consumer, unlikelyAlliance, "naming_rights", Items.NAME_TAG, AdvancementType.TASK);
        simple(consumer, unlikelyAlliance, "good_boy", Items.IRON_SWORD, AdvancementType.TASK);
        simple(consumer, unlikelyAlliance, "close_call", Items.TOTEM_OF_UNDYING, AdvancementType.TASK);
        simple(consumer, unlikelyAlliance, "crep_army", Items.CREEPER_HEAD, AdvancementType.GOAL);

        simple(consumer, armoredBuddy, "dressed_to_impress",
                Items.GOLDEN_HELMET, AdvancementType.TASK);

        // The last display flag is true, so this one is hidden until it is earned, unlike all the
        // others here.
        Advancement.Builder.advancement()
                .parent(unlikelyAlliance)
                .display(Items.CREEPER_BANNER_PATTERN,
                        Component.translatable("advancements.friendlycreeper.creeper_aww_man.title"),
                        Component.translatable("advancements.friendlycreeper.creeper_aww_man.description"),
                        AdvancementType.TASK, true, true, true)
                .addCriterion("triggered", CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .save(consumer, id("creeper_aww_man"));

        simple(consumer, packMule, "gift_shop", Items.BARREL, AdvancementType.TASK);

        // Child of explosive_gift, and it needs every one of the GUNPOWDER_FARM_AMOUNT parts to be
        // granted.
        counted(consumer, explosiveGift, "gunpowder_farm",
                Items.TNT, AdvancementType.GOAL, GUNPOWDER_FARM_AMOUNT);

        simple(consumer, familyGrows, "generations",
                Items.SNIFFER_EGG, AdvancementType.GOAL);

        // Parented directly to the vanilla root, outside the unlikely_alliance branch, as are
        // surprise_pop and leaf_snack.
        simple(consumer, HUSBANDRY_ROOT, "love_in_the_air",
                Items.GLOW_BERRIES, AdvancementType.GOAL);

        simple(consumer, HUSBANDRY_ROOT, "surprise_pop",
                Items.FIRE_CHARGE, AdvancementType.TASK);

        AdvancementHolder leafSnack = simple(consumer, HUSBANDRY_ROOT, "leaf_snack",
                Items.OAK_LEAVES, AdvancementType.TASK);

        simple(consumer, leafSnack, "midnight_snack",
                Items.CLOCK, AdvancementType.TASK);

        // Kept as a builder rather than saved at once so the criterion loop below can add to it
        // before saving.
        Advancement.Builder sweetTooth = Advancement.Builder.advancement()
                .parent(leafSnack)
                .display(Items.COOKIE,
                        Component.translatable("advancements.friendlycreeper.sweet_tooth.title"),
                        Component.translatable("advancements.friendlycreeper.sweet_tooth.description"),
                        AdvancementType.GOAL, true, true, false);
        // One criterion per food. Since no requirements are set, the builder requires all four, so
        // each food must be granted separately.
        for (String part : new String[]{"leaves", "leaf_litter", "berries", "glow_berries"}) {
            sweetTooth.addCriterion(part, CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()));
        }
        sweetTooth.save(consumer, id("sweet_tooth"));
    }

    /**
     * The same name also appears in the translation keys, so an advancement's id and its text keys
     * always share it.
     */
    private static Identifier id(String name) {
        return Identifier.fromNamespaceAndPath(FriendlyCreeper.MOD_ID, name);
    }

    /**
     * Gives a single criterion named "triggered", and it passes the saved holder back so it can be
     * used as a parent.
     */
    private static AdvancementHolder simple(Consumer<AdvancementHolder> consumer,
                                            AdvancementHolder parent,
                                            String name, Item icon, AdvancementType type) {
        return Advancement.Builder.advancement()
                .parent(parent)
                .display(icon,
                        Component.translatable("advancements.friendlycreeper." + name + ".title"),
                        Component.translatable("advancements.friendlycreeper." + name + ".description"),
                        type, true, true, false)
                .addCriterion("triggered", CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .save(consumer, id(name));
    }

    /**
     * Adds criteria part_1 through part_amount, and all of them are required. With amount 64 that
     * is 64 parts; with 0 or less the loop adds none.
     */
    private static AdvancementHolder counted(Consumer<AdvancementHolder> consumer,
                                             AdvancementHolder parent,
                                             String name, Item icon, AdvancementType type,
                                             int amount) {
        Advancement.Builder builder = Advancement.Builder.advancement()
                .parent(parent)
                .display(icon,
                        Component.translatable("advancements.friendlycreeper." + name + ".title"),
                        Component.translatable("advancements.friendlycreeper." + name + ".description"),
                        type, true, true, false);
        for (int i = 1; i <= amount; i++) {
            builder.addCriterion("part_" + i,
                    CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()));
        }
        return builder.save(consumer, id(name));
    }
}
