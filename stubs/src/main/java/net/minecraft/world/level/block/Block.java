// Stand-in for Minecraft: a block type with its collision shape and state properties.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    private final VoxelShape shape;
    private final BlockState defaultState;

    /** Each property starts at its first value. */
    public Block(VoxelShape shape, Property<?>... properties) {
        this.shape = shape;
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.getPossibleValues().get(0));
        }
        this.defaultState = new BlockState(this, Map.copyOf(values));
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** The same for every state and place. */
    public VoxelShape shape() {
        return shape;
    }
}
