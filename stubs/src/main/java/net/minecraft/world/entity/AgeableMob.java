// Stand-in for Minecraft: a mob with an age; negative is a baby that grows by one each tick.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AgeableMob extends PathfinderMob {
    private int age;
    private boolean ageLocked;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        int old = this.age;
        this.age = age;
        if (old < 0 != age < 0) {
            ageBoundaryReached();
        }
    }

    /** Growth in seconds, never past adulthood. */
    public void ageUp(int seconds, boolean forced) {
        // forced is ignored here, unlike the game, which also tracks forced growth.
        setAge(Math.min(0, age + seconds * 20));
    }

    protected void ageBoundaryReached() {
    }

    @Override
    public boolean isBaby() {
        return age < 0;
    }

    @Override
    protected void aiStep() {
        super.aiStep();
        if (!level().isClientSide() && isAlive() && !ageLocked && age != 0) {
            setAge(age < 0 ? age + 1 : age - 1);
        }
    }

    /** A golden dandelion on a baby locks or unlocks its growth. */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isBaby() && BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().equals("minecraft:golden_dandelion")) {
            if (!level().isClientSide()) {
                ageLocked = !ageLocked;
                stack.consume(1, player);
            }
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Age", age);
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        setAge(input.getIntOr("Age", 0));
    }
}
