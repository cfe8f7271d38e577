// Stand-in for Minecraft: what a text component holds; here it only needs to give its text.
package net.minecraft.network.chat;

public interface ComponentContents {
    String text();
}
