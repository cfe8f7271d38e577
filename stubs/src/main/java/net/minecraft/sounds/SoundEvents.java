// Stand-in for Minecraft: the sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * These are not registered, unlike the game; each is only its id.
 */
public final class SoundEvents {
    public static final SoundEvent CREEPER_DEATH = create("entity.creeper.death");
    public static final SoundEvent CREEPER_HURT = create("entity.creeper.hurt");
    public static final SoundEvent CREEPER_PRIMED = create("entity.creeper.primed");
    public static final SoundEvent PARROT_IMITATE_CREEPER = create("entity.parrot.imitate.creeper");

    private static SoundEvent create(String name) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(name));
    }
}
