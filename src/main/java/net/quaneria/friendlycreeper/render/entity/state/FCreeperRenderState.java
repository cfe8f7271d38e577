package net.quaneria.friendlycreeper.render.entity.state;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.item.ItemStack;

/**
 * One frame of a Crep as FCreeperRenderer extracts it. The models and layers read only this, never
 * the entity, so every value they need is copied here.
 */
@Environment(EnvType.CLIENT)
public class FCreeperRenderState extends CreeperRenderState {
    public boolean isSitting;
    public boolean isDancing;
    public boolean isSleeping;
    /**
     * 0 when awake, easing to 1 over the first 10 ticks of sleep.
     */
    public float sleepProgress;
    // Final so the renderer copies into them with copyFrom instead of sharing the entity's states.
    public final AnimationState attackAnimationState = new AnimationState();
    public final AnimationState eatCrouchAnimationState = new AnimationState();
    public final AnimationState eatStandAnimationState = new AnimationState();
    public final AnimationState sleepAnimationState = new AnimationState();
    public final AnimationState cheerAnimationState = new AnimationState();
    public final AnimationState danceAnimationState = new AnimationState();
    /**
     * Start empty so a state that was never extracted draws no helmet or scarf.
     */
    public ItemStack helmet = ItemStack.EMPTY;
    public ItemStack scarf = ItemStack.EMPTY;
    public boolean hasChest;
}
