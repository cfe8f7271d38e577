// Stand-in for Minecraft: what a renderer copies from an entity for one frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public float ageInTicks;
    public int outlineColor;
    public int lightCoords = 0xF000F0;
}
