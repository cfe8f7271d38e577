// Stand-in for Minecraft: an animation bound to the parts of one model, applied from an AnimationState.
package net.minecraft.client.animation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;

public final class KeyframeAnimation {
    private final AnimationDefinition definition;
    private final List<Map.Entry<ModelPart, AnimationChannel>> channels;

    private KeyframeAnimation(AnimationDefinition definition, List<Map.Entry<ModelPart, AnimationChannel>> channels) {
        this.definition = definition;
        this.channels = channels;
    }

    /** Fails when the model has no part with a bone name the animation uses. */
    public static KeyframeAnimation bake(ModelPart root, AnimationDefinition definition) {
        List<Map.Entry<ModelPart, AnimationChannel>> channels = new ArrayList<>();
        definition.boneAnimations().forEach((bone, list) -> {
            ModelPart part = root.getAnyDescendantWithName(bone)
                    .orElseThrow(() -> new IllegalStateException("Cannot animate " + bone + ": the model has no such part"));
            list.forEach(channel -> channels.add(Map.entry(part, channel)));
        });
        return new KeyframeAnimation(definition, channels);
    }

    /** Adds the pose at the state's elapsed time; looping wraps, a one-shot holds its last frame. */
    public void apply(AnimationState state, float ageInTicks) {
        if (!state.isStarted()) {
            return;
        }
        float length = definition.lengthInSeconds();
        float seconds = Math.max(0f, state.getTimeInMillis(ageInTicks) / 1000f);
        seconds = definition.looping() ? seconds % length : Math.min(seconds, length);
        for (Map.Entry<ModelPart, AnimationChannel> entry : channels) {
            entry.getValue().target().apply(entry.getKey(), entry.getValue().sample(seconds));
        }
    }
}
