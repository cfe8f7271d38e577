// Stand-in for Minecraft: one step of a data run that writes its files.
package net.minecraft.data;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.Criterion;

public interface DataProvider {
    void run();

    String getName();

    /** Adds "criteria" and "requirements" to advancement JSON: every criterion is required. */
    static void addCriteria(JsonObject json, Map<String, ? extends Criterion<?>> criteria) {
        JsonObject all = new JsonObject();
        JsonArray requirements = new JsonArray();
        criteria.forEach((name, criterion) -> {
            all.add(name, criterion.serializeToJson());
            JsonArray group = new JsonArray();
            group.add(name);
            requirements.add(group);
        });
        json.add("criteria", all);
        json.add("requirements", requirements);
    }
}
