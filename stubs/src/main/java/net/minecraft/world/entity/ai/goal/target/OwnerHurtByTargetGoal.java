// Stand-in for Minecraft: a tamed animal targets whoever last hurt its owner.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity attacker;
    private int timestamp = -1;

    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal);
        this.tameAnimal = tameAnimal;
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = tameAnimal.isTame() && !tameAnimal.isOrderedToSit() ? tameAnimal.getOwner() : null;
        if (owner == null) {
            return false;
        }
        attacker = owner.getLastHurtByMob();
        return attacker != null && owner.getLastHurtByMobTimestamp() != timestamp
                && tameAnimal.canAttack(attacker) && tameAnimal.wantsToAttack(attacker, owner);
    }

    @Override
    public void start() {
        mob.setTarget(attacker);
        timestamp = tameAnimal.getOwner().getLastHurtByMobTimestamp();
    }
}
