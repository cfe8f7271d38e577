// Stand-in for Minecraft: runs to a random spot nearby after damage of a given kind.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class PanicGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final TagKey<DamageType> panicCausingDamageTypes;
    private Vec3 pos;

    public PanicGoal(PathfinderMob mob, double speedModifier, TagKey<DamageType> panicCausingDamageTypes) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.panicCausingDamageTypes = panicCausingDamageTypes;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        DamageSource last = mob.getLastDamageSource();
        if (last == null || !last.is(panicCausingDamageTypes)) {
            return false;
        }
        // Always a random spot within 5 blocks; Minecraft's goal heads for nearby water instead
        // when the mob is burning.
        pos = DefaultRandomPos.getPos(mob, 5, 4);
        return pos != null;
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(pos.x, pos.y, pos.z, speedModifier);
    }
}
