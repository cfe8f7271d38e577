/*
 * Registers the scarf items and the creeper spawn egg under the friendlycreeper namespace, and
 * adds them to two creative tabs. Every scarf goes through registerScarf, which records it in
 * ALL_SCARFS for isScarf and in SCARF_BY_NAME under its id. Static initialisers run from top to
 * bottom. The two collections must therefore exist before the first scarf field. After them come
 * the three base ids, then the static block with the non-red colours, then the egg. Calling
 * registerModItems loads the class, so every item is registered before the tab listeners are
 * attached.
 */
package net.quaneria.friendlycreeper.item;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.quaneria.friendlycreeper.FriendlyCreeper;
import net.quaneria.friendlycreeper.entity.ModEntities;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

public class ModItems {

    /**
     * The set keeps insertion order, so iteration follows registration order: the three base
     * scarfs first, then each colour in COLORS order across the three tiers.
     */
    public static final Set<Item> ALL_SCARFS = new LinkedHashSet<>();
    public static final Map<String, Item> SCARF_BY_NAME = new HashMap<>();
    public static final Item SCARF = registerScarf("scarf");
    public static final Item SCARFRING = registerScarf("scarfring");
    public static final Item SCARFDIAMOND = registerScarf("scarfdiamond");

    public static boolean isScarf(ItemStack stack) {
        return ALL_SCARFS.contains(stack.getItem());
    }

    /**
     * The resource key is built from the same namespace and id that is passed to
     * Registry.register, so the id in the Properties matches the registry entry.
     */
    private static Item registerItem(String id, Function<Item.Properties, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM,
                Identifier.fromNamespaceAndPath("friendlycreeper", id));
        return Registry.register(BuiltInRegistries.ITEM,
                Identifier.fromNamespaceAndPath("friendlycreeper", id),
                factory.apply(new Item.Properties().setId(key)));
    }

    private static Item registerScarf(String id) {
        Item item = registerItem(id, Item::new);
        ALL_SCARFS.add(item);
        SCARF_BY_NAME.put(id, item);
        return item;
    }

    // every non-default color for each tier; the default color uses the base ids above
    static {
        // Sixteen colours with red skipped and three tiers give 15 × 3 = 45 ids such as
        // scarfring_light_blue. With the three base ids that makes 48 scarfs.
        for (ScarfColors.Color color : ScarfColors.COLORS) {
            if (color.isDefault()) {
                continue;
            }
            for (ScarfColors.Type type : ScarfColors.TYPES) {
                registerScarf(ScarfColors.itemName(type, color));
            }
        }
    }

    /**
     * This is declared after the static block, so it is registered after every scarf. Reading
     * ModEntities.FCREEPER here loads that class if it is not loaded yet.
     */
    public static final Item CREP_SPAWN_EGG = registerItem("crep_spawn_egg",
            props -> new SpawnEggItem(props.spawnEgg(ModEntities.FCREEPER)));

    public static void registerModItems() {
        FriendlyCreeper.LOGGER.info("Registering Mod Items for friendlycreeper");

        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
                .register((FabricCreativeModeTabOutput output) -> {
                    // Red is included here: its itemName is the base id, such as scarf, so each of
                    // the 48 lookups finds an entry put by registerScarf. The tab lists white's
                    // three tiers first, then the next colour.
                    for (ScarfColors.Color color : ScarfColors.COLORS) {
                        for (ScarfColors.Type type : ScarfColors.TYPES) {
                            output.accept(SCARF_BY_NAME.get(ScarfColors.itemName(type, color)));
                        }
                    }
                });

        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.SPAWN_EGGS)
                .register((FabricCreativeModeTabOutput output) -> output.accept(CREP_SPAWN_EGG));
    }
}
