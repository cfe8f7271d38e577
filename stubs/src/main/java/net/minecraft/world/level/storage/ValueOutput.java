// Stand-in for Minecraft: writes saved values into a map kept in memory.
package net.minecraft.world.level.storage;

import java.util.Map;

import com.mojang.serialization.Codec;

public class ValueOutput {
    private final Map<String, Object> values;

    /** Host: saves into values; read them back with new ValueInput(values). */
    public ValueOutput(Map<String, Object> values) {
        this.values = values;
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        values.put(key, codec.copy(value));
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }
}
