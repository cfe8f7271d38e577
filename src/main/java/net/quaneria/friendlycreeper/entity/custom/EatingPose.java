package net.quaneria.friendlycreeper.entity.custom;

/**
 * Exposes the current eating action for animations.
 */
public interface EatingPose {

    /** Active eating action; 0 when not eating. */
    int friendlycreeper$eatAction();
}
