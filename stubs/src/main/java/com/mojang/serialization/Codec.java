// Stand-in for Minecraft: a codec that passes the value through, as saving stays in memory.
package com.mojang.serialization;

/** Saved values are kept as objects, so a codec only copies what could change after saving. */
@FunctionalInterface
public interface Codec<A> {
    A copy(A value);
}
