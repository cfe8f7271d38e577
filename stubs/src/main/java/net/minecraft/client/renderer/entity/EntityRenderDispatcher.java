// Stand-in for Minecraft: holds a renderer per entity type and renders one frame of an entity.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

    static {
        register(EntityType.CREEPER, CreeperRenderer::new);
    }

    public static <E extends Entity> void register(EntityType<? extends E> type, EntityRendererProvider<E> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Builds every registered renderer, so the client entrypoints must have run before. */
    public EntityRenderDispatcher() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    public EntityRenderer<?, ?> getRenderer(Entity entity) {
        EntityRenderer<?, ?> renderer = renderers.get(entity.getType());
        if (renderer == null) {
            throw new IllegalStateException("No renderer for " + entity.getType());
        }
        return renderer;
    }

    /** Extracts the entity's state for this frame and submits its model and layers to the collector. */
    @SuppressWarnings("unchecked")
    public EntityRenderState render(Entity entity, float partialTicks, SubmitNodeCollector collector) {
        EntityRenderer<Entity, EntityRenderState> renderer = (EntityRenderer<Entity, EntityRenderState>) getRenderer(entity);
        EntityRenderState state = renderer.createRenderState(entity, partialTicks);
        renderer.submit(state, new PoseStack(), collector);
        return state;
    }
}
