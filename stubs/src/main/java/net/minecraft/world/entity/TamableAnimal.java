// Stand-in for Minecraft: an animal with an owner and a sit order.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private UUID owner;
    private boolean orderedToSit;
    private boolean inSittingPose;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public void tame(Player player) {
        // Only the owner UUID is set. Minecraft's tame also marks the animal tame and fires the
        // tame trigger for a server player.
        owner = player.getUUID();
    }

    public boolean isTame() {
        return owner != null;
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return entity.getUUID().equals(owner);
    }

    /** The owner among the level's players, or null when not here. */
    @Override
    public LivingEntity getOwner() {
        for (Player player : level().players()) {
            if (player.getUUID().equals(owner)) {
                return player;
            }
        }
        return null;
    }

    public boolean isOrderedToSit() {
        return orderedToSit;
    }

    public void setOrderedToSit(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }

    public boolean isInSittingPose() {
        return inSittingPose;
    }

    public void setInSittingPose(boolean inSittingPose) {
        this.inSittingPose = inSittingPose;
    }

    public boolean wantsToAttack(LivingEntity target, LivingEntity owner) {
        return true;
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        return !isOwnedBy(target) && super.canAttack(target);
    }

    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        if (owner != null) {
            output.putLong("OwnerMost", owner.getMostSignificantBits());
            output.putLong("OwnerLeast", owner.getLeastSignificantBits());
        }
        output.putBoolean("Sitting", orderedToSit);
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        long most = input.getLongOr("OwnerMost", 0L), least = input.getLongOr("OwnerLeast", 0L);
        owner = most == 0L && least == 0L ? null : new UUID(most, least);
        orderedToSit = input.getBooleanOr("Sitting", false);
        inSittingPose = orderedToSit;
    }

    /** Runs from damage of the given kind. */
    public static class TamableAnimalPanicGoal extends PanicGoal {
        public TamableAnimalPanicGoal(TamableAnimal mob, double speedModifier, TagKey<DamageType> panicCausingDamageTypes) {
            super(mob, speedModifier, panicCausingDamageTypes);
        }
    }
}
