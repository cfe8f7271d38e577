// Stand-in for Minecraft: makes the damage sources of a level; the types join their tags here.
package net.minecraft.world.damagesource;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

public class DamageSources {
    private static final DamageType GENERIC = new DamageType("generic");
    private static final DamageType PLAYER_ATTACK = new DamageType("player");
    private static final DamageType MOB_ATTACK = new DamageType("mob");
    private static final DamageType EXPLOSION = new DamageType("explosion");

    static {
        // Only the explosion type joins a tag in this class; the game gives damage types their
        // tags from data files.
        DamageTypeTags.IS_EXPLOSION.add(EXPLOSION);
    }

    public DamageSource generic() {
        return new DamageSource(GENERIC, null, null);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(PLAYER_ATTACK, player, player);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(MOB_ATTACK, mob, mob);
    }

    public DamageSource explosion(@Nullable Entity source, @Nullable Entity causer) {
        return new DamageSource(EXPLOSION, source, causer);
    }
}
