/*
 * Client entry point: it binds five model layer locations (adult body, baby body, helmet, scarf
 * and chest) to the static methods that build their meshes, then registers the renderer for
 * FCREEPER and calls FCreeperEmf.init() last. The layer locations are constants on
 * FCreeperRenderer, so the renderer and these registrations name the same layers.
 */
package net.quaneria.friendlycreeper;

import net.quaneria.friendlycreeper.entity.ModEntities;
import net.quaneria.friendlycreeper.entity.client.model.BabyFCreeperModel;
import net.quaneria.friendlycreeper.entity.client.model.FCreeperArmorModel;
import net.quaneria.friendlycreeper.entity.client.model.FCreeperChestModel;
import net.quaneria.friendlycreeper.entity.client.model.FCreeperEmf;
import net.quaneria.friendlycreeper.entity.client.model.FCreeperModel;
import net.quaneria.friendlycreeper.entity.client.model.FCreeperScarfModel;
import net.quaneria.friendlycreeper.render.entity.FCreeperRenderer;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;

public class FriendlyCreeperClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {

        // Each call pairs a location with a method reference, so a mesh is built only when the
        // game asks for that layer, not here.
        ModelLayerRegistry.registerModelLayer(FCreeperRenderer.ADULT_LAYER, FCreeperModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(FCreeperRenderer.BABY_LAYER, BabyFCreeperModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(FCreeperRenderer.HELMET_LAYER, FCreeperArmorModel::createHelmetLayer);
        ModelLayerRegistry.registerModelLayer(FCreeperRenderer.SCARF_LAYER, FCreeperScarfModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(FCreeperRenderer.CHEST_LAYER, FCreeperChestModel::createBodyLayer);

        // A constructor reference, so Fabric builds the renderer from its own context when entity
        // renderers are created.
        EntityRendererRegistry.register(ModEntities.FCREEPER, FCreeperRenderer::new);

        FCreeperEmf.init();
    }
}
