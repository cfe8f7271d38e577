// Stand-in for Minecraft: the items the mod and the host name, registered under their vanilla ids.
package net.minecraft.world.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item STONE = register("stone");
    public static final Item CHEST = register("chest");
    public static final Item ENDER_CHEST = register("ender_chest");
    public static final Item BARREL = register("barrel");
    public static final Item TNT = register("tnt");
    public static final Item SHORT_GRASS = register("short_grass");
    public static final Item TALL_GRASS = register("tall_grass");
    public static final Item FERN = register("fern");
    public static final Item LARGE_FERN = register("large_fern");
    public static final Item POPPY = register("poppy");
    public static final Item GOLDEN_DANDELION = register("golden_dandelion");
    public static final Item LEAF_LITTER = register("leaf_litter");
    /**
     * Unlike the game, the berries and cookie carry no food or consumable component, so nothing
     * here makes them edible.
     */
    public static final Item SWEET_BERRIES = register("sweet_berries");
    public static final Item GLOW_BERRIES = register("glow_berries");
    public static final Item COOKIE = register("cookie");
    public static final Item OAK_LEAVES = leaves("oak_leaves");
    public static final Item SPRUCE_LEAVES = leaves("spruce_leaves");
    public static final Item BIRCH_LEAVES = leaves("birch_leaves");
    public static final Item JUNGLE_LEAVES = leaves("jungle_leaves");
    public static final Item ACACIA_LEAVES = leaves("acacia_leaves");
    public static final Item DARK_OAK_LEAVES = leaves("dark_oak_leaves");
    public static final Item PALE_OAK_LEAVES = leaves("pale_oak_leaves");
    public static final Item MANGROVE_LEAVES = leaves("mangrove_leaves");
    public static final Item CHERRY_LEAVES = leaves("cherry_leaves");
    public static final Item AZALEA_LEAVES = leaves("azalea_leaves");
    public static final Item FLOWERING_AZALEA_LEAVES = leaves("flowering_azalea_leaves");
    public static final Item STRING = register("string");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item DIAMOND = register("diamond");
    public static final Item GUNPOWDER = register("gunpowder");
    public static final Item BONE = register("bone");
    public static final Item FEATHER = register("feather");
    public static final Item NAME_TAG = register("name_tag");
    public static final Item CLOCK = register("clock");
    public static final Item SPYGLASS = register("spyglass", new Item.Properties().stacksTo(1));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item.Properties().stacksTo(1));
    public static final Item MUSIC_DISC_CAT = register("music_disc_cat", new Item.Properties().stacksTo(1));
    public static final Item FIRE_CHARGE = register("fire_charge");
    public static final Item SNIFFER_EGG = register("sniffer_egg");
    public static final Item CREEPER_BANNER_PATTERN = register("creeper_banner_pattern", new Item.Properties().stacksTo(1));
    /**
     * The game's iron sword also carries attack damage and speed modifiers, and its boots carry
     * armor; here both hold only durability.
     */
    public static final Item IRON_SWORD = register("iron_sword", new Item.Properties().durability(250));
    public static final Item LEATHER_BOOTS = register("leather_boots", new Item.Properties().durability(65));
    /** Worn on the head but drawn as a skull, so it has no equipment asset. */
    public static final Item CREEPER_HEAD = register("creeper_head",
            new Item.Properties().component(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.HEAD, Optional.empty())));
    public static final Item LEATHER_HELMET = helmet("leather_helmet", "leather", 1, 0, 55);
    public static final Item CHAINMAIL_HELMET = helmet("chainmail_helmet", "chainmail", 2, 0, 165);
    public static final Item COPPER_HELMET = helmet("copper_helmet", "copper", 2, 0, 121);
    public static final Item IRON_HELMET = helmet("iron_helmet", "iron", 2, 0, 165);
    public static final Item GOLDEN_HELMET = helmet("golden_helmet", "gold", 2, 0, 77);
    public static final Item DIAMOND_HELMET = helmet("diamond_helmet", "diamond", 3, 2, 363);
    /**
     * The game's netherite helmet also gives 0.1 knockback resistance, which this stub leaves out.
     */
    public static final Item NETHERITE_HELMET = helmet("netherite_helmet", "netherite", 3, 3, 407);
    public static final Item TURTLE_HELMET = helmet("turtle_helmet", "turtle_scute", 2, 0, 275);

    static {
        // Recipes look the wools up by id.
        for (String color : List.of("white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
                "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black")) {
            register(color + "_wool");
        }
    }

    private static Item register(String name) {
        return register(name, new Item.Properties());
    }

    private static Item register(String name, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.ITEM, id, new Item(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }

    private static Item leaves(String name) {
        Item item = register(name);
        ItemTags.LEAVES.add(item);
        return item;
    }

    /** Armor and toughness as the game's helmets give them, worn on the head. */
    private static Item helmet(String name, String asset, double armor, double toughness, int durability) {
        // The game's armor also carries enchantability, a repair material and an equip sound, none
        // of which this builder sets.
        return register(name, new Item.Properties().durability(durability)
                .component(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.HEAD,
                        Optional.of(ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.withDefaultNamespace(asset)))))
                .component(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(
                        modifier(Attributes.ARMOR, armor), modifier(Attributes.ARMOR_TOUGHNESS, toughness)))));
    }

    private static ItemAttributeModifiers.Entry modifier(Holder<Attribute> attribute, double amount) {
        return new ItemAttributeModifiers.Entry(attribute, new AttributeModifier(
                Identifier.withDefaultNamespace("armor.helmet"), amount, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.HEAD);
    }
}
