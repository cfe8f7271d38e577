// Stand-in for Minecraft: a layer submitted after its parent renderer's model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

public abstract class RenderLayer<S extends EntityRenderState, M extends EntityModel<? super S>> {
    /** The parent is only needed by layers that reuse its model; none here do. */
    public RenderLayer(RenderLayerParent<S, M> renderer) {
    }

    public abstract void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, S state, float yRot, float xRot);

    protected static <S extends LivingEntityRenderState> void renderColoredCutoutModel(EntityModel<S> model, Identifier texture,
            PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, S state, int color, int order) {
        collector.submitModel(model, state, texture, null, null, color);
    }
}
