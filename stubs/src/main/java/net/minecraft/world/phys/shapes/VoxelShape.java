// Stand-in for Minecraft: a collision shape, kept as the height of its box (0 for none).
package net.minecraft.world.phys.shapes;

public record VoxelShape(double height) {
    public boolean isEmpty() {
        return height <= 0;
    }
}
