// Stand-in for Minecraft: limb swing position and speed from horizontal movement.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    /** Host side: blocks moved horizontally this tick. */
    public void update(float distance) {
        speedOld = speed;
        speed += (Math.min(distance * 4f, 1f) - speed) * 0.4f;
        position += speed;
    }

    public float speed(float partialTicks) {
        return speedOld + (speed - speedOld) * partialTicks;
    }

    public float position(float partialTicks) {
        return position - speed * (1f - partialTicks);
    }
}
