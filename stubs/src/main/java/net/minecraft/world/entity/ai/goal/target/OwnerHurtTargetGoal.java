// Stand-in for Minecraft: a tamed animal targets whatever its owner last hurt.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity victim;
    private int timestamp = -1;

    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal);
        this.tameAnimal = tameAnimal;
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = tameAnimal.isTame() && !tameAnimal.isOrderedToSit() ? tameAnimal.getOwner() : null;
        if (owner == null) {
            return false;
        }
        victim = owner.getLastHurtMob();
        return victim != null && owner.getLastHurtMobTimestamp() != timestamp
                && tameAnimal.canAttack(victim) && tameAnimal.wantsToAttack(victim, owner);
    }

    @Override
    public void start() {
        mob.setTarget(victim);
        timestamp = tameAnimal.getOwner().getLastHurtMobTimestamp();
    }
}
