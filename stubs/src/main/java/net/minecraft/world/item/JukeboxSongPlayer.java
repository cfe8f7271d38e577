// Stand-in for Minecraft: tells whether a jukebox is playing.
package net.minecraft.world.item;

@FunctionalInterface
public interface JukeboxSongPlayer {
    boolean isPlaying();
}
