/*
 * Builds the client-side renderer for the friendly creeper: it picks an adult or baby model and
 * texture, and stacks helmet, scarf and chest layers on top. Each frame, extractRenderState copies
 * the entity's pose flags, animation states and worn items into a FCreeperRenderState. The models
 * and the three layers then read only that snapshot, never the entity. createRenderState supplies
 * the FCreeperRenderState instances that extractRenderState fills and the layers check for, so the
 * three overrides must stay in agreement.
 */
package net.quaneria.friendlycreeper.render.entity;

import net.quaneria.friendlycreeper.entity.client.model.BabyFCreeperModel;
import net.quaneria.friendlycreeper.entity.client.model.FCreeperArmorModel;
import net.quaneria.friendlycreeper.entity.client.model.FCreeperChestModel;
import net.quaneria.friendlycreeper.entity.client.model.FCreeperModel;
import net.quaneria.friendlycreeper.entity.client.model.FCreeperScarfModel;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;
import net.quaneria.friendlycreeper.render.entity.layer.FCreeperChestLayer;
import net.quaneria.friendlycreeper.render.entity.layer.FCreeperHelmetLayer;
import net.quaneria.friendlycreeper.render.entity.layer.FCreeperScarfLayer;
import net.quaneria.friendlycreeper.render.entity.state.FCreeperRenderState;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.AgeableMobRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;

@Environment(EnvType.CLIENT)
public class FCreeperRenderer extends AgeableMobRenderer<FCreeper, CreeperRenderState, EntityModel<CreeperRenderState>> {
    /**
     * Baked-model keys; the helmet, scarf and chest parts share the adult model's location and
     * differ only by layer name, so each needs a matching layer definition registered under the
     * same pair.
     */
    public static final ModelLayerLocation ADULT_LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("friendlycreeper", "friendly_creeper"), "main");
    public static final ModelLayerLocation BABY_LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("friendlycreeper", "friendly_creeper_baby"), "main");
    public static final ModelLayerLocation HELMET_LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("friendlycreeper", "friendly_creeper"), "helmet");
    public static final ModelLayerLocation SCARF_LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("friendlycreeper", "friendly_creeper"), "scarf");
    public static final ModelLayerLocation CHEST_LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("friendlycreeper", "friendly_creeper"), "chest_backpack");
    /**
     * Only two textures exist, chosen by the baby flag in getTextureLocation.
     */
    private static final Identifier ADULT_TEXTURE = Identifier.fromNamespaceAndPath("friendlycreeper", "textures/entity/friendlycreeper.png");
    private static final Identifier BABY_TEXTURE = Identifier.fromNamespaceAndPath("friendlycreeper", "textures/entity/baby_creeper.png");

    public FCreeperRenderer(EntityRendererProvider.Context context) {
        // The parent class switches between the adult and baby model by the state's baby flag;
        // 0.5F is the shadow radius.
        super(context, new FCreeperModel(context.bakeLayer(ADULT_LAYER)), new BabyFCreeperModel(context.bakeLayer(BABY_LAYER)), 0.5F);
        // Layers are drawn in the order added, so the helmet goes first, then the scarf, then the
        // chest.
        this.addLayer(new FCreeperHelmetLayer(this, new FCreeperArmorModel(context.bakeLayer(HELMET_LAYER)), context.getEquipmentRenderer()));
        this.addLayer(new FCreeperScarfLayer(this, new FCreeperScarfModel(context.bakeLayer(SCARF_LAYER))));
        this.addLayer(new FCreeperChestLayer(this, new FCreeperChestModel(context.bakeLayer(CHEST_LAYER))));
    }

    @Override
    public void extractRenderState(FCreeper entity, CreeperRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // The custom fields exist only on the subclass, so a plain CreeperRenderState keeps just
        // the vanilla data filled in by the super call.
        if (state instanceof FCreeperRenderState fState) {
            fState.isSitting = entity.isInSittingPose();
            fState.attackAnimationState.copyFrom(entity.attackAnimationState);
            fState.eatCrouchAnimationState.copyFrom(entity.eatCrouchAnimationState);
            fState.eatStandAnimationState.copyFrom(entity.eatStandAnimationState);
            fState.isDancing = entity.isJukeboxDancing();
            fState.isSleeping = entity.isCrepSleeping();
            // This ramps from 0 to 1 over the first ten ticks of sleep, with partialTicks
            // smoothing it between ticks; for example, sleepTicks 4 at partialTicks 0.5 gives
            // 0.45, and from 10 ticks on it stays clamped at 1. Zero or negative ticks give
            // exactly 0.
            fState.sleepProgress = entity.sleepTicks <= 0 ? 0f : Math.min(1f, (entity.sleepTicks + partialTicks) / 10f);
            fState.sleepAnimationState.copyFrom(entity.sleepAnimationState);
            fState.cheerAnimationState.copyFrom(entity.cheerAnimationState);
            fState.danceAnimationState.copyFrom(entity.danceAnimationState);
            // The stacks are copied so the render state keeps its own snapshot, which later
            // changes to the entity's items cannot alter mid-render.
            fState.helmet = entity.getHelmet().copy();
            fState.scarf = entity.getScarf().copy();
            // The chest layer only needs to know whether a chest is present, so only a flag is
            // stored, not the stack.
            fState.hasChest = !entity.getChest().isEmpty();
        }
    }

    @Override
    public Identifier getTextureLocation(CreeperRenderState state) {
        // The baby flag is set by the parent's state extraction.
        return state.isBaby ? BABY_TEXTURE : ADULT_TEXTURE;
    }

    @Override
    public CreeperRenderState createRenderState() {
        // Returning the subclass here is what lets the instanceof checks in extractRenderState and
        // in the layers succeed.
        return new FCreeperRenderState();
    }
}
