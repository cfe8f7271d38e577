// Stand-in for Entity Model Features: the render state of the entity being animated, or null between entities.
package traben.entity_model_features.models.animation.state;

public final class EMFState {
    private static EMFEntityRenderState current;

    private EMFState() {
    }

    public static EMFEntityRenderState state() {
        return current;
    }

    public static void set(EMFEntityRenderState state) {
        current = state;
    }
}
