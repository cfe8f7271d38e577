// Stand-in for Minecraft: an open menu; the player closes it once it is no longer valid.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    public abstract boolean stillValid(Player player);
}
