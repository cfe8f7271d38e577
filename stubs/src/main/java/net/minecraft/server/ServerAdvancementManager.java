// Stand-in for Minecraft: advancements read from data/<ns>/advancement/<path>.json on the class path.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ClassPathFiles;

import org.jspecify.annotations.Nullable;

public class ServerAdvancementManager {
    private static final String FOLDER = "advancement/";
    private final Map<Identifier, AdvancementHolder> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        ClassPathFiles.read("data", ".json").forEach((file, text) -> {
            int slash = file.indexOf('/');
            String path = file.substring(slash + 1);
            if (slash > 0 && path.startsWith(FOLDER)) {
                Identifier id = Identifier.fromNamespaceAndPath(file.substring(0, slash),
                        path.substring(FOLDER.length(), path.length() - ".json".length()));
                // One unreadable file throws here and stops the whole load, while the game logs
                // such a file and skips it.
                advancements.put(id, new AdvancementHolder(id, parse(JsonParser.parseString(text).getAsJsonObject())));
            }
        });
    }

    /** Criteria keep their order in the file; conditions (and triggers this host lacks) are not needed at run time. */
    private static Advancement parse(JsonObject json) {
        Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("criteria").entrySet()) {
            Identifier trigger = Identifier.parse(entry.getValue().getAsJsonObject().get("trigger").getAsString());
            criteria.put(entry.getKey(), new Criterion<>(BuiltInRegistries.TRIGGER_TYPES.getValue(trigger), null));
        }
        List<List<String>> requirements = new ArrayList<>();
        if (json.has("requirements")) {
            for (JsonElement group : json.getAsJsonArray("requirements")) {
                List<String> names = new ArrayList<>();
                group.getAsJsonArray().forEach(name -> names.add(name.getAsString()));
                requirements.add(names);
            }
        } else {
            requirements = Advancement.allOf(criteria.keySet());
        }
        Optional<Identifier> parent = json.has("parent")
                ? Optional.of(Identifier.parse(json.get("parent").getAsString())) : Optional.empty();
        return new Advancement(parent, Optional.empty(), criteria, requirements);
    }

    public @Nullable AdvancementHolder get(Identifier id) {
        return advancements.get(id);
    }
}
