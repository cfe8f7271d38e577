// Stand-in for Entity Model Features: the entity being animated and its age in ticks.
package traben.entity_model_features.models.animation.state;

import net.minecraft.world.entity.Entity;

public record EMFEntityRenderState(Entity emfEntity, Float age) {
}
