package net.quaneria.friendlycreeper.entity.custom;

import net.minecraft.world.entity.Mob;

/**
 * What {@link EatPlantsGoal} needs from its mob:
 *
 * <ul>
 *   <li>{@link #canSeekFood()} / {@link #canEatPlants()}: search gate and eat gate.</li>
 *   <li>{@link #setEatingAction} / {@link #playBiteSound}: drive the biting pose and sound.</li>
 * </ul>
 */
public interface PlantEater {

    /** The underlying mob, for pathfinding and world access. */
    Mob asMob();

    /** Whether this mob may currently look for food. */
    boolean canSeekFood();

    /** Whether it can nibble right now. */
    boolean canEatPlants();

    /**
     * Set current eating action; 0 when not eating.
     */
    void setEatingAction(int action);

    /** Plays the biting/chewing sound. */
    void playBiteSound();
}
