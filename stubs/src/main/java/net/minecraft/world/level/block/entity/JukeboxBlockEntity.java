// Stand-in for Minecraft: a jukebox that plays or not; a client tells nearby living entities.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.JukeboxSongPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class JukeboxBlockEntity extends BlockEntity {
    private boolean playing;

    public JukeboxBlockEntity(Level level, BlockPos pos) {
        super(level, pos);
    }

    public JukeboxSongPlayer getSongPlayer() {
        return () -> playing;
    }

    /** Host: starts the record. */
    public void play() {
        setPlaying(true);
    }

    /** Host: stops the record (also when the jukebox is removed). */
    public void stop() {
        setPlaying(false);
    }

    /** On a client, living entities within 3 blocks hear of it, as the game's level renderer tells them. */
    private void setPlaying(boolean playing) {
        if (this.playing == playing) {
            return;
        }
        this.playing = playing;
        if (level.isClientSide()) {
            for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, new AABB(worldPosition).inflate(3.0))) {
                entity.setRecordPlayingNearby(worldPosition, playing);
            }
        }
    }
}
