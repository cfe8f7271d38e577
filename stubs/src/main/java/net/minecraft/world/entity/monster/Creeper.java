// Stand-in for Minecraft: the vanilla creeper, with a plain goal set and a swell that ends in a blast.
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private static final EntityDataAccessor<Integer> DATA_SWELL_DIR =
            SynchedEntityData.defineId(Creeper.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_IS_IGNITED =
            SynchedEntityData.defineId(Creeper.class, EntityDataSerializers.BOOLEAN);
    private static final int MAX_SWELL = 30;
    private int swell;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_SWELL_DIR, -1);
        builder.define(DATA_IS_IGNITED, false);
    }

    /**
     * Unlike the game's creeper, no swell goal, cat avoidance or target goals are added.
     */
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new FloatGoal(this));
        goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0, false));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8f, 0.02f));
        goalSelector.addGoal(6, new RandomLookAroundGoal(this));
    }

    /**
     * The game ignites the creeper on flint and steel; this stub does not.
     */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return super.mobInteract(player, hand);
    }

    /** Swells while ignited or its target is within 3 blocks, shrinks otherwise; full swell explodes. */
    @Override
    public void tick() {
        if (isAlive()) {
            LivingEntity target = getTarget();
            if (!level().isClientSide()) {
                // The game keeps swelling until the target is over 7 blocks away or unseen; here
                // it reverses at 3.
                setSwellDir(isIgnited() || target != null && distanceToSqr(target) < 9.0 ? 1 : -1);
            }
            swell = Math.max(0, Math.min(MAX_SWELL, swell + getSwellDir()));
            if (swell == MAX_SWELL && level() instanceof ServerLevel level) {
                explode(level);
            }
        }
        super.tick();
    }

    /** Hurts living entities within 3 blocks as an explosion this creeper caused, then goes. */
    private void explode(ServerLevel level) {
        // Unlike the game, no blocks break and nothing is knocked back.
        for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(3.0),
                e -> e != this && e.isAlive())) {
            victim.hurtServer(level, level.damageSources().explosion(this, this),
                    (float) (12.0 * (1.0 - Math.sqrt(distanceToSqr(victim)) / 6.0)));
        }
        discard();
    }

    public int getSwellDir() {
        return entityData.get(DATA_SWELL_DIR);
    }

    public void setSwellDir(int dir) {
        entityData.set(DATA_SWELL_DIR, dir);
    }

    public boolean isIgnited() {
        return entityData.get(DATA_IS_IGNITED);
    }

    public void ignite() {
        entityData.set(DATA_IS_IGNITED, true);
    }
}
