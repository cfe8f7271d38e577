// Stand-in for Minecraft: the blocks the mod and the host name, registered under their vanilla ids.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Blocks {
    private static final VoxelShape NONE = new VoxelShape(0);
    private static final VoxelShape FULL = new VoxelShape(1);
    public static final Block AIR = register("air", NONE);
    public static final Block STONE = register("stone", FULL);
    public static final Block GRASS_BLOCK = register("grass_block", FULL);
    public static final Block OAK_PLANKS = tagged(register("oak_planks", FULL), BlockTags.PLANKS);
    public static final Block RED_BED = tagged(register("red_bed", new VoxelShape(0.5625)), BlockTags.BEDS);
    public static final Block JUKEBOX = register("jukebox", FULL);
    public static final Block WATER = register("water", NONE);
    public static final Block LEAF_LITTER = register("leaf_litter", NONE);
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", NONE, BlockStateProperties.AGE_3);
    public static final Block CAVE_VINES = register("cave_vines", NONE, BlockStateProperties.BERRIES);
    public static final Block CAVE_VINES_PLANT = register("cave_vines_plant", NONE, BlockStateProperties.BERRIES);
    public static final Block OAK_LEAVES = tagged(register("oak_leaves", FULL), BlockTags.LEAVES);

    static {
        for (String wood : List.of("spruce", "birch", "jungle", "acacia", "dark_oak", "pale_oak", "mangrove",
                "cherry", "azalea", "flowering_azalea")) {
            tagged(register(wood + "_leaves", FULL), BlockTags.LEAVES);
        }
    }

    private static Block register(String name, VoxelShape shape, Property<?>... properties) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), new Block(shape, properties));
    }

    /**
     * Tags here hold only blocks added through this method; the game fills tags from data packs.
     */
    private static Block tagged(Block block, TagKey<Block> tag) {
        tag.add(block);
        return block;
    }
}
