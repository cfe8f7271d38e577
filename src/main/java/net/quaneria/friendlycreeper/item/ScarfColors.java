package net.quaneria.friendlycreeper.item;

import java.util.List;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/**
 * Single source of truth for the scarf family: 3 tiers x 16 wool colors (48
 * items). Red is the default and keeps the base id and display name; every
 * other color gets a suffixed id and a prefixed display name.
 */
public final class ScarfColors {

    private ScarfColors() {
    }

    public record Type(String baseName, String baseDisplay, ItemLike middle) {
    }

    public record Color(String name, String display) {
        public boolean isDefault() {
            // Only "red" is the default. Changing this changes which ids keep the bare base name,
            // so registered item ids would change.
            return name.equals("red");
        }

        public String woolId() {
            return name + "_wool";
        }
    }

    public static final Type PLAIN = new Type("scarf", "Scarf", Items.STRING);
    public static final Type RING = new Type("scarfring", "Golden Ring Scarf", Items.GOLD_INGOT);
    public static final Type DIAMOND = new Type("scarfdiamond", "Diamond Scarf", Items.DIAMOND);

    public static final List<Type> TYPES = List.of(PLAIN, RING, DIAMOND);

    /**
     * This order sets the creative-tab order. Names become wool ids through woolId, e.g.
     * "light_blue" gives "light_blue_wool".
     */
    public static final List<Color> COLORS = List.of(
            new Color("white", "White"),
            new Color("orange", "Orange"),
            new Color("magenta", "Magenta"),
            new Color("light_blue", "Light Blue"),
            new Color("yellow", "Yellow"),
            new Color("lime", "Lime"),
            new Color("pink", "Pink"),
            new Color("gray", "Gray"),
            new Color("light_gray", "Light Gray"),
            new Color("cyan", "Cyan"),
            new Color("purple", "Purple"),
            new Color("blue", "Blue"),
            new Color("brown", "Brown"),
            new Color("green", "Green"),
            new Color("red", "Red"),
            new Color("black", "Black"));

    /** Registered id for a type/color pair (the default color keeps the base id). */
    public static String itemName(Type type, Color color) {
        // Example: (RING, blue) gives "scarfring_blue", and (RING, red) gives "scarfring".
        return color.isDefault() ? type.baseName() : type.baseName() + "_" + color.name();
    }

    /** GUI display name for a type/color pair. */
    public static String displayName(Type type, Color color) {
        // Example: (DIAMOND, light_blue) gives "Light Blue Diamond Scarf", and red gives "Diamond
        // Scarf".
        return color.isDefault() ? type.baseDisplay() : color.display() + " " + type.baseDisplay();
    }
}
