// Stand-in for Minecraft: a creeper's frame values.
package net.minecraft.client.renderer.entity.state;

public class CreeperRenderState extends LivingEntityRenderState {
}
