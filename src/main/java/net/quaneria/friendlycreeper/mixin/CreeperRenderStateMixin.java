/*
 * Adds an eating-action field to the creeper render state, so that the renderer can pass the
 * entity's pose number to the model each frame.
 */
package net.quaneria.friendlycreeper.mixin;

import net.quaneria.friendlycreeper.entity.custom.EatingPoseState;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(CreeperRenderState.class)
public class CreeperRenderStateMixin implements EatingPoseState {

    /**
     * Starts at 0, which the model treats as not eating.
     */
    @Unique
    private int friendlycreeper$eatAction;

    @Override
    public int friendlycreeper$getEatAction() {
        return this.friendlycreeper$eatAction;
    }

    @Override
    public void friendlycreeper$setEatAction(int action) {
        this.friendlycreeper$eatAction = action;
    }
}
