// Stand-in for Minecraft: turns a mob's head toward the point a goal asked for this tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;
    private Vec3 wanted;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity, float maxYRotSpeed, float maxXRotSpeed) {
        setLookAt(entity.getX(), entity.getEyeY(), entity.getZ());
    }

    public void setLookAt(double x, double y, double z) {
        wanted = new Vec3(x, y, z);
    }

    /** Sets the head yaw and pitch at once; the body keeps its yaw. */
    public void tick() {
        if (wanted != null) {
            float body = mob.getYRot();
            mob.lookAt(wanted);
            mob.yHeadRot = mob.getYRot();
            mob.setYRot(body);
            wanted = null;
        }
    }
}
