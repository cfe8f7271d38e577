// Stand-in for Minecraft: an enchantment, known by the id of its holder.
package net.minecraft.world.item.enchantment;

public final class Enchantment {
}
