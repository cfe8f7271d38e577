// Stand-in for Minecraft: a living entity's frame values; yRot is the head turn relative to the body, in degrees.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float yRot;
    public float xRot;
    public boolean isBaby;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
}
