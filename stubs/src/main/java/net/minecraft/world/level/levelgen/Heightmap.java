// Stand-in for Minecraft: heightmap kinds (Level computes the heights).
package net.minecraft.world.level.levelgen;

public final class Heightmap {

    public enum Types {
        MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES
    }
}
