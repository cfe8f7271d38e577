// Stand-in for Minecraft: marks mobs that only fight when provoked.
package net.minecraft.world.entity;

public interface NeutralMob {
}
