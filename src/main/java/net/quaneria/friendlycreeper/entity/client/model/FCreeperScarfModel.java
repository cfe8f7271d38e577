/*
 * Builds an overlay layer for the creeper that draws only a scarf and two scarf tails. It reuses
 * the base model's bone names with empty placeholder parts, so the same five keyframe animations
 * can be baked and played on it. setupAnim repeats the base model's seated torso drop and then
 * applies those animations, keeping the scarf in step with the base model. It does not turn the
 * head or swing the legs, so the placeholders move only through animation.
 */
package net.quaneria.friendlycreeper.entity.client.model;

import net.quaneria.friendlycreeper.entity.client.FCreeperAnimations;
import net.quaneria.friendlycreeper.entity.client.FCreeperEatAnimations;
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

import org.jspecify.annotations.NonNull;

@Environment(EnvType.CLIENT)
public class FCreeperScarfModel extends EntityModel<CreeperRenderState> {
    /**
     * Only body needs a field, since it is the one part setupAnim moves directly; the scarf and
     * tails follow it as its children.
     */
    private final ModelPart body;
    private final KeyframeAnimation attackAnimation;
    private final KeyframeAnimation eatCrouchAnimation;
    private final KeyframeAnimation eatStandAnimation;
    private final KeyframeAnimation danceAnimation;
    private final KeyframeAnimation sleepAnimation;

    public FCreeperScarfModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");

        // 装饰层——只渲染围巾和围巾尾, 其余父节点留空供动画驱动。
        this.attackAnimation = FCreeperAnimations.FriendlyCreeperModelAnimation.Attack.bake(root);
        this.danceAnimation = FCreeperAnimations.FriendlyCreeperModelAnimation.Dance.bake(root);
        this.eatCrouchAnimation = FCreeperEatAnimations.EAT_CROUCH.bake(root);
        this.eatStandAnimation = FCreeperEatAnimations.EAT_STAND.bake(root);
        this.sleepAnimation = FCreeperSleepAnimations.SLEEP.bake(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The scarf box matches the torso's footprint but is only 3 high, and the 0.5 deformation
        // grows it on every side to render 9x4x5 around the top of the body.
        PartDefinition root = mesh.getRoot();

        // 跟基础模型一样建 body/leg 骨骼——动画才能驱动同名部件。
        PartDefinition body =
                root.addOrReplaceChild("body",
                CubeListBuilder.create(),
                PartPose.offset(0.0F, 18.0F, 0.0F));
        // 围巾——围在身体顶部的一圈。
        body.addOrReplaceChild("scarf",
                CubeListBuilder.create()
                        .texOffs(0, 56)
                        .addBox(-4.0F, -12.0F, -2.0F,
                                8.0F, 3.0F, 4.0F, new CubeDeformation(0.5f)),
                PartPose.ZERO);

        // 两条围巾尾, 静止角度写在 PartPose 里。
        body.addOrReplaceChild("front_tail",
                CubeListBuilder.create()
                        .texOffs(8, 41)
                        .addBox(-1.0F, -7.0F, -1.0F, 2.0F, 7.0F, 1.0F, CubeDeformation.NONE),
                PartPose.offsetAndRotation(-2.0F, -5.0F, -2.0F, 0.0F, 0.0F, (float) Math.toRadians(-5)));
        // The back tail mirrors the front tail's box but sits at x 2 and z 3 with a 12.5-degree
        // tilt, against the front's x -2, z -2 and -5 degrees.
        body.addOrReplaceChild("back_tail",
                CubeListBuilder.create()
                        .texOffs(8, 41)
                        .addBox(-1.0F, -7.0F, -1.0F, 2.0F, 7.0F, 1.0F, CubeDeformation.NONE),
                PartPose.offsetAndRotation(2.0F, -5.0F, 3.0F, 0.0F, 0.0F, (float) Math.toRadians(12.5)));

        // 空的 head / 腿部占位, 供动画按名称查找。
        body.addOrReplaceChild("head", CubeListBuilder.create(),
                PartPose.offset(0.0F, -12.0F, 0.0F));
        // These leg placeholders sit at y 18 and z plus or minus 2, unlike the base model's
        // anchors at y 19 and z plus or minus 3, and they carry no boxes.
        root.addOrReplaceChild("leg4",
                CubeListBuilder.create(),
                PartPose.offset(2.0F, 18.0F, -2.0F));
        root.addOrReplaceChild("leg2",
                CubeListBuilder.create(),
                PartPose.offset(2.0F, 18.0F, 2.0F));
        root.addOrReplaceChild("leg3",
                CubeListBuilder.create(),
                PartPose.offset(-2.0F, 18.0F, -2.0F));
        root.addOrReplaceChild("leg1",
                CubeListBuilder.create(),
                PartPose.offset(-2.0F, 18.0F, 2.0F));

        // 围巾 UV (0,56) 需要 64x64 的贴图。
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(@NonNull CreeperRenderState state) {
        super.setupAnim(state);
        // There is no FCreeperPack check here, so the scarf keeps animating even when the base
        // model's own animations are skipped for a pack model.
        if (state instanceof FCreeperRenderState fState) {
            // Apply the same seated body drop as the base FCreeperModel so
            // the scarf stays attached to the torso when the creeper sits.
            // 围巾不走 sitLeg——它的 front_tail/back_tail 挂在 body 骨上。
            final boolean seated =
                    fState.isSitting
                            && !fState.isDancing
                            && !fState.isSleeping;
            if (seated) {
                // The condition and the drop match FCreeperModel exactly. Any change to the base
                // model's sitting rule must be copied here, or the scarf will float above or sink
                // into the torso.
                this.body.y += FCreeperModel.SIT_DROP;
            }
            // The animations are applied in the same order as in the base model.
            this.eatCrouchAnimation.apply(fState.eatCrouchAnimationState, state.ageInTicks);
            this.eatStandAnimation.apply(fState.eatStandAnimationState, state.ageInTicks);
            this.attackAnimation.apply(fState.attackAnimationState, state.ageInTicks);
            this.danceAnimation.apply(fState.danceAnimationState, state.ageInTicks);
            this.sleepAnimation.apply(fState.sleepAnimationState, state.ageInTicks);
        }
    }

}
