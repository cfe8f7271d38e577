/*
 * Copies a creeper's eating action from its synched entity data into the render state each frame,
 * once vanilla has filled that state, so that CreeperModelMixin can pose the model.
 */
package net.quaneria.friendlycreeper.mixin;

import net.quaneria.friendlycreeper.entity.custom.EatingPose;
import net.quaneria.friendlycreeper.entity.custom.EatingPoseState;
import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CreeperRenderer.class)
public abstract class CreeperRendererMixin {

    /**
     * The casts work because the other mixins here add EatingPose to every Creeper and
     * EatingPoseState to every CreeperRenderState.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void friendlycreeper$copyEatPose(Creeper entity, CreeperRenderState state, float partialTicks, CallbackInfo ci) {
        ((EatingPoseState) state).friendlycreeper$setEatAction(((EatingPose) entity).friendlycreeper$eatAction());
    }
}
