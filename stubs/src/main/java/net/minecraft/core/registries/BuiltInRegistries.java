// Stand-in for Minecraft: the built-in registries, filled when their constants classes load.
package net.minecraft.core.registries;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.triggers.CriteriaTriggers;
import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<CriterionTrigger<?>> TRIGGER_TYPES = new Registry<>();

    static {
        // Loading the constants classes registers them, as the game's bootstrap does.
        Object[] bootstrap = {Blocks.AIR, Items.AIR, CriteriaTriggers.IMPOSSIBLE};
    }
}
