// Stand-in for Minecraft: where a kind of mob may be placed when spawning.
package net.minecraft.world.entity;

public interface SpawnPlacementType {
}
