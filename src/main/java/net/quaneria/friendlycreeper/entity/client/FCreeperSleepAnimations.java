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
public final class FCreeperSleepAnimations {
    private FCreeperSleepAnimations() {
    }

    // Shared by the adult legs: all four sink with the body, the rear ones fold back, the front ones forward.
    private static final AnimationChannel LEG_DROP = new AnimationChannel(POSITION,
            new Keyframe(0.0F, posVec(0F, -3F, 0F), LINEAR));
    private static final AnimationChannel REAR_FOLD = new AnimationChannel(ROTATION,
            new Keyframe(0.0F, degreeVec(80F, 0F, 0F), LINEAR));
    private static final AnimationChannel FRONT_FOLD = new AnimationChannel(ROTATION,
            new Keyframe(0.0F, degreeVec(-80F, 0F, 0F), LINEAR));

    /**
     * Adult sleep, looping every 2 seconds while the sleep state runs (baked by FCreeperModel,
     * FCreeperArmorModel and FCreeperScarfModel). The body lies 3 pixels lower and breathes half a
     * pixel, the chin drops, the front legs fold forward and the rear legs back.
     */
    public static final AnimationDefinition SLEEP = AnimationDefinition.Builder.withLength(2.0F).looping()
            .addAnimation("body", new AnimationChannel(POSITION,
                    new Keyframe(0.0F, posVec(0F, -3F, 0F), LINEAR),
                    new Keyframe(1.0F, posVec(0F, -3.5F, 0F), LINEAR),
                    new Keyframe(2.0F, posVec(0F, -3F, 0F), LINEAR)))
            .addAnimation("head", new AnimationChannel(ROTATION,
                    new Keyframe(0.0F, degreeVec(20F, 0F, 0F), LINEAR)))
            .addAnimation("leg1", LEG_DROP)
            .addAnimation("leg2", LEG_DROP)
            .addAnimation("leg3", LEG_DROP)
            .addAnimation("leg4", LEG_DROP)
            .addAnimation("leg1", REAR_FOLD)
            .addAnimation("leg2", REAR_FOLD)
            .addAnimation("leg3", FRONT_FOLD)
            .addAnimation("leg4", FRONT_FOLD)
            .build();

    /**
     * Baby sleep (BabyFCreeperModel): the body rolls onto its side, -90 degrees about Z, and drops
     * 5 pixels over the first half second, then holds. These match BABY_SLEEP_BODY_ANGLE and
     * BABY_SLEEP_BODY_DROP, and the half second matches the 10 ticks sleepProgress takes, so the
     * legs the model moves by hand stay on the body. One-shot, so the held end pose never wraps
     * back to standing.
     */
    public static final AnimationDefinition BABY_SLEEP = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("body", new AnimationChannel(ROTATION,
                    new Keyframe(0.0F, degreeVec(0F, 0F, 0F), LINEAR),
                    new Keyframe(0.5F, degreeVec(0F, 0F, -90F), LINEAR)))
            .addAnimation("body", new AnimationChannel(POSITION,
                    new Keyframe(0.0F, posVec(0F, 0F, 0F), LINEAR),
                    new Keyframe(0.5F, posVec(0F, -5F, 0F), LINEAR)))
            .build();
}
