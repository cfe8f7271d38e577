// Stand-in for Minecraft: where a data provider registers what it builds, here as JSON under an id.
package net.minecraft.data.worldgen;

import com.google.gson.JsonObject;

import net.minecraft.resources.Identifier;

public interface BootstrapContext<T> {
    void register(Identifier id, JsonObject json);
}
