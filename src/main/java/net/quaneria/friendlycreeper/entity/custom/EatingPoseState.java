package net.quaneria.friendlycreeper.entity.custom;

/** Eating action state shared by the eat goal and animation state. */
public interface EatingPoseState {

    int friendlycreeper$getEatAction();

    /**
     * EatPlantsGoal's actions are 0 for not eating, 1 for low food and 2 for raised food.
     */
    void friendlycreeper$setEatAction(int action);
}
