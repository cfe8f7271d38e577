/*
 * Draws a backpack chest model over an adult friendly creeper, but only when the extracted render
 * state says a chest is carried. It uses one fixed texture and the model baked by the renderer.
 * Everything it reads comes from the render state filled in during extraction.
 */
package net.quaneria.friendlycreeper.render.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.quaneria.friendlycreeper.entity.client.model.FCreeperChestModel;
import net.quaneria.friendlycreeper.render.entity.state.FCreeperRenderState;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;

@Environment(EnvType.CLIENT)
public class FCreeperChestLayer extends RenderLayer<CreeperRenderState, EntityModel<CreeperRenderState>> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("friendlycreeper", "textures/entity/chest_backpack.png");
    private final FCreeperChestModel chestModel;

    public FCreeperChestLayer(RenderLayerParent<CreeperRenderState, EntityModel<CreeperRenderState>> renderer, FCreeperChestModel chestModel) {
        super(renderer);

        this.chestModel = chestModel;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, CreeperRenderState state, float yRot, float xRot) {
        // The chest model fits only the adult body, so babies never show it.
        if (state.isBaby) {
            return;
        }
        if (!(state instanceof FCreeperRenderState fState)) {
            return;
        }
        if (!fState.hasChest) {
            return;
        }

        // A colour of -1 means all channels are at full, so the texture is drawn untinted.
        renderColoredCutoutModel(this.chestModel, TEXTURE, poseStack, submitNodeCollector, lightCoords, state, -1, 0);
    }
}
