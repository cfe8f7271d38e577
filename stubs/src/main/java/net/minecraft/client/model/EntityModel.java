// Stand-in for Minecraft: an entity model over a baked part tree, posed from a render state.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class EntityModel<T extends EntityRenderState> {
    protected final ModelPart root;

    protected EntityModel(ModelPart root) {
        this.root = root;
    }

    public final ModelPart root() {
        return root;
    }

    /** Subclasses pose on top of this: every part starts each frame from its baked pose. */
    public void setupAnim(T state) {
        root.resetPose();
    }
}
