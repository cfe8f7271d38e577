// Stand-in for Minecraft: follows the nearest player holding a tempting item; a moving player may scare it off.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;

public class TemptGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final Ingredient items;
    private final boolean canScare;
    protected Player player;
    private double px, py, pz, pRotX, pRotY;
    private int calmDown;

    public TemptGoal(PathfinderMob mob, double speedModifier, Ingredient items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        this.canScare = canScare;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (calmDown > 0) {
            calmDown--;
            return false;
        }
        double range = mob.getAttributeValue(Attributes.TEMPT_RANGE);
        player = null;
        for (Player candidate : mob.level().players()) {
            if (candidate.isAlive() && !candidate.isSpectator() && mob.distanceToSqr(candidate) <= range * range
                    && (items.test(candidate.getMainHandItem()) || items.test(candidate.getOffhandItem()))
                    && (player == null || mob.distanceToSqr(candidate) < mob.distanceToSqr(player))) {
                player = candidate;
            }
        }
        return player != null;
    }

    /** Within 6 blocks, a scaring goal gives up as soon as the player moves or turns. */
    @Override
    public boolean canContinueToUse() {
        if (canScare() && player != null) {
            if (mob.distanceToSqr(player) < 36.0) {
                if (player.distanceToSqr(px, py, pz) > 0.01 || Math.abs(player.getXRot() - pRotX) > 5.0
                        || Math.abs(player.getYRot() - pRotY) > 5.0) {
                    return false;
                }
            } else {
                px = player.getX();
                py = player.getY();
                pz = player.getZ();
            }
            pRotX = player.getXRot();
            pRotY = player.getYRot();
        }
        return canUse();
    }

    protected boolean canScare() {
        return canScare;
    }

    @Override
    public void start() {
        px = player.getX();
        py = player.getY();
        pz = player.getZ();
        pRotX = player.getXRot();
        pRotY = player.getYRot();
    }

    @Override
    public void stop() {
        player = null;
        mob.getNavigation().stop();
        // This stub counts 100 calls of canUse, unlike the game, which sets reducedTickDelay(100),
        // or 50, since it checks canUse only every other tick.
        calmDown = 100;
    }

    @Override
    public void tick() {
        mob.getLookControl().setLookAt(player, 30f, 30f);
        if (mob.distanceToSqr(player) < 6.25) {
            mob.getNavigation().stop();
        } else {
            mob.getNavigation().moveTo(player, speedModifier);
        }
    }
}
