// Stand-in for Fabric API: collects what a listener adds to a creative tab.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class FabricCreativeModeTabOutput {
    private final List<ItemStack> entries;

    public FabricCreativeModeTabOutput(List<ItemStack> entries) {
        this.entries = entries;
    }

    public void accept(ItemLike item) {
        this.entries.add(new ItemStack(item));
    }
}
