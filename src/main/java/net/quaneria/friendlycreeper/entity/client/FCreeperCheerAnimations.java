package net.quaneria.friendlycreeper.entity.client;

import static net.minecraft.client.animation.AnimationChannel.Interpolations.LINEAR;
import static net.minecraft.client.animation.AnimationChannel.Targets.POSITION;
import static net.minecraft.client.animation.AnimationChannel.Targets.ROTATION;
import static net.minecraft.client.animation.KeyframeAnimations.degreeVec;
import static net.minecraft.client.animation.KeyframeAnimations.posVec;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;

@Environment(EnvType.CLIENT)
public final class FCreeperCheerAnimations {
    private FCreeperCheerAnimations() {
    }

    /**
     * Two 3-pixel hops, one per 7 ticks. The baby's legs hang from the root, not the body, so the
     * same channel lifts the body and every leg.
     */
    private static final AnimationChannel HOP = new AnimationChannel(POSITION,
            new Keyframe(0.0F, posVec(0F, 0F, 0F), LINEAR),
            new Keyframe(0.175F, posVec(0F, 3F, 0F), LINEAR),
            new Keyframe(0.35F, posVec(0F, 0F, 0F), LINEAR),
            new Keyframe(0.525F, posVec(0F, 3F, 0F), LINEAR),
            new Keyframe(0.7F, posVec(0F, 0F, 0F), LINEAR));

    /**
     * One 14-tick cheer cycle (FCreeper.CHEER_CYCLE); each cheer event restarts it. One-shot and
     * ending at rest, so a run that ends on a cycle boundary without a stop event stands still.
     * Baked by BabyFCreeperModel; the head looks up and tilts one way per hop.
     */
    public static final AnimationDefinition BABY_CHEER = AnimationDefinition.Builder.withLength(0.7F)
            .addAnimation("body", HOP)
            .addAnimation("leg1", HOP)
            .addAnimation("leg2", HOP)
            .addAnimation("leg3", HOP)
            .addAnimation("leg4", HOP)
            .addAnimation("head", new AnimationChannel(ROTATION,
                    new Keyframe(0.0F, degreeVec(0F, 0F, 0F), LINEAR),
                    new Keyframe(0.175F, degreeVec(-15F, 0F, 10F), LINEAR),
                    new Keyframe(0.35F, degreeVec(0F, 0F, 0F), LINEAR),
                    new Keyframe(0.525F, degreeVec(-15F, 0F, -10F), LINEAR),
                    new Keyframe(0.7F, degreeVec(0F, 0F, 0F), LINEAR)))
            .build();
}
