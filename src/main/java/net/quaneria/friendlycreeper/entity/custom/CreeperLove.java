package net.quaneria.friendlycreeper.entity.custom;

/**
 * Read/clear access to the "in love" state of a creeper.
 */
public interface CreeperLove {

    /**
     * True while the creeper is in love; cleared by friendlycreeper$endLove().
     */
    boolean friendlycreeper$isInLove();

    void friendlycreeper$endLove();
}
