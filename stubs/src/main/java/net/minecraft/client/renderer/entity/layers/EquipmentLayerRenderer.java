// Stand-in for Minecraft: submits a model drawn with an equipment asset's layer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.EquipmentAsset;

public class EquipmentLayerRenderer {
    public <S extends EntityRenderState> void renderLayers(EquipmentClientInfo.LayerType layerType, ResourceKey<EquipmentAsset> asset,
            EntityModel<? super S> model, S state, ItemStack stack, PoseStack poseStack, SubmitNodeCollector collector,
            int lightCoords, int outlineColor) {
        // One node here, with stack and light ignored; the game draws each of the asset's texture
        // layers.
        collector.submitModel(model, state, null, layerType, asset, -1);
    }
}
