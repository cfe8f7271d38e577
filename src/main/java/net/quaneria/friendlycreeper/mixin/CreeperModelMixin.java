/*
 * Bends the vanilla creeper model into an eating pose on the client, using the action number that
 * CreeperRendererMixin copied into the render state. Action 0 leaves the vanilla pose untouched.
 * Action 1 tips the body and head down to the ground, and any other value plays a head-bobbing
 * chew. Every change is added on top of the values vanilla just set. One sine of the entity's age
 * drives all the chewing motion.
 */
package net.quaneria.friendlycreeper.mixin;

import net.quaneria.friendlycreeper.entity.custom.EatingPoseState;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.monster.creeper.CreeperModel;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CreeperModel.class)
public abstract class CreeperModelMixin extends EntityModel<CreeperRenderState> {

    protected CreeperModelMixin(ModelPart root) {
        super(root);
    }

    // Runs after the vanilla setupAnim, so the eating pose is applied as
    // offsets on top of the already animated parts.
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void friendlycreeper$eatPose(CreeperRenderState state, CallbackInfo ci) {
        // Zero means not eating, so the vanilla pose is left as it is.
        int action = ((EatingPoseState) state).friendlycreeper$getEatAction();
        if (action == 0) {
            return;
        }
        ModelPart root = this.root();
        // With a factor of 1.3, one chew cycle lasts about 2π / 1.3 ≈ 4.8 ticks, swinging between
        // -1 and 1.
        float chew = Mth.sin(state.ageInTicks * 1.3F);
        // Each part is looked up by name and skipped if absent, so a model without that child
        // still renders.
        ModelPart head = root.hasChild("head") ? root.getChild("head") : null;
        ModelPart body = root.hasChild("body") ? root.getChild("body") : null;
        ModelPart rightHind = root.hasChild("right_hind_leg") ? root.getChild("right_hind_leg") : null;
        ModelPart leftHind = root.hasChild("left_hind_leg") ? root.getChild("left_hind_leg") : null;
        ModelPart rightFront = root.hasChild("right_front_leg") ? root.getChild("right_front_leg") : null;
        ModelPart leftFront = root.hasChild("left_front_leg") ? root.getChild("left_front_leg") : null;

        if (action == 1) {
            // lean the body forward and bring the head down to the ground
            float lean = rad(15.0F);
            // These offsets keep the body's front edge in place as it tips on a 12-unit arm. At
            // 15° the body moves about 3.1 units forward and 0.4 down.
            float shiftZ = 12.0F * Mth.sin(lean);
            float shiftY = 12.0F * (1.0F - Mth.cos(lean));
            if (body != null) {
                body.xRot += lean;
                body.z -= shiftZ;
                body.y += shiftY;
            }
            if (head != null) {
                // The head pitches 33° down, plus or minus 4° with the chew.
                head.xRot += rad(33.0F) + chew * rad(4.0F);
                head.z -= shiftZ + 1.0F;
                head.y += shiftY + 1.5F;
            }
            if (rightHind != null) {
                rightHind.xRot += rad(-7.3F);
                rightHind.yRot += rad(1.6F);
                rightHind.zRot += rad(12.4F);
            }
            if (leftHind != null) {
                leftHind.xRot += rad(-7.3F);
                leftHind.yRot += rad(-1.6F);
                leftHind.zRot += rad(-12.4F);
            }
            if (rightFront != null) {
                rightFront.yRot += rad(25.0F);
                rightFront.x -= 1.0F;
            }
            if (leftFront != null) {
                leftFront.yRot += rad(-25.0F);
                leftFront.x += 1.0F;
            }
        } else {
            // head bobs while chewing, right front leg moves with the chew
            if (head != null) {
                // (0.5 + 0.5 × chew) runs from 0 to 1, so the head tilts back by between 0° and
                // 7.5°.
                head.xRot -= (0.5F + 0.5F * chew) * rad(7.5F);
                head.z -= 1.0F;
            }
            if (rightHind != null) {
                rightHind.yRot += rad(-15.0F);
            }
            if (leftHind != null) {
                leftHind.yRot += rad(15.0F);
            }
            if (rightFront != null) {
                // The leg swings between 7.5° and 20° in time with the head.
                rightFront.xRot += rad(13.75F) + chew * rad(6.25F);
                rightFront.zRot += rad(20.0F);
            }
            if (leftFront != null) {
                leftFront.xRot += rad(7.5F);
            }
        }
    }

    /**
     * Model rotations are in radians, while the angles here are written in degrees.
     */
    private static float rad(float degrees) {
        return (float) Math.toRadians(degrees);
    }
}
