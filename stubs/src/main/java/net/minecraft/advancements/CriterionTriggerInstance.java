// Stand-in for Minecraft: the conditions of one criterion.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

public interface CriterionTriggerInstance {
    /** The conditions as JSON; none by default. */
    default JsonObject serializeToJson() {
        return new JsonObject();
    }
}
