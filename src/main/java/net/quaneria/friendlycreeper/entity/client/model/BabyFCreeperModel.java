/*
 * Builds the baby Crep mesh and poses it each frame from the render state. With a plain
 * CreeperRenderState only head look and the diagonal walk swing apply; an FCreeperRenderState adds
 * the sit drop, the sleep leg placement and the baked sleep and cheer animations. Sleeping
 * overrides both sitting and walking and freezes the head, and feet visibility is set every frame
 * from FCreeperPack.active().
 */
package net.quaneria.friendlycreeper.entity.client.model;

import net.quaneria.friendlycreeper.entity.client.FCreeperCheerAnimations;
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

// Baby Crep model: the four legs hang from the root rather than the body, and are swung about the X axis when walking.
@Environment(EnvType.CLIENT)
public class BabyFCreeperModel extends EntityModel<CreeperRenderState> {
    private static final float BABY_SIT_DROP = 3f;
    private static final float BABY_SIT_FRONT_ANGLE = (float) Math.toRadians(-90);
    private static final float BABY_SIT_BACK_ANGLE = (float) Math.toRadians(90);
    /**
     * The sleep drop and angle are full values at sleepProgress 1 and scale linearly with it, so
     * at 0.5 the legs turn 45 degrees and drop 2.5 units.
     */
    private static final float BABY_SLEEP_BODY_DROP = 5f;
    private static final float BABY_SLEEP_BODY_ANGLE = (float) Math.toRadians(-90);

    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart rearRight;
    private final ModelPart rearLeft;
    private final ModelPart frontRight;
    private final ModelPart frontLeft;
    private final ModelPart foot1;
    private final ModelPart foot2;
    private final ModelPart foot3;
    private final ModelPart foot4;
    private final KeyframeAnimation sleepAnimation;
    private final KeyframeAnimation cheerAnimation;

    /**
     * Child names must match createBodyLayer exactly; leg1 to leg4 map to rear right, rear left,
     * front right and front left. Both animations are baked against this root, so their bone names
     * resolve to these parts.
     */
    public BabyFCreeperModel(ModelPart root) {
        super(root);
        body = root.getChild("body");
        head = body.getChild("head");
        rearRight = root.getChild("leg1");
        rearLeft = root.getChild("leg2");
        frontRight = root.getChild("leg3");
        frontLeft = root.getChild("leg4");
        foot1 = rearRight.getChild("foot1");
        foot2 = rearLeft.getChild("foot2");
        foot3 = frontRight.getChild("foot3");
        foot4 = frontLeft.getChild("foot4");
        sleepAnimation = FCreeperSleepAnimations.BABY_SLEEP.bake(root);
        cheerAnimation = FCreeperCheerAnimations.BABY_CHEER.bake(root);
    }

    // One 4x6x2 torso carrying a 6x6x6 head, and four legs on the root, each holding a 2x3x2 foot; the right-side feet are mirrored.
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Body pivot at y 16 with a box from -1 to 5 puts the torso at 15..21; the head pivot 3
        // higher with a box from -4 to 2 spans 9..15, resting on the torso top, and the legs pivot
        // at 21, its lower edge.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(8, 12).addBox(-2f, -1f, -1f, 4f, 6f, 2f, CubeDeformation.NONE),
                PartPose.offset(0f, 16f, 0f));
        body.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-3f, -4f, -3f, 6f, 6f, 6f, CubeDeformation.NONE),
                PartPose.offset(0f, -3f, 0f));
        // Every foot pivot lands at x 0, y 24: leg1 at (-1,21,1) plus (1,3,0) gives (0,24,1), and
        // boxX of -2 or 0 places the box right or left of that line; rear feet cover z 1..3, front
        // feet z -3..-1.
        addLeg(root, "leg1", -1f, 1f, 1f, 3f, 0f, -2f, true);
        addLeg(root, "leg2", 1f, 1f, -1f, 3f, 0f, 0f, false);
        addLeg(root, "leg3", -1f, -1f, 1f, 3f, -2f, -2f, true);
        addLeg(root, "leg4", 1f, -1f, -1f, 3f, -2f, 0f, false);
        return LayerDefinition.create(mesh, 64, 32);
    }

    private static void addLeg(PartDefinition root, String name, float x, float z, float footX, float footY,
                               float footZ, float boxX, boolean mirror) {
        PartDefinition leg = root.addOrReplaceChild(name, CubeListBuilder.create(),
                PartPose.offset(x, 21f, z));
        CubeListBuilder cube = CubeListBuilder.create().texOffs(0, 12);
        if (mirror) {
            cube = cube.mirror();
        }
        // substring(3) drops the "leg" prefix, so leg3 yields foot3; names passed in must keep
        // that prefix for the constructor's lookups.
        leg.addOrReplaceChild("foot" + name.substring(3), cube.addBox(boxX, -3f, 0f, 2f, 3f, 2f, CubeDeformation.NONE),
                PartPose.offset(footX, footY, footZ));
    }

    // Swing a leg about the torso center by the given angle and lower it by the given drop, so it follows the lying body.
    private void attachToSleepingBody(ModelPart leg, float angle, float drop) {
        float cos = Mth.cos(angle);
        float sin = Mth.sin(angle);
        // A 2D rotation of the leg pivot around the body pivot. At full sleep (cos 0, sin -1, drop
        // 5) rear right at (-1,21) with body at (0,16) gives relX -1, relY 5 and ends at x 5, y
        // 22.
        float relX = leg.x - body.x;
        float relY = leg.y - body.y;
        leg.x = body.x + relX * cos - relY * sin;
        leg.y = body.y + drop + relX * sin + relY * cos;
        leg.zRot = angle;
    }

    @Override
    public void setupAnim(@NonNull CreeperRenderState state) {
        super.setupAnim(state);
        boolean sleeping = state instanceof FCreeperRenderState friendlyState && friendlyState.isSleeping;
        // A sleeping baby does not follow the look direction.
        if (!sleeping) {
            head.yRot = state.yRot * Mth.DEG_TO_RAD;
            head.xRot = state.xRot * Mth.DEG_TO_RAD;
        }

        // Sleeping excludes sitting, so a sitting Crep that falls asleep takes the sleep placement
        // instead.
        boolean sitting = state instanceof FCreeperRenderState sittingState && sittingState.isSitting && !sleeping;
        if (sitting) {
            // The legs hang from the root, not the body, so each must be lowered by the same
            // amount or the torso would separate from them.
            body.y += BABY_SIT_DROP;
            rearRight.y += BABY_SIT_DROP;
            rearLeft.y += BABY_SIT_DROP;
            frontRight.y += BABY_SIT_DROP;
            frontLeft.y += BABY_SIT_DROP;
            frontLeft.xRot = BABY_SIT_FRONT_ANGLE;
            frontRight.xRot = BABY_SIT_FRONT_ANGLE;
            rearLeft.xRot = BABY_SIT_BACK_ANGLE;
            rearRight.xRot = BABY_SIT_BACK_ANGLE;
        } else if (!sleeping) {
            // Rear right and front left share a phase, the other two are shifted by pi. At speed 0
            // every leg is at 0; at pos 0 and speed 1 rear right reads 1.4 rad, rear left -1.4.
            float speed = state.walkAnimationSpeed;
            float pos = state.walkAnimationPos;
            rearRight.xRot = Mth.cos(pos * 0.6662f) * 1.4f * speed;
            rearLeft.xRot = Mth.cos(pos * 0.6662f + (float) Math.PI) * 1.4f * speed;
            frontRight.xRot = Mth.cos(pos * 0.6662f + (float) Math.PI) * 1.4f * speed;
            frontLeft.xRot = Mth.cos(pos * 0.6662f) * 1.4f * speed;
        }

        // The feet are hidden while the pack model is active
        boolean packModel = FCreeperPack.active();
        foot1.visible = !packModel;
        foot2.visible = !packModel;
        foot3.visible = !packModel;
        foot4.visible = !packModel;

        if (state instanceof FCreeperRenderState friendlyState) {
            if (sleeping) {
                float angle = BABY_SLEEP_BODY_ANGLE * friendlyState.sleepProgress;
                float drop = BABY_SLEEP_BODY_DROP * friendlyState.sleepProgress;
                attachToSleepingBody(rearRight, angle, drop);
                attachToSleepingBody(rearLeft, angle, drop);
                attachToSleepingBody(frontRight, angle, drop);
                attachToSleepingBody(frontLeft, angle, drop);
            }
            // Applied on every frame for this state type; the animation state decides whether any
            // keyframes play, on top of the poses set above.
            sleepAnimation.apply(friendlyState.sleepAnimationState, state.ageInTicks);
            // Cheer is applied after sleep
            cheerAnimation.apply(friendlyState.cheerAnimationState, state.ageInTicks);
        }
    }
}
