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

/**
 * Adult keyframe animations, baked by FCreeperModel, FCreeperArmorModel and FCreeperScarfModel, so
 * they may only name the bones all three share: body, head and leg1..leg4. Keyframe values are in
 * degrees and pixels with y up; each channel adds to the pose set by hand.
 */
@Environment(EnvType.CLIENT)
public final class FCreeperAnimations {
    private FCreeperAnimations() {
    }

    public static final class FriendlyCreeperModelAnimation {
        /**
         * One-shot, started by entity event 4: the body pitches forward and pushes 2 pixels ahead
         * while the head rears back, then both return. The last frame is the rest pose, so holding
         * it after the end changes nothing.
         */
        public static final AnimationDefinition Attack = AnimationDefinition.Builder.withLength(0.5F)
                .addAnimation("body", new AnimationChannel(ROTATION,
                        new Keyframe(0.0F, degreeVec(0F, 0F, 0F), LINEAR),
                        new Keyframe(0.15F, degreeVec(22.5F, 0F, 0F), LINEAR),
                        new Keyframe(0.5F, degreeVec(0F, 0F, 0F), LINEAR)))
                .addAnimation("body", new AnimationChannel(POSITION,
                        new Keyframe(0.0F, posVec(0F, 0F, 0F), LINEAR),
                        new Keyframe(0.15F, posVec(0F, 0F, -2F), LINEAR),
                        new Keyframe(0.5F, posVec(0F, 0F, 0F), LINEAR)))
                .addAnimation("head", new AnimationChannel(ROTATION,
                        new Keyframe(0.0F, degreeVec(0F, 0F, 0F), LINEAR),
                        new Keyframe(0.15F, degreeVec(-15F, 0F, 0F), LINEAR),
                        new Keyframe(0.5F, degreeVec(0F, 0F, 0F), LINEAR)))
                .build();

        /**
         * Loops once a second while a jukebox plays: the body sways side to side with a small bounce
         * on each beat, the head tilts against it, and the front legs kick in turn.
         */
        public static final AnimationDefinition Dance = AnimationDefinition.Builder.withLength(1.0F).looping()
                .addAnimation("body", new AnimationChannel(ROTATION,
                        new Keyframe(0.0F, degreeVec(0F, 0F, 0F), LINEAR),
                        new Keyframe(0.25F, degreeVec(0F, 0F, 10F), LINEAR),
                        new Keyframe(0.5F, degreeVec(0F, 0F, 0F), LINEAR),
                        new Keyframe(0.75F, degreeVec(0F, 0F, -10F), LINEAR),
                        new Keyframe(1.0F, degreeVec(0F, 0F, 0F), LINEAR)))
                .addAnimation("body", new AnimationChannel(POSITION,
                        new Keyframe(0.0F, posVec(0F, 0F, 0F), LINEAR),
                        new Keyframe(0.25F, posVec(0F, 1F, 0F), LINEAR),
                        new Keyframe(0.5F, posVec(0F, 0F, 0F), LINEAR),
                        new Keyframe(0.75F, posVec(0F, 1F, 0F), LINEAR),
                        new Keyframe(1.0F, posVec(0F, 0F, 0F), LINEAR)))
                .addAnimation("head", new AnimationChannel(ROTATION,
                        new Keyframe(0.0F, degreeVec(0F, 0F, 0F), LINEAR),
                        new Keyframe(0.25F, degreeVec(0F, 0F, -12.5F), LINEAR),
                        new Keyframe(0.5F, degreeVec(0F, 0F, 0F), LINEAR),
                        new Keyframe(0.75F, degreeVec(0F, 0F, 12.5F), LINEAR),
                        new Keyframe(1.0F, degreeVec(0F, 0F, 0F), LINEAR)))
                .addAnimation("leg3", new AnimationChannel(ROTATION,
                        new Keyframe(0.0F, degreeVec(0F, 0F, 0F), LINEAR),
                        new Keyframe(0.25F, degreeVec(-20F, 0F, 0F), LINEAR),
                        new Keyframe(0.5F, degreeVec(0F, 0F, 0F), LINEAR)))
                .addAnimation("leg4", new AnimationChannel(ROTATION,
                        new Keyframe(0.5F, degreeVec(0F, 0F, 0F), LINEAR),
                        new Keyframe(0.75F, degreeVec(-20F, 0F, 0F), LINEAR),
                        new Keyframe(1.0F, degreeVec(0F, 0F, 0F), LINEAR)))
                .build();
    }
}
