// Stand-in for Minecraft: records each model submitted for a frame instead of drawing it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.equipment.EquipmentAsset;

public class SubmitNodeCollector {
    /** A submitted model: a texture, or an equipment layer and asset; parts is a copy of its posed tree. */
    public record Node(EntityModel<?> model, EntityRenderState state, Identifier texture,
                       EquipmentClientInfo.LayerType layerType, ResourceKey<EquipmentAsset> asset, int color, ModelPart parts) {
    }

    public final List<Node> nodes = new ArrayList<>();

    /** Poses the model from the state, as the game does before drawing it, and records it. */
    public <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, Identifier texture,
                                                          EquipmentClientInfo.LayerType layerType, ResourceKey<EquipmentAsset> asset, int color) {
        model.setupAnim(state);
        nodes.add(new Node(model, state, texture, layerType, asset, color, model.root().copy()));
    }
}
