/*
 * Builds a helmet layer with body, head and leg1 to leg4 parts so the attack, dance and sleep
 * animations can be baked against it. Each frame setupAnim copies the look angles to the head
 * unless sleeping, lowers the body by FCreeperModel.SIT_DROP when sitting without dancing or
 * sleeping, then applies attack, dance and sleep in that order.
 */
package net.quaneria.friendlycreeper.entity.client.model;

import net.quaneria.friendlycreeper.entity.client.FCreeperAnimations;
import net.quaneria.friendlycreeper.entity.client.FCreeperSleepAnimations;
import net.quaneria.friendlycreeper.render.entity.state.FCreeperRenderState;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.util.Mth;

import org.jspecify.annotations.NonNull;

// Helmet model for the crep. It runs the attack, dance and sleep animations so the helmet follows the head it is drawn over.
@Environment(EnvType.CLIENT)
public class FCreeperArmorModel extends EntityModel<CreeperRenderState> {
    private final ModelPart body;
    private final ModelPart head;
    private final KeyframeAnimation attackAnimation;
    private final KeyframeAnimation danceAnimation;
    private final KeyframeAnimation sleepAnimation;

    public FCreeperArmorModel(ModelPart root) {
        super(root);
        body = root.getChild("body");
        head = body.getChild("head");
        attackAnimation = FCreeperAnimations.FriendlyCreeperModelAnimation.Attack.bake(root);
        danceAnimation = FCreeperAnimations.FriendlyCreeperModelAnimation.Dance.bake(root);
        sleepAnimation = FCreeperSleepAnimations.SLEEP.bake(root);
    }

    // Only the head carries a box, inflated by 1; the body and legs are empty parts kept for the animations.
    public static LayerDefinition createHelmetLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0f, 18f, 0f));
        // The head pivot sits 12 above the body pivot at y 18, so at y 6; its 8-unit box spans y
        // -2..6, and the deformation of 1 grows it to 10 units each way.
        body.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-4f, -8f, -4f, 8f, 8f, 8f, new CubeDeformation(1f)),
                PartPose.offset(0f, -12f, 0f));
        // These legs carry no boxes; their pivots at plus or minus 2 in x and z are what any leg
        // keyframes rotate around.
        root.addOrReplaceChild("leg4", CubeListBuilder.create(), PartPose.offset(2f, 18f, -2f));
        root.addOrReplaceChild("leg2", CubeListBuilder.create(), PartPose.offset(2f, 18f, 2f));
        root.addOrReplaceChild("leg3", CubeListBuilder.create(), PartPose.offset(-2f, 18f, -2f));
        root.addOrReplaceChild("leg1", CubeListBuilder.create(), PartPose.offset(-2f, 18f, 2f));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(@NonNull CreeperRenderState state) {
        super.setupAnim(state);
        // A plain CreeperRenderState counts as awake, so its head always tracks the look angles.
        boolean sleeping = state instanceof FCreeperRenderState friendlyState && friendlyState.isSleeping;
        // The head only follows the look direction while awake
        if (!sleeping) {
            head.yRot = state.yRot * Mth.DEG_TO_RAD;
            head.xRot = state.xRot * Mth.DEG_TO_RAD;
        }

        if (state instanceof FCreeperRenderState friendlyState) {
            // Sitting is ignored while dancing or sleeping, so those animations run from standing
            // height; the baby model only excludes sleeping.
            if (friendlyState.isSitting && !friendlyState.isDancing && !friendlyState.isSleeping) {
                body.y += FCreeperModel.SIT_DROP;
            }
            // Each animation is applied every frame; its animation state decides whether it moves
            // anything.
            attackAnimation.apply(friendlyState.attackAnimationState, state.ageInTicks);
            danceAnimation.apply(friendlyState.danceAnimationState, state.ageInTicks);
            sleepAnimation.apply(friendlyState.sleepAnimationState, state.ageInTicks);
        }
    }
}
