// Stand-in for Minecraft: block model generators; the mod adds no blocks, so it has no members.
package net.minecraft.client.data.models;

public class BlockModelGenerators {
}
