// Stand-in for Minecraft: one found resource file.
package net.minecraft.server.packs.resources;

public class Resource {
}
