// Stand-in for Minecraft: the kind of a synced value (values stay objects, nothing is encoded).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
