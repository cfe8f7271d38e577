// Stand-in for Minecraft: keyframe values in animation units (degrees, pixels with y up, scale factors).
package net.minecraft.client.animation;

import net.minecraft.world.phys.Vec3;

public final class KeyframeAnimations {
    public static Vec3 degreeVec(float x, float y, float z) {
        return new Vec3(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z));
    }

    /** Model space points y down, so an upward move is a negative y offset. */
    public static Vec3 posVec(float x, float y, float z) {
        return new Vec3(x, -y, z);
    }
}
