// Stand-in for Minecraft: builds an entity renderer from the context of baked model layers.
package net.minecraft.client.renderer.entity;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        private final EquipmentLayerRenderer equipmentRenderer = new EquipmentLayerRenderer();

        /** A fresh part tree from the layer definition registered for the location. */
        public ModelPart bakeLayer(ModelLayerLocation location) {
            return ModelLayerRegistry.getLayerDefinition(location).bakeRoot();
        }

        public EquipmentLayerRenderer getEquipmentRenderer() {
            return equipmentRenderer;
        }
    }
}
