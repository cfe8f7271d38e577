// Stand-in for Minecraft: the difficulty at a place, here just the level's difficulty.
package net.minecraft.world;

public class DifficultyInstance {
    public DifficultyInstance(Difficulty difficulty) {
    }
}
