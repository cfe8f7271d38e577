// Stand-in for Minecraft: the enchantments the mod reads, as holders to enchant stacks with.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

/** The game keeps keys into a data-driven registry; the host needs holders to enchant with. */
public final class Enchantments {
    public static final Holder<Enchantment> PROTECTION = create("protection");
    public static final Holder<Enchantment> FIRE_PROTECTION = create("fire_protection");
    public static final Holder<Enchantment> BLAST_PROTECTION = create("blast_protection");
    public static final Holder<Enchantment> PROJECTILE_PROTECTION = create("projectile_protection");
    public static final Holder<Enchantment> FEATHER_FALLING = create("feather_falling");
    public static final Holder<Enchantment> UNBREAKING = create("unbreaking");

    private static Holder<Enchantment> create(String name) {
        return new Holder.Reference<>(Identifier.withDefaultNamespace(name), new Enchantment());
    }
}
