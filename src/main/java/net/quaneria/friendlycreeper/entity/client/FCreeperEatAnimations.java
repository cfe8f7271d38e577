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
 * The two eating poses, looping while eating action 1 (crouch) or 2 (stand) is synced. Baked by
 * FCreeperModel and FCreeperScarfModel, so only body, head and leg1..leg4 may be named. A channel
 * with one keyframe holds that pose for the whole loop.
 */
@Environment(EnvType.CLIENT)
public final class FCreeperEatAnimations {
    private FCreeperEatAnimations() {
    }

    private static final AnimationChannel FRONT_BRACE = new AnimationChannel(ROTATION,
            new Keyframe(0.0F, degreeVec(-25F, 0F, 0F), LINEAR));

    /**
     * Food on the ground: the body sinks 2 pixels and leans 30 degrees forward, the head bends
     * down to the food and nibbles twice a second, the front legs brace forward.
     */
    public static final AnimationDefinition EAT_CROUCH = AnimationDefinition.Builder.withLength(0.5F).looping()
            .addAnimation("body", new AnimationChannel(ROTATION,
                    new Keyframe(0.0F, degreeVec(30F, 0F, 0F), LINEAR)))
            .addAnimation("body", new AnimationChannel(POSITION,
                    new Keyframe(0.0F, posVec(0F, -2F, 0F), LINEAR)))
            .addAnimation("head", new AnimationChannel(ROTATION,
                    new Keyframe(0.0F, degreeVec(40F, 0F, 0F), LINEAR),
                    new Keyframe(0.25F, degreeVec(50F, 0F, 0F), LINEAR),
                    new Keyframe(0.5F, degreeVec(40F, 0F, 0F), LINEAR)))
            .addAnimation("leg3", FRONT_BRACE)
            .addAnimation("leg4", FRONT_BRACE)
            .build();

    /**
     * Food overhead: the body leans back a little and the head tips up, chewing between 20 and 30
     * degrees.
     */
    public static final AnimationDefinition EAT_STAND = AnimationDefinition.Builder.withLength(0.5F).looping()
            .addAnimation("body", new AnimationChannel(ROTATION,
                    new Keyframe(0.0F, degreeVec(-5F, 0F, 0F), LINEAR)))
            .addAnimation("head", new AnimationChannel(ROTATION,
                    new Keyframe(0.0F, degreeVec(-20F, 0F, 0F), LINEAR),
                    new Keyframe(0.25F, degreeVec(-30F, 0F, 0F), LINEAR),
                    new Keyframe(0.5F, degreeVec(-20F, 0F, 0F), LINEAR)))
            .build();
}
