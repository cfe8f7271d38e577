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
    private static final DamageType FALL = new DamageType("fall");
    private static final DamageType IN_FIRE = new DamageType("inFire");

    static {
        DamageTypeTags.IS_EXPLOSION.add(EXPLOSION);
        DamageTypeTags.IS_FALL.add(FALL);
        DamageTypeTags.BYPASSES_ARMOR.add(FALL);
        DamageTypeTags.IS_FIRE.add(IN_FIRE);
        DamageTypeTags.PANIC_ENVIRONMENTAL_CAUSES.add(IN_FIRE);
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

    public DamageSource fall() {
        return new DamageSource(FALL, null, null);
    }

    public DamageSource inFire() {
        return new DamageSource(IN_FIRE, null, null);
    }
}
