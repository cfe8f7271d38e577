// Stand-in for Entity Model Features: keeps mods' animation variables and evaluates them for a rendered entity.
package traben.entity_model_features;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import traben.entity_model_features.models.animation.state.EMFEntityRenderState;
import traben.entity_model_features.models.animation.state.EMFState;

public final class EMFAnimationApi {
    private static final Map<String, Supplier<Float>> VARIABLES = new HashMap<>();

    private EMFAnimationApi() {
    }

    public static void registerSingletonAnimationVariable(String namespace, String variable, String explanation, Supplier<Float> supplier) {
        VARIABLES.put(variable, supplier);
    }

    /** Host: the variable's value while the entity renders at the given age in ticks, as a pack animation reads it. */
    public static float evaluate(String variable, Entity entity, float age) {
        Supplier<Float> supplier = VARIABLES.get(variable);
        if (supplier == null) {
            throw new IllegalArgumentException("No animation variable " + variable);
        }
        EMFState.set(new EMFEntityRenderState(entity, age));
        try {
            return supplier.get();
        } finally {
            EMFState.set(null);
        }
    }
}
