// Stand-in for Minecraft: the item tags the mod reads (filled by Items).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> LEAVES = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("leaves"));
}
