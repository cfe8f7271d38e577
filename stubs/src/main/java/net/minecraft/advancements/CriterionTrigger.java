// Stand-in for Minecraft: a kind of criterion, registered in BuiltInRegistries.TRIGGER_TYPES.
package net.minecraft.advancements;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    default Criterion<T> createCriterion(T instance) {
        return new Criterion<>(this, instance);
    }
}
