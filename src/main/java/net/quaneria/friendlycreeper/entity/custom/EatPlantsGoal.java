package net.quaneria.friendlycreeper.entity.custom;

import java.util.EnumSet;
import java.util.function.IntSupplier;

import net.quaneria.friendlycreeper.ModConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jspecify.annotations.Nullable;

/**
 * Foraging AI. Walks to a block of edible plant and nibbles through a time-based, animated meal
 * rather than a single instant eat. The foods are:
 *
 * <ul>
 *   <li>{@link Food#LEAF_LITTER}: leaf litter on the ground.</li>
 *   <li>{@link Food#BERRIES}: a sweet-berry bush of age 2 or more.</li>
 *   <li>{@link Food#GLOW_BERRIES}: cave vines carrying glow berries.</li>
 *   <li>{@link Food#LEAVES}: any leaf block within reach.</li>
 * </ul>
 *
 * <p>Each goes through the same phases:</p>
 *
 * <ol>
 *   <li>{@link Phase#WALK}: navigate to a food block found further away.</li>
 *   <li>{@link Phase#EAT}: once in reach, hold still and play an eating action with
 *       periodic bite sounds for a food-specific duration. Near the end of the eating time, the
 *       block is actually consumed.</li>
 * </ol>
 *
 * <p>Consumption:</p>
 *
 * <ul>
 *   <li>Leaf litter and leaves are destroyed.</li>
 *   <li>A sweet-berry bush is reset to age 1.</li>
 *   <li>Glow berries are removed by clearing the berries state of the vine.</li>
 *   <li>Nothing is consumed if the block is no longer the expected food.</li>
 * </ul>
 */
public class EatPlantsGoal extends Goal {

    /** Heal value for leaf litter. */
    private static final float LITTER_HEAL = 2F;

    /** Heal value for sweet berries. */
    private static final float BERRY_HEAL = 4F;

    /** Heal value for glow berries. */
    private static final float GLOW_BERRY_HEAL = 10F;
    
    /** Heal value for leaves. */
    private static final float LEAVES_HEAL = 8F;

    /** Maximum vertical distance between creeper feet and a glow-berry vine block. */
    private static final int GLOW_BERRY_MAX_HEIGHT = 2;

    /** Bite interval in ticks. */
    private static final int BITE_INTERVAL = 5;

    /** How close (horizontal distance) a creeper must be to start eating. */
    private static final double REACH = 1.8;

    /** Range to seek berries. */
    private static final int SEEK_RADIUS = 12;

    /** Range to seek leaf litter. */
    private static final int LITTER_SEEK_RADIUS = 8;

    /** Speed modifier when walking toward found food. */
    private static final double WALK_SPEED = 1.0;

    /** Abandon a walk-to-food task when a creeper can't seem to reach it. */
    private static final int WALK_GIVE_UP_TICKS = 300;

    /** Cool-down after a failed walk-to-food, before another attempt. */
    private static final int COOLDOWN_AFTER_FAIL = 200;

    /** How long an unreachable food spot stays blacklisted (1 minute). */
    private static final int BLOCKED_TICKS = 1_200;

    /** Destroy leaf-litter when eaten. true = the tile disappears. */
    private static final boolean DESTROY_LEAF_LITTER = true;

    /** Destroy leaves when eaten. true = the leaf block disappears. */
    private static final boolean DESTROY_LEAVES = true;

    /** Kind of food; holds the eating duration and the heal value. */
    private enum Food {
        /**
         * NONE lasts zero ticks, so a meal of this kind ends on its first check.
         */
        NONE(() -> 0, 0F),
        /**
         * Durations are read from the config on every call, so a config change also affects a meal
         * already under way.
         */
        LEAF_LITTER(() -> ModConfig.get().litterEatTicks(), LITTER_HEAL),
        BERRIES(() -> ModConfig.get().berryEatTicks(), BERRY_HEAL),
        GLOW_BERRIES(() -> ModConfig.get().glowBerryEatTicks(), GLOW_BERRY_HEAL),
        LEAVES(() -> ModConfig.get().leavesEatTicks(), LEAVES_HEAL);

        private final IntSupplier ticks;
        final float heal;

        Food(IntSupplier ticks, float heal) {
            this.ticks = ticks;
            this.heal = heal;
        }

        int ticks() {
            return ticks.getAsInt();
        }
    }

    private enum Phase { WALK, EAT }

    private final PlantEater eater;
    private final Mob mob;

    /** Block being approached or eaten; {@code null} when idle. */
    private @Nullable BlockPos food;

    /** A walkable spot to stand on; distinct from {@link #food} for hanging glow-berries. */
    private @Nullable BlockPos standPos;

    /** Blacklist state for a food whose walk-to failed recently. */
    private @Nullable BlockPos blockedFood;
    /**
     * Game time after which blockedFood may be sought again; only one position is blacklisted at a
     * time.
     */
    private long blockedUntil;

    /** Game time before which this goal won't try again. */
    private long nextSeekTime;

    /**
     * Phase starts as EAT and stop() resets it to EAT; canUse() switches to WALK only when a far
     * search succeeds.
     */
    private Phase phase = Phase.EAT;

    /** Current eating action passed to {@code PlantEater.setEatingAction()}. */
    private int action = 0;

    /** Ticks spent walking to the current food (reset by {@link #start()}). */
    private int walkTicks;
    /**
     * walkTicks value at the last moveTo(), used to space out re-pathing.
     */
    private int lastRepath;

    /** Game tick when the current meal began (eat phase only). */
    private long startTime;

    /** Bite count already played for the current meal. */
    private int lastBite;

    /** Whether the current meal's food has already been consumed. */
    private boolean eaten;

    /** Food kind of the current target. */
    private Food kind = Food.NONE;

    public EatPlantsGoal(PlantEater eater) {
        this.eater = eater;
        this.mob = eater.asMob();
        // MOVE and LOOK keep other goals using these flags from steering or turning the mob
        // mid-meal.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!eater.canSeekFood()) return false;
        
        // Wait out the cool-down after a finished meal or a failed walk-to-food.
        final long now = this.mob.level().getGameTime();
        if (now < nextSeekTime) return false;
        
        // Randomly search for berries further away.
        if (this.mob.getRandom().nextInt(ModConfig.get().berrySeekChance) == 0 && findFar(false)) {
            this.phase = Phase.WALK;
            return true;
        }
        
        // Randomly search for leaf litter further away.
        if (this.mob.getRandom().nextInt(ModConfig.get().litterSeekChance) == 0 && findFar(true)) {
            this.phase = Phase.WALK;
            return true;
        }

        if (this.eater.canEatPlants() && this.mob.getRandom().nextInt(ModConfig.get().eatCheckChance) == 0) {
            if (findFood()) {
                this.phase = Phase.EAT;
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (this.food == null || !this.eater.canSeekFood()) return false;
        if (this.phase == Phase.WALK) {
            // Keep going while the food still stands, giving up after WALK_GIVE_UP_TICKS.
            return this.walkTicks < WALK_GIVE_UP_TICKS && foodOf(this.mob.level().getBlockState(this.food)) == this.kind;
        }
        
        // Eating.
        if (!this.eater.canEatPlants() || this.elapsed() >= this.kind.ticks())
            return false;
        
        // After eat() the block no longer matches (for example a bush reset to age 1), so the
        // eaten flag keeps the animation running until the full duration.
        return this.eaten || foodOf(this.mob.level().getBlockState(this.food)) == this.kind;
    }

    @Override
    public void start() {
        this.walkTicks = 0;
        // -100 satisfies both repath spacing tests on the very first walk tick.
        this.lastRepath = -100; // path immediately on the first tick

        // Food already within reach: start the meal immediately.
        if (this.phase == Phase.EAT) {
            this.beginMeal();
        }
    }

    /** Starts the meal and its eating action. */
    private void beginMeal() {
        this.phase = Phase.EAT;
        // Recompute the action from the current height difference.
        if (this.food != null) {
            // findFar() does not set an action, so a meal reached by walking gets its action here.
            this.action = actionFor(this.kind, this.food.getY() - this.mob.blockPosition().getY());
        }

        this.mob.getNavigation().stop();
        this.startTime = this.mob.level().getGameTime();
        this.lastBite = 0;
        this.eaten = false;
        this.eater.setEatingAction(this.action);
    }

    /** Is the creeper within eating range of the target food from its current feet? */
    private boolean inReach() {
        if (this.food == null) return false;
        
        double dx = this.food.getX() + 0.5 - this.mob.getX();
        double dz = this.food.getZ() + 0.5 - this.mob.getZ();

        // Compares squared distances: REACH 1.8 gives a limit of 3.24.
        if (dx * dx + dz * dz > REACH * REACH)
            return false;
        final int dy = this.food.getY() - this.mob.blockPosition().getY();
        // Horizontal reach is not enough; the height must also give a nonzero action, e.g. a
        // sweet-berry bush one block above the feet is out of reach.
        return actionFor(this.kind, dy) != 0;
    }

    @Override
    public void tick() {
        if (this.food == null) return;

        if (this.phase == Phase.WALK) {
            this.walkTick();
            return;
        }

        // EAT phase: hold still and look at the food.
        this.mob.getNavigation().stop();
        // Looks at eye height so the head stays level instead of tilting toward the block.
        this.mob.getLookControl().setLookAt(this.food.getX() + 0.5, this.mob.getEyeY(), this.food.getZ() + 0.5);

        final long elapsed = this.elapsed();

        // Periodically play bite sounds.
        final int bite = (int) (elapsed / BITE_INTERVAL);
        // bite = elapsed / 5, so sounds play at elapsed 5, 10, 15 and so on, never at 0.
        if (bite > this.lastBite) {
            this.lastBite = bite;
            this.eater.playBiteSound();
        }

        // Consume the food two ticks before the meal ends.
        if (!this.eaten && elapsed >= this.kind.ticks() - 2) {
            this.eaten = true;
            this.eat();
        }
    }

    /** Walking-target management during the walk phase. */
    private void walkTick() {
        this.walkTicks++;

        // When in reach but eating is not allowed, the mob stops issuing paths; walkTicks keeps
        // counting toward the give-up limit.
        if (this.inReach()) {
            if (this.eater.canEatPlants()) {
                this.beginMeal();
            }
            return;
        }

        this.mob.getLookControl().setLookAt(
                this.food.getX() + 0.5, this.food.getY() + 0.5, this.food.getZ() + 0.5);
        // Re-paths when navigation finishes or every 20 ticks, but never more often than every 10
        // ticks.
        if ((this.mob.getNavigation().isDone() || this.walkTicks - this.lastRepath >= 20)
                && this.walkTicks - this.lastRepath >= 10) {
            this.lastRepath = this.walkTicks;
            // standPos is set by findFar(); it differs from food only for glow berries.
            final BlockPos goal = this.standPos != null ? this.standPos : this.food;
            this.mob.getNavigation().moveTo(goal.getX() + 0.5, goal.getY(), goal.getZ() + 0.5, WALK_SPEED);
        }
    }

    @Override
    public void stop() {
        final long now = this.mob.level().getGameTime();
        final boolean ate = this.phase == Phase.EAT && this.eaten;
        // Only a walk timeout counts as a failure; other early stops use the short 40-tick
        // cool-down.
        final boolean failed = this.phase == Phase.WALK && this.walkTicks >= WALK_GIVE_UP_TICKS;

        if (failed && this.food != null) {
            this.blockedFood = this.food;
            this.blockedUntil = now + BLOCKED_TICKS;
        }
        // Cool-down depends on whether the walk failed, a meal was finished, or neither.
        this.nextSeekTime = now + (failed ? COOLDOWN_AFTER_FAIL : ate ? ModConfig.get().eatCooldownTicks() : 40);

        this.eater.setEatingAction(0);
        this.mob.getNavigation().stop();
        // Clearing food makes tick() a no-op and canContinueToUse() false until a new target is
        // found.
        this.food = this.standPos = null;
        this.kind = Food.NONE;
        this.action = 0;
        this.phase = Phase.EAT;
    }

    /** Elapsed ticks in the current meal. */
    private long elapsed() {
        return this.mob.level().getGameTime() - this.startTime;
    }

    // Internal helpers.

    /** Food classification of a block state. */
    private static Food foodOf(BlockState state) {
        if (state.is(Blocks.LEAF_LITTER)) return Food.LEAF_LITTER;
        // Only bushes of age 2 or 3 count as food.
        if (state.is(Blocks.SWEET_BERRY_BUSH) && state.getValue(BlockStateProperties.AGE_3) >= 2)
            return Food.BERRIES;
        if ((state.is(Blocks.CAVE_VINES) || state.is(Blocks.CAVE_VINES_PLANT))
                && state.getValue(BlockStateProperties.BERRIES))
            return Food.GLOW_BERRIES;
        if (state.is(BlockTags.LEAVES))
            return Food.LEAVES;
        return Food.NONE;
    }

    /** Eating action for a food kind at a height relative to the feet; 0 if out of reach. */
    private static int actionFor(Food food, int dy) {
        return switch (food) {
            // Ground foods: at or below the feet. Glow berries: any height, with action 2 when
            // above the feet. Leaves: only at feet level or one block up.
            case LEAF_LITTER, BERRIES -> dy <= 0 ? 1 : 0;
            case GLOW_BERRIES -> dy <= 0 ? 1 : 2;
            case LEAVES -> dy == 0 ? 1 : dy == 1 ? 2 : 0;
            case NONE -> 0;
        };
    }

    /** Picks the closest food within reach, using the squared XZ distance plus a vertical bias. */
    private boolean findFood() {
        final Level level = this.mob.level();
        final BlockPos feet = this.mob.blockPosition();

        BlockPos best = null;
        Food bestKind = Food.NONE;
        int bestAction = 0;
        double bestDistance = Double.MAX_VALUE;

        // ceil(1.8) = 2, so a 5x5 column square is scanned and trimmed to the reach circle.
        final int range = (int) Math.ceil(REACH);
        
        // Scan the square around the feet, keeping only columns within reach.
        for (int dx = -range; dx <= range; dx++) {
            for (int dz = -range; dz <= range; dz++) {
                final double offX = feet.getX() + dx + 0.5 - this.mob.getX();
                final double offZ = feet.getZ() + dz + 0.5 - this.mob.getZ();

                final double flat = offX * offX + offZ * offZ;
                if (flat > REACH * REACH) continue;
                
                // Heights from one below the feet to two above cover every height actionFor() can
                // accept.
                for (int dy = -1; dy <= 2; dy++) {
                    final BlockPos pos = feet.offset(dx, dy, dz);
                    final Food found = foodOf(level.getBlockState(pos));

                    if (found == Food.NONE) continue;
                    
                    // Skip food that can't be eaten from this height.
                    final int foundAction = actionFor(found, dy);
                    if (foundAction == 0) continue;
                    
                    // Each block of height difference adds 0.25. The strict comparison keeps the
                    // first candidate on ties, in dx, dz, dy scan order.
                    double distance = flat + Math.abs(dy) * 0.25;
                    if (distance >= bestDistance) continue;
                    
                    bestDistance = distance;
                    best = pos;
                    bestKind = found;
                    bestAction = foundAction;
                }
            }
        }
        
        // Couldn't find food in range.
        if (best == null) return false;
        
        this.food = best;
        this.kind = bestKind;
        this.action = bestAction;
        return true;
    }

    /** Looks further (within an XZ radius of 12, or 8 for litter) for berry or leaf-litter food. */
    private boolean findFar(boolean litter) {
        final int radius = litter ? LITTER_SEEK_RADIUS : SEEK_RADIUS;
        final Level level = this.mob.level();
        final BlockPos feet = this.mob.blockPosition();
        final long now = level.getGameTime();

        BlockPos best = null, bestStand = null;
        Food bestKind = Food.NONE;
        double bestD = Double.MAX_VALUE;

        // Search a vertical cylinder around the feet.
        for (int sx = -radius; sx <= radius; sx++) {
            for (int sz = -radius; sz <= radius; sz++) {
                // Trims the square to a circle; radius 12 keeps columns with sx²+sz² <= 144.
                if (sx * sx + sz * sz > radius * radius) continue;
                // Looks as high as 8 above the feet for hanging vines and as low as 3 below.
                for (int sy = -3; sy <= 8; sy++) {
                    final BlockPos pos = feet.offset(sx, sy, sz);
                    if (!level.hasChunkAt(pos)) continue; // never force-load chunks
                    final Food food = foodOf(level.getBlockState(pos));

                    // Leaves are never sought from afar; a litter search accepts only litter, the
                    // other search only ripe bushes and glow berries.
                    if (litter ? food != Food.LEAF_LITTER : food != Food.BERRIES && food != Food.GLOW_BERRIES)
                        continue;

                    // Skip a recently assumed-unreachable position.
                    if (this.blockedFood != null && now < this.blockedUntil && this.blockedFood.equals(pos))
                        continue;

                    // Hanging glow berries need a spot to stand below them.
                    BlockPos stand = pos;
                    if (food != Food.BERRIES && food != Food.LEAF_LITTER) {
                        stand = standBelow(level, pos);
                        if (stand == null) continue; // no floor close enough below
                    } else if (sy > (food == Food.LEAF_LITTER ? 0 : 1)) {
                        continue; // ground food only up to body height
                    }

                    // Keep the closest candidate.
                    final double d = sx * sx + sz * sz + sy * sy;
                    if (d < bestD) {
                        bestD = d;
                        best = pos;
                        bestStand = stand;
                        bestKind = food;
                    }
                }
            }
        }

        if (best == null) return false;
        this.food = best;
        this.standPos = bestStand;
        this.kind = bestKind;
        return true;
    }

    /** Walkable spot beneath a hanging vine, or {@code null} if the floor is too far down. */
    private @Nullable
    static BlockPos standBelow(Level level, BlockPos vine) {
        BlockPos p = vine;
        for (int i = 0; i < 6; i++) {
            BlockPos below = p.below();
            if (!level.getBlockState(below).getCollisionShape(level, below).isEmpty())
                return (vine.getY() - p.getY() <= GLOW_BERRY_MAX_HEIGHT) ? p : null;
            p = below;
        }
        return null; // no floor found within range
    }

    /** Consumes the target block and awards nearby advancements. */
    private void eat() {
        if (this.food == null) return;

        final Level level = this.mob.level();
        final BlockState state = level.getBlockState(this.food);

        // The block may have changed during the meal; then nothing is consumed and no advancement
        // is awarded.
        if (foodOf(state) != this.kind) return;

        switch (this.kind) {
            case LEAF_LITTER -> {
                // false drops no items.
                if (DESTROY_LEAF_LITTER) level.destroyBlock(this.food, false);
            }
            case BERRIES -> {
                // Flag 2 sends the change to clients without a neighbour update.
                level.setBlock(this.food, state.setValue(BlockStateProperties.AGE_3, 1), 2);
            }
            case GLOW_BERRIES -> {
                level.setBlock(this.food, state.setValue(BlockStateProperties.BERRIES, false), 2);
            }
            case LEAVES -> {
                if (DESTROY_LEAVES) level.destroyBlock(this.food, false);
            }
            // Returns before awarding anything.
            default -> { return; }
        }
        // The foraging advancements are for seeing a vanilla creeper eat, so a crep awards none.
        if (!(this.mob instanceof FCreeper)) {
            if (this.kind == Food.LEAVES) FCreeper.awardNearby(this.mob, 16.0, "leaf_snack", null);
            String part = switch (this.kind) {
                case LEAF_LITTER -> "leaf_litter";
                case BERRIES -> "berries";
                case LEAVES -> "leaves";
                // The remaining case here is GLOW_BERRIES.
                default -> "glow_berries";
            };
            FCreeper.awardNearby(this.mob, 16.0, "sweet_tooth", part);
            // Awarded only on a server level while it is dark outside.
            if (level instanceof ServerLevel sl && sl.isDarkOutside())
                FCreeper.awardNearby(this.mob, 16.0, "midnight_snack", null);
        }
    }
}
