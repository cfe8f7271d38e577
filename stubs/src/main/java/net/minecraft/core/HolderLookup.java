// Stand-in for Minecraft: the registry lookup handed to data providers (they read nothing from it).
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
