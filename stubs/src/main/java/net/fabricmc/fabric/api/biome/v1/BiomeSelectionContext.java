// Stand-in for Fabric API: the biome a selector is asked about, by id and dimension.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.resources.Identifier;

public record BiomeSelectionContext(Identifier biome, boolean overworld) {
}
