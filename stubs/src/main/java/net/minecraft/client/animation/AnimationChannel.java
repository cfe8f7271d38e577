// Stand-in for Minecraft: the keyframes of one bone property, sampled by time.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.phys.Vec3;

public record AnimationChannel(Target target, Keyframe... keyframes) {
    /** The value at a time in seconds, between the keyframes around it; held before the first and after the last. */
    public Vec3 sample(float seconds) {
        int i = 0;
        while (i + 1 < keyframes.length && keyframes[i + 1].timestamp() <= seconds) {
            i++;
        }
        Keyframe from = keyframes[i];
        Keyframe to = keyframes[Math.min(i + 1, keyframes.length - 1)];
        float span = to.timestamp() - from.timestamp();
        float alpha = span > 0f ? Math.max(0f, Math.min(1f, (seconds - from.timestamp()) / span)) : 0f;
        return to.interpolation().apply(from.target(), to.target(), alpha);
    }

    /** Adds a sampled value to a part's pose. */
    public interface Target {
        void apply(ModelPart part, Vec3 value);
    }

    public interface Interpolation {
        Vec3 apply(Vec3 from, Vec3 to, float alpha);
    }

    public static final class Targets {
        public static final Target POSITION = (part, v) -> {
            part.x += (float) v.x;
            part.y += (float) v.y;
            part.z += (float) v.z;
        };
        public static final Target ROTATION = (part, v) -> {
            part.xRot += (float) v.x;
            part.yRot += (float) v.y;
            part.zRot += (float) v.z;
        };
    }

    public static final class Interpolations {
        public static final Interpolation LINEAR = (from, to, alpha) -> from.add(to.subtract(from).scale(alpha));
    }
}
