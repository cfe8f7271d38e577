// Stand-in for Minecraft: walks a mob straight toward a point or an entity; no path finding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private Entity targetEntity;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        target = new Vec3(x, y, z);
        targetEntity = null;
        this.speedModifier = speedModifier;
        // Always reports success, where Minecraft's navigation returns false when it can't make a
        // path to the point.
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        target = null;
        targetEntity = entity;
        this.speedModifier = speedModifier;
        return true;
    }

    public void setSpeedModifier(double speedModifier) {
        this.speedModifier = speedModifier;
    }

    public void stop() {
        target = null;
        targetEntity = null;
    }

    public boolean isDone() {
        return target == null && targetEntity == null;
    }

    /** One step of MOVEMENT_SPEED x modifier; done within 0.5 blocks horizontally or when a wall stops it. */
    public void tick() {
        if (targetEntity != null && targetEntity.isRemoved()) {
            stop();
        }
        if (isDone()) {
            return;
        }
        Vec3 to = targetEntity != null ? targetEntity.position() : target;
        double dx = to.x - mob.getX(), dz = to.z - mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance <= 0.5) {
            stop();
            return;
        }
        double step = Math.min(distance, mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier);
        double fromX = mob.getX(), fromZ = mob.getZ();
        mob.move(dx / distance * step, 0, dz / distance * step);
        if (mob.getX() == fromX && mob.getZ() == fromZ) {
            stop();
        }
        mob.setYRot((float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90f);
        mob.yBodyRot = mob.getYRot();
    }
}
