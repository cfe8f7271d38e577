// Stand-in for Minecraft: what spawn rules read from a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;

public interface LevelAccessor extends BlockGetter {
    Difficulty getDifficulty();

    int getMaxLocalRawBrightness(BlockPos pos);
}
