/*
 * Builds and poses a client-side creeper model with a creeper-sized torso and head and four legs,
 * each leg an empty anchor carrying a textured foot box. createBodyLayer defines the part tree,
 * and the constructor looks those parts up by name and binds five keyframe animations to the same
 * tree. Each frame, setupAnim turns the head toward the look angles unless the creeper is
 * sleeping. It then either folds the legs into a seated pose through sitLeg or swings them in a
 * walk cycle, then hides the feet when FCreeperPack reports a pack model. Otherwise it layers the
 * keyframe animations on top.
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
import net.minecraft.util.Mth;

import org.jspecify.annotations.NonNull;

@Environment(EnvType.CLIENT)
public class FCreeperModel extends EntityModel<CreeperRenderState> {
    private final ModelPart body;
    private final ModelPart head;
    /**
     * These four fields hold the empty leg anchors, not visible boxes; the boxes hang on the foot
     * children, so setting a leg's xRot swings its foot about the anchor pivot.
     */
    private final ModelPart rearRight;
    private final ModelPart rearLeft;
    private final ModelPart frontRight;
    private final ModelPart frontLeft;
    private final ModelPart foot1;
    private final ModelPart foot2;
    private final ModelPart foot3;
    private final ModelPart foot4;
    /**
     * Each animation is baked against this model's root, so it can only drive parts whose names
     * exist in the tree built by createBodyLayer.
     */
    private final KeyframeAnimation attackAnimation;
    private final KeyframeAnimation eatCrouchAnimation;
    private final KeyframeAnimation eatStandAnimation;
    private final KeyframeAnimation danceAnimation;
    private final KeyframeAnimation sleepAnimation;

    public FCreeperModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        // The head is looked up under body, not root, so any body offset such as the seated drop
        // carries the head with it.
        this.head = this.body.getChild("head");
        this.rearRight = root.getChild("leg1");
        this.rearLeft = root.getChild("leg2");
        this.frontRight = root.getChild("leg3");
        this.frontLeft = root.getChild("leg4");
        this.foot1 = this.rearRight.getChild("foot1");
        this.foot2 = this.rearLeft.getChild("foot2");
        this.foot3 = this.frontRight.getChild("foot3");
        this.foot4 = this.frontLeft.getChild("foot4");
        this.attackAnimation = FCreeperAnimations.FriendlyCreeperModelAnimation.Attack.bake(root);
        this.danceAnimation = FCreeperAnimations.FriendlyCreeperModelAnimation.Dance.bake(root);
        this.eatCrouchAnimation = FCreeperEatAnimations.EAT_CROUCH.bake(root);
        this.eatStandAnimation = FCreeperEatAnimations.EAT_STAND.bake(root);
        this.sleepAnimation = FCreeperSleepAnimations.SLEEP.bake(root);
    }

    /**
     * Every cube is built relative to its part's pivot: the body pivot at y 18 is the torso's
     * bottom, because its box spans y -12 to 0.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // 跟原版苦力怕相同的形体结构 (身体 8x12x4, 头 8x8x8)
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(16, 16)
                        .addBox(-4.0F, -12.0F, -2.0F, 8.0F, 12.0F, 4.0F, CubeDeformation.NONE),
                PartPose.offset(0.0F, 18.0F, 0.0F));
        // The second head box is shrunk by 1 on every side, so its 5x5x2 size renders as 3x3 and
        // flat in depth.
        body.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, CubeDeformation.NONE)
                        .texOffs(40, 25)
                        .addBox(-7.0F, -11.0F, -1.0F, 5.0F, 5.0F, 2.0F,
                                new CubeDeformation(-1.0F)),
                PartPose.offset(0.0F, -12.0F, 0.0F));

        // 默认构造四肢笔直向下。
        addLeg(root, "leg1", -2.0f, 3.0f); // right-rear
        addLeg(root, "leg2", 2.0f, 3.0f); // left-rear
        addLeg(root, "leg3", -2.0f, -3.0f); // right-front
        addLeg(root, "leg4", 2.0f, -3.0f); // left-front

        // The texture size is 64x32, so all texOffs above must fall inside that sheet.
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(@NonNull CreeperRenderState state) {
        super.setupAnim(state);
        // Both flags are false for a plain CreeperRenderState, so such a state gets head tracking
        // and walking but no sitting or keyframe animation.
        final boolean isDancing = state instanceof FCreeperRenderState fState && fState.isDancing;
        final boolean isSleeping = state instanceof FCreeperRenderState fState && fState.isSleeping;
        if (!isSleeping) {
            this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
            this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
        }

        // Sit 定住四肢角度——走路动画会改写 leg.xRot, 折叠坐姿因此失效
        final boolean isSitting =
                state instanceof FCreeperRenderState fState
                        && (fState.isSitting && !isDancing && !isSleeping);
        // Sitting is decided only after dancing and sleeping are ruled out, so those poses win
        // over sitting. Rear legs fold about pivot (-1, -1) and front legs about (-1, 1).
        if (isSitting) {
            this.body.y += SIT_DROP;
            sitLeg(this.rearRight, SIT_REAR_RIGHT, -1f, -1f);
            sitLeg(this.rearLeft, SIT_REAR_LEFT, -1f, -1f);
            sitLeg(this.frontRight, SIT_FRONT_RIGHT, -1f, 1f);
            sitLeg(this.frontLeft, SIT_FRONT_LEFT, -1f, 1f);
        } else if (!isDancing && !isSleeping) {
            // walkSpeed is the swing amplitude and walkPos is the phase.
            float walkSpeed = state.walkAnimationSpeed;
            float walkPos = state.walkAnimationPos;
            // 对角线摆腿
            this.rearRight.xRot = Mth.cos(walkPos * 0.6662F) * 1.4F * walkSpeed;
            this.rearLeft.xRot = Mth.cos(walkPos * 0.6662F + (float) Math.PI) * 1.4F * walkSpeed;
            this.frontRight.xRot = Mth.cos(walkPos * 0.6662F + (float) Math.PI) * 1.4F * walkSpeed;
            this.frontLeft.xRot = Mth.cos(walkPos * 0.6662F) * 1.4F * walkSpeed;
        }

        // This is checked every frame, so a resource pack that adds or drops the custom model
        // takes effect within the pack's one-second recheck.
        final boolean packModel = FCreeperPack.active();
        this.foot1.visible = !packModel;
        this.foot2.visible = !packModel;
        this.foot3.visible = !packModel;
        this.foot4.visible = !packModel;

        // The keyframe animations run after the hand-set poses, so their keyframes act on top of
        // the head, sit and walk angles; with a pack model they are skipped entirely.
        if (!packModel && state instanceof FCreeperRenderState fState) {
            this.eatCrouchAnimation.apply(fState.eatCrouchAnimationState, state.ageInTicks);
            this.eatStandAnimation.apply(fState.eatStandAnimationState, state.ageInTicks);
            this.attackAnimation.apply(fState.attackAnimationState, state.ageInTicks);
            this.danceAnimation.apply(fState.danceAnimationState, state.ageInTicks);
            this.sleepAnimation.apply(fState.sleepAnimationState, state.ageInTicks);
        }
    }

    /**
     * Each leg is an empty anchor at y 19 with its foot box placed under it, so rotation pivots at
     * the anchor rather than the box centre.
     */
    private static void addLeg(PartDefinition root, String name, float x, float z) {
        PartDefinition anchor =
                root.addOrReplaceChild(
                        name,
                        CubeListBuilder.create(),
                        PartPose.offset(x, 19.0F, z));
        // The foot name reuses the leg's digit, for example "leg3" gives "foot3". Feet of front
        // legs (z below 0) are shifted 2 further toward the front.
        anchor.addOrReplaceChild(
                "foot" + name.substring(3),
                CubeListBuilder.create()
                        .texOffs(0, 16)
                        .addBox(-2.0F, -6.0F, -1.0F, 4.0F, 6.0F, 4.0F, CubeDeformation.NONE),
                PartPose.offset(0.0F, 5.0F, z > 0.0F ? 0.0F : -2.0F));
    }

    /**
     * The four seated leg angles differ slightly per leg.
     */
    private static final float SIT_REAR_RIGHT = (float) Math.toRadians(-82.5);
    private static final float SIT_REAR_LEFT = (float) Math.toRadians(-80);
    private static final float SIT_FRONT_RIGHT = (float) Math.toRadians(-75);
    private static final float SIT_FRONT_LEFT = (float) Math.toRadians(-77.5);
    /**
     * Public so the scarf layer can drop its torso by the same amount and stay attached.
     */
    public static final float SIT_DROP = 2.0F;

    // 设置腿绕 X 轴的局部旋转, 并按 (yPivot, zPivot) 这个旋转中心补偿锚点位置,
    // 使腿看起来绕该点折叠; 同时随身体下沉 SIT_DROP。
    private static void sitLeg(ModelPart leg, float angle, float yPivot, float zPivot) {
        // For angle = -80° and pivot (-1, -1), this gives y += 2.158 and z += -1.811.
        float sin = Mth.sin(angle);
        float cos = Mth.cos(angle);
        leg.xRot = angle;
        // These offsets move the anchor so that, after rotating by angle about its own pivot, the
        // leg looks rotated about the point (yPivot, zPivot). For the front-right leg at -75
        // degrees with pivot (-1, 1), this gives y += 0.293 and z += -0.225.
        leg.y += SIT_DROP + yPivot - (cos * yPivot - sin * zPivot);
        leg.z += zPivot - (sin * yPivot + cos * zPivot);
    }
}
