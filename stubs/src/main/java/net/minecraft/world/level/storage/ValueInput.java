// Stand-in for Minecraft: reads saved values from a map kept in memory.
package net.minecraft.world.level.storage;

import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

public class ValueInput {
    private final Map<String, Object> values;

    /** Host: reads what a ValueOutput over the same map saved. */
    public ValueInput(Map<String, Object> values) {
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> read(String key, Codec<T> codec) {
        return Optional.ofNullable((T) values.get(key)).map(codec::copy);
    }

    public int getIntOr(String key, int fallback) {
        return get(key, fallback);
    }

    public long getLongOr(String key, long fallback) {
        return get(key, fallback);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return get(key, fallback);
    }

    /** A missing value, or one saved as another type, gives the fallback. */
    @SuppressWarnings("unchecked")
    private <T> T get(String key, T fallback) {
        Object value = values.get(key);
        return fallback.getClass().isInstance(value) ? (T) value : fallback;
    }
}
