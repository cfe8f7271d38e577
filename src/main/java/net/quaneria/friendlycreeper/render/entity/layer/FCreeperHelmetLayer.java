/*
 * Draws the helmet the friendly creeper wears, using the game's equipment renderer with the
 * humanoid armour textures mapped onto a custom head model. It reads the helmet stack copied into
 * the render state and returns early for babies, plain states, empty stacks, items not meant for
 * the head slot, and items with no equippable data. The equipment renderer and the armour model
 * are handed in by FCreeperRenderer's constructor.
 */
package net.quaneria.friendlycreeper.render.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.quaneria.friendlycreeper.entity.client.model.FCreeperArmorModel;
import net.quaneria.friendlycreeper.render.entity.state.FCreeperRenderState;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

@Environment(EnvType.CLIENT)
public class FCreeperHelmetLayer extends RenderLayer<CreeperRenderState, EntityModel<CreeperRenderState>> {
    /**
     * Model baked from the renderer's helmet layer; its parts must line up with the humanoid
     * armour texture layout, because those textures are drawn onto it.
     */
    private final FCreeperArmorModel armorModel;
    private final EquipmentLayerRenderer equipmentRenderer;

    public FCreeperHelmetLayer(RenderLayerParent<CreeperRenderState, EntityModel<CreeperRenderState>> renderer,
                               FCreeperArmorModel armorModel, EquipmentLayerRenderer equipmentRenderer) {
        super(renderer);

        this.armorModel = armorModel;
        this.equipmentRenderer = equipmentRenderer;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, CreeperRenderState state, float yRot, float xRot) {
        if (state.isBaby) {
            return;
        }
        if (!(state instanceof FCreeperRenderState fState)) {
            return;
        }

        ItemStack stack = fState.helmet;
        if (stack.isEmpty()) {
            return;
        }
        // This reuses the vanilla armour layer's check, so only items it would draw in the head
        // slot get through.
        if (!HumanoidArmorLayer.shouldRender(stack, EquipmentSlot.HEAD)) {
            return;
        }
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        // A stack without the equippable component has no armour asset to look up, so it is
        // skipped.
        if (equippable == null) {
            return;
        }

        // orElseThrow throws if an equippable item has no asset id, so every helmet that gets this
        // far must define one; the state's outline colour is passed so the helmet takes part in
        // the glowing outline.
        this.equipmentRenderer.renderLayers(EquipmentClientInfo.LayerType.HUMANOID, equippable.assetId().orElseThrow(), this.armorModel, state, stack, poseStack, submitNodeCollector, lightCoords, state.outlineColor);
    }
}
