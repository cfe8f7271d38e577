// Stand-in for Minecraft: a trigger with its conditions.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
    public JsonObject serializeToJson() {
        JsonObject json = new JsonObject();
        json.addProperty("trigger", BuiltInRegistries.TRIGGER_TYPES.getKey(trigger).toString());
        JsonObject conditions = triggerInstance.serializeToJson();
        if (conditions.size() > 0) {
            json.add("conditions", conditions);
        }
        return json;
    }
}
