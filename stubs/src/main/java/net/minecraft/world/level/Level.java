// Stand-in for Minecraft: a level: blocks in a map (air elsewhere), entities in a list, time, weather.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    /** The height of a column without blocks. */
    private static final int MIN_Y = -64;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;
    private long dayTime;
    private boolean raining;
    private Difficulty difficulty = Difficulty.NORMAL;
    private int light = 15;

    /**
     * Fixed at false here; the game's level reports the side it was made for.
     */
    public boolean isClientSide() {
        return false;
    }

    /** Advances game and day time and ticks each entity not removed, as the game's level does; then drops removed ones. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    /** Host: every entity in the level. */
    public List<Entity> entities() {
        return entities;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public boolean isDarkOutside() {
        long time = Math.floorMod(dayTime, 24000L);
        return time >= 13000 && time < 23000;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** A jukebox gets its block entity; one that is replaced stops playing. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored here; in the game they pick which neighbour and client updates follow
        // the change.
        if (getBlockState(pos).equals(state)) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (state.is(Blocks.JUKEBOX)) {
            blockEntities.putIfAbsent(pos, new JukeboxBlockEntity(this, pos));
        } else if (blockEntities.remove(pos) instanceof JukeboxBlockEntity jukebox) {
            jukebox.stop();
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        // Asking for drops throws here; the game's level spawns the block's loot before clearing
        // it.
        if (dropBlock) {
            throw new UnsupportedOperationException("block drops");
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /**
     * Always true here; the game's level checks that the chunk is loaded.
     */
    public boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    /** The highest block with a collision shape, plus one; leaves don't count for MOTION_BLOCKING_NO_LEAVES. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int height = MIN_Y;
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos pos = entry.getKey();
            BlockState state = entry.getValue();
            // Water never counts here, as it has no collision shape; the game's motion-blocking
            // heightmaps also count blocks holding a fluid.
            if (pos.getX() == x && pos.getZ() == z && pos.getY() >= height
                    && !state.getCollisionShape(this, pos).isEmpty()
                    && (type == Heightmap.Types.MOTION_BLOCKING || !state.is(BlockTags.LEAVES))) {
                height = pos.getY() + 1;
            }
        }
        return height;
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    public boolean isRaining() {
        return raining;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    public boolean isRainingAt(BlockPos pos) {
        // Weather and height alone decide here; the game also needs open sky and a biome where
        // rain, not snow, falls.
        return raining && pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (T entity : ofClass(type)) {
            if (entity.getBoundingBox().intersects(box) && filter.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> true);
    }

    /** Entities of a class that are not removed. */
    protected <T> List<T> ofClass(Class<T> type) {
        return entities.stream().filter(entity -> type.isInstance(entity) && !entity.isRemoved()).map(type::cast).toList();
    }

    public List<? extends Player> players() {
        return ofClass(Player.class);
    }

    /** The nearest player that is not a spectator within distance (any distance when negative). */
    public @Nullable Player getNearestPlayer(Entity from, double distance) {
        Player nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player player : players()) {
            double d = player.distanceToSqr(from);
            if (!player.isSpectator() && d < best) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    /** Client side: the entity handles the event at once (ServerLevel records it instead). */
    public void broadcastEntityEvent(Entity entity, byte event) {
        entity.handleEntityEvent(event);
    }

    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) {
            return false;
        }
        return entities.add(entity);
    }

    @Override
    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    /** The same light everywhere, set by the host. */
    @Override
    public int getMaxLocalRawBrightness(BlockPos pos) {
        return light;
    }

    /** Host: the light level of the whole level (15 at start). */
    public void setLight(int light) {
        this.light = light;
    }

    /**
     * Always the overworld here; the game's level gives its own dimension.
     */
    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return damageSources;
    }
}
