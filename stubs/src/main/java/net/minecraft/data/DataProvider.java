// Stand-in for Minecraft: one step of a data run that writes its files.
package net.minecraft.data;

import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.Criterion;

public interface DataProvider {
    void run();

    String getName();

    /** Adds "criteria" and "requirements" to advancement JSON; one criterion of each group is needed. */
    static void addCriteria(JsonObject json, Map<String, ? extends Criterion<?>> criteria, List<List<String>> requirements) {
        JsonObject all = new JsonObject();
        criteria.forEach((name, criterion) -> all.add(name, criterion.serializeToJson()));
        JsonArray groups = new JsonArray();
        for (List<String> group : requirements) {
            JsonArray names = new JsonArray();
            group.forEach(names::add);
            groups.add(names);
        }
        json.add("criteria", all);
        json.add("requirements", groups);
    }
}
