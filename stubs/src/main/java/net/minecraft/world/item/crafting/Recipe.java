// Stand-in for Minecraft: a recipe (only named in data-run signatures).
package net.minecraft.world.item.crafting;

public interface Recipe<T> {
}
