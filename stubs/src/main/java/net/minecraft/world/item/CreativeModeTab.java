// Stand-in for Minecraft: a creative tab (Fabric's tab events fill it by key).
package net.minecraft.world.item;

public class CreativeModeTab {
}
