// Stand-in for Minecraft: a translation key and its arguments, formatted through assets/*/lang/en_us.json.
package net.minecraft.network.chat.contents;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.util.ClassPathFiles;

public final class TranslatableContents implements ComponentContents {
    private static Map<String, String> language;
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    /** An unknown key shows the key, and a pattern the arguments don't fit shows as written. */
    @Override
    public String text() {
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        }
        // Keys come only from en_us files on the class path; the game looks them up in the chosen
        // language.
        String pattern = language().getOrDefault(key, key);
        try {
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String json : ClassPathFiles.read("assets", "/lang/en_us.json").values()) {
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                    language.putIfAbsent(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
        return language;
    }
}
