// Stand-in for Minecraft: a tamed animal targets whoever last hurt its owner.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity other;
    private int timestamp = -1;

    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal);
        this.tameAnimal = tameAnimal;
    }

    /** The owner's fight this goal joins; OwnerHurtTargetGoal takes the other side of it. */
    protected LivingEntity other(LivingEntity owner) {
        return owner.getLastHurtByMob();
    }

    protected int timestamp(LivingEntity owner) {
        return owner.getLastHurtByMobTimestamp();
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = tameAnimal.isTame() && !tameAnimal.isOrderedToSit() ? tameAnimal.getOwner() : null;
        if (owner == null) {
            return false;
        }
        other = other(owner);
        return other != null && timestamp(owner) != timestamp
                && tameAnimal.canAttack(other) && tameAnimal.wantsToAttack(other, owner);
    }

    @Override
    public void start() {
        mob.setTarget(other);
        timestamp = timestamp(tameAnimal.getOwner());
    }
}
