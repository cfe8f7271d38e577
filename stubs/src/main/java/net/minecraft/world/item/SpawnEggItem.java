// Stand-in for Minecraft: an item that stands for an entity type.
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(Properties properties) {
        super(properties);
        this.type = properties.spawnEgg;
    }

    /** Host: the entity type the egg spawns. */
    public EntityType<?> getType() {
        return type;
    }
}
