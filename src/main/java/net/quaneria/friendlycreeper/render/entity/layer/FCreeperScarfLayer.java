/*
 * Draws a scarf over an adult friendly creeper, with the texture chosen from the item in the
 * render state's scarf stack. Only items that ModItems.isScarf accepts get a texture. That texture
 * path is built from the item's registry path and cached per item in a map shared by all instances
 * of this layer.
 */
package net.quaneria.friendlycreeper.render.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.quaneria.friendlycreeper.entity.client.model.FCreeperScarfModel;
import net.quaneria.friendlycreeper.item.ModItems;
import net.quaneria.friendlycreeper.render.entity.state.FCreeperRenderState;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class FCreeperScarfLayer extends RenderLayer<CreeperRenderState, EntityModel<CreeperRenderState>> {

    /**
     * The map is static, so each item's path is resolved only once for the whole client, whatever
     * the number of renderers.
     */
    private static final Map<Item, Identifier> TEXTURES = new HashMap<>();
    private final FCreeperScarfModel scarfModel;

    public FCreeperScarfLayer(RenderLayerParent<CreeperRenderState, EntityModel<CreeperRenderState>> renderer, FCreeperScarfModel scarfModel) {
        super(renderer);

        this.scarfModel = scarfModel;
    }

    private static Identifier texture(String name) {
        // The namespace is always friendlycreeper; for example, name "foo" becomes
        // friendlycreeper:textures/entity/foo.png.
        return Identifier.fromNamespaceAndPath("friendlycreeper", "textures/entity/" + name + ".png");
    }

    private static @Nullable Identifier textureFor(ItemStack stack) {
        // A null result tells submit to draw nothing, so a non-scarf item in the scarf slot is
        // simply not shown.
        if (!ModItems.isScarf(stack))
            return null;
        // The key uses only the registry path, so a scarf item from another namespace would still
        // look for its texture under friendlycreeper.
        return TEXTURES.computeIfAbsent(stack.getItem(), item -> texture(BuiltInRegistries.ITEM.getKey(item).getPath()));
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, CreeperRenderState state, float yRot, float xRot) {
        if (state.isBaby) {
            return;
        }
        if (!(state instanceof FCreeperRenderState fState)) {
            return;
        }
        // An empty stack is checked before the lookup, so it never reaches textureFor or the
        // cache.
        if (fState.scarf.isEmpty()) {
            return;
        }

        Identifier texture = textureFor(fState.scarf);
        if (texture == null)
            return;

        // Drawn untinted with the colour -1, as the chest layer is; any colour must come from the
        // texture itself.
        renderColoredCutoutModel(this.scarfModel, texture, poseStack, submitNodeCollector, lightCoords, state, -1, 0);
    }
}
