// Stand-in for Minecraft: an animal that is fed, falls in love and breeds.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAnimalAttributes() {
        return Mob.createMobAttributes().add(Attributes.TEMPT_RANGE, 10.0);
    }

    public abstract boolean isFood(ItemStack stack);

    @Override
    protected void aiStep() {
        super.aiStep();
        if (getAge() != 0) {
            inLove = 0;
        }
        // The game also shows heart particles while this counts down.
        if (inLove > 0) {
            inLove--;
        }
    }

    /** Food makes an adult fall in love and a baby grow a tenth of its remaining time. */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isFood(stack)) {
            if (!level().isClientSide() && getAge() == 0 && canFallInLove()) {
                stack.consume(1, player);
                setInLove(player);
                return InteractionResult.SUCCESS;
            }
            if (isBaby()) {
                stack.consume(1, player);
                ageUp(-getAge() / 20 / 10, true);
                return InteractionResult.SUCCESS;
            }
        }
        return super.mobInteract(player, hand);
    }

    public boolean canFallInLove() {
        return inLove <= 0;
    }

    public void setInLove(Player player) {
        // The game also records the player as the cause of the love, but the player argument is
        // unused here.
        inLove = 600;
        level().broadcastEntityEvent(this, (byte) 18);
    }

    public boolean isInLove() {
        return inLove > 0;
    }

    public void resetLove() {
        inLove = 0;
    }

    /** The baby appears here at age -24000; both parents rest 6000 ticks. */
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob baby = getBreedOffspring(level, partner);
        if (baby == null) {
            return;
        }
        // The game also drops experience and counts a breeding statistic; this stub does neither.
        setAge(6000);
        partner.setAge(6000);
        resetLove();
        partner.resetLove();
        baby.setAge(-24000);
        baby.setPos(getX(), getY(), getZ());
        level.addFreshEntity(baby);
        level.broadcastEntityEvent(this, (byte) 18);
    }
}
