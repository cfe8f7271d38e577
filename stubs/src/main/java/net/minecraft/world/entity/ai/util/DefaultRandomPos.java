// Stand-in for Minecraft: random walk targets around a mob, at its height.
package net.minecraft.world.entity.ai.util;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        RandomSource random = mob.getRandom();
        return spot(mob, random.nextInt(2 * horizontal + 1) - horizontal, random.nextInt(2 * horizontal + 1) - horizontal);
    }

    /** A spot half to fully the horizontal range away, within 45 degrees of straight away from the point. */
    public static Vec3 getPosAway(PathfinderMob mob, int horizontal, int vertical, Vec3 from) {
        RandomSource random = mob.getRandom();
        double dx = mob.getX() - from.x, dz = mob.getZ() - from.z;
        double angle = (dx * dx + dz * dz < 1.0E-6 ? random.nextFloat() * 2 * Math.PI : Math.atan2(dz, dx))
                + (random.nextFloat() - 0.5) * Math.PI / 2;
        double distance = horizontal * (0.5 + random.nextFloat() * 0.5);
        return spot(mob, Math.cos(angle) * distance, Math.sin(angle) * distance);
    }

    private static Vec3 spot(PathfinderMob mob, double dx, double dz) {
        return new Vec3(Math.floor(mob.getX() + dx) + 0.5, mob.getBlockY(), Math.floor(mob.getZ() + dz) + 0.5);
    }
}
