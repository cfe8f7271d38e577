/*
 * Extends vanilla creepers with plant eating and glow-berry breeding. The registerGoals hook adds
 * EatPlantsGoal, and the PlantEater and EatingPose methods at the bottom serve it. The eating
 * action is kept in synched entity data so that clients can render it. On the server, each glow
 * berry fed is counted until the configured number puts the creeper in love. Each tick then counts
 * down love and cooldown, finds the nearest other creeper in love and walks to it. After enough
 * mating ticks within reach, the lower-id creeper of the pair spawns a baby FCreeper and ends love
 * for both.
 */
package net.quaneria.friendlycreeper.mixin;

import net.quaneria.friendlycreeper.ModConfig;
import net.quaneria.friendlycreeper.entity.ModEntities;
import net.quaneria.friendlycreeper.entity.custom.CreeperLove;
import net.quaneria.friendlycreeper.entity.custom.EatPlantsGoal;
import net.quaneria.friendlycreeper.entity.custom.EatingPose;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;
import net.quaneria.friendlycreeper.entity.custom.PlantEater;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds behaviour to regular {@link Creeper}s: they look for plants to eat,
 * and creepers fed enough glow berries fall in love and breed with each
 * other, producing a baby {@link FCreeper}.
 *
 * <p>All breeding tunables (feeds needed, love/mating time, baby growth,
 * cooldown) come from {@link ModConfig}.
 */
@Mixin(Creeper.class)
public abstract class CreeperMixin extends Monster implements PlantEater, CreeperLove, EatingPose {

    /**
     * Reuses the vanilla generic eating sound event for feeding and chewing.
     */
    @Unique
    private static final SoundEvent FRIENDLYCREEPER_BITE = SoundEvent.createVariableRangeEvent(
            Identifier.fromNamespaceAndPath("minecraft", "entity.generic.eat"));

    /**
     * Holds the current eating pose number. Zero means not eating.
     */
    @Unique
    private static final EntityDataAccessor<Integer> FRIENDLYCREEPER_EATING =
            SynchedEntityData.defineId(Creeper.class, EntityDataSerializers.INT);

    /**
     * Squared 2.5 blocks. A partner farther than this is walked toward and resets mating progress.
     */
    @Unique
    private static final double MEET_DISTANCE_SQR = 2.5 * 2.5;

    @Unique
    private static final double PRESSED_DISTANCE_SQR = 1.0;

    @Unique
    private static final int BABY_AGE = -24000;

    /**
     * Counts berries fed toward glowBerriesNeeded. It resets to 0 when love starts or is ended by
     * a partner.
     */
    @Unique
    private int friendlycreeper$glowFed = 0;

    /**
     * Ticks of love left. A creeper is in love while this is above 0.
     */
    @Unique
    private int friendlycreeper$loveTicks = 0;

    /**
     * Ticks spent close to a partner. It resets whenever the partner is lost or farther than 2.5
     * blocks.
     */
    @Unique
    private int friendlycreeper$mateTicks = 0;

    /**
     * Ticks left before the creeper can be fed again after breeding.
     */
    @Unique
    private int friendlycreeper$cooldown = 0;

    protected CreeperMixin(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void friendlycreeper$defineEating(SynchedEntityData.Builder builder, CallbackInfo ci) {
        builder.define(FRIENDLYCREEPER_EATING, 0);
    }

    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void friendlycreeper$addEatGoal(CallbackInfo ci) {
        this.goalSelector.addGoal(4, new EatPlantsGoal(this));
    }

    /**
     * Only glow berries are handled. Any other item falls through to vanilla mobInteract.
     */
    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void friendlycreeper$feedGlowBerries(Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = player.getItemInHand(hand);
        if (!stack.is(Items.GLOW_BERRIES)) {
            return;
        }
        // The result is set before the side check, so vanilla handling is skipped for glow berries
        // on both sides. This includes the case where the berries are refused below.
        cir.setReturnValue(InteractionResult.SUCCESS);
        if (!(this.level() instanceof ServerLevel level)) {
            return;
        }
        // While in love or cooling down, the berry is not consumed and nothing is counted, though
        // the interaction still reports success.
        if (this.friendlycreeper$loveTicks > 0 || this.friendlycreeper$cooldown > 0) {
            return;
        }
        stack.consume(1, player);
        this.friendlycreeper$glowFed++;
        this.playSound(FRIENDLYCREEPER_BITE, 0.8F, 1.0F);
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, this.getX(), this.getY() + 1.0, this.getZ(),
                3, 0.3, 0.3, 0.3, 0.0);
        // For example, with glowBerriesNeeded at 3, the third accepted berry resets the count to 0
        // and starts the configured love time.
        if (this.friendlycreeper$glowFed >= ModConfig.get().glowBerriesNeeded) {
            this.friendlycreeper$glowFed = 0;
            this.friendlycreeper$loveTicks = ModConfig.get().loveTicks();
            level.sendParticles(ParticleTypes.HEART, this.getX(), this.getY() + 1.2, this.getZ(),
                    7, 0.4, 0.4, 0.4, 0.0);
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void friendlycreeper$loveTick(CallbackInfo ci) {
        // The cooldown counts down on every tick, whether or not the creeper is in love.
        if (this.friendlycreeper$cooldown > 0) {
            this.friendlycreeper$cooldown--;
        }
        if (this.friendlycreeper$loveTicks <= 0 || !(this.level() instanceof ServerLevel level)) {
            return;
        }
        // Love time is frozen while mateTicks is non-zero, so a pair that is mating does not run
        // out of love.
        if (this.friendlycreeper$mateTicks == 0) {
            this.friendlycreeper$loveTicks--;
        }
        if (this.tickCount % 20 == 0) {
            level.sendParticles(ParticleTypes.HEART, this.getX(), this.getY() + 1.2, this.getZ(),
                    1, 0.3, 0.3, 0.3, 0.0);
        }
        Creeper self = (Creeper) (Object) this;
        // Returning here leaves mateTicks untouched, so mating progress survives a short
        // interruption.
        if (this.getTarget() != null || self.getSwellDir() > 0 || self.isIgnited()) {
            return; // targeting or swelling takes priority
        }

        Creeper partner = null;
        double bestSqr = Double.MAX_VALUE;
        // Searches 10 blocks out horizontally and 4 vertically, and keeps the candidate in love at
        // the smallest squared distance.
        for (Creeper candidate : level.getEntitiesOfClass(Creeper.class,
                this.getBoundingBox().inflate(10.0, 4.0, 10.0),
                c -> c != self && c.isAlive() && c instanceof CreeperLove love && love.friendlycreeper$isInLove())) {
            double distance = this.distanceToSqr(candidate);
            if (distance < bestSqr) {
                bestSqr = distance;
                partner = candidate;
            }
        }
        if (partner == null) {
            this.friendlycreeper$mateTicks = 0;
            return;
        }

        if (bestSqr > MEET_DISTANCE_SQR) {
            this.friendlycreeper$mateTicks = 0;
            if (this.tickCount % 10 == 0) {
                this.getNavigation().moveTo(partner, 1.0);
            }
            return;
        }

        this.getLookControl().setLookAt(partner, 30.0F, 30.0F);
        // Between 1 and 2.5 blocks away, it re-paths at the slower speed 0.7 every 5 ticks. Within
        // 1 block it stops so the pair stays pressed together.
        if (bestSqr > PRESSED_DISTANCE_SQR) {
            if (this.tickCount % 5 == 0) {
                this.getNavigation().moveTo(partner, 0.7);
            }
        } else {
            this.getNavigation().stop();
        }

        // gentle hop toward the partner, done by the lower-id creeper of the pair
        if (self.getId() < partner.getId() && this.friendlycreeper$mateTicks % 8 == 0 && this.onGround()) {
            // The vertical part is dropped before normalising, so the hop always has the same
            // horizontal strength, 0.14, plus a lift of 0.18.
            Vec3 toward = partner.position().subtract(this.position());
            Vec3 dir = new Vec3(toward.x, 0.0, toward.z).normalize();
            this.push(dir.x * 0.14, 0.18, dir.z * 0.14);
        }

        // The test uses the value before the increment. The first close tick tests 0 and shows a
        // heart, then hearts appear every 20 ticks after that.
        if (this.friendlycreeper$mateTicks++ % 20 == 0) {
            level.sendParticles(ParticleTypes.HEART, this.getX(), this.getY() + 1.2, this.getZ(),
                    1, 0.3, 0.3, 0.3, 0.0);
        }
        // Each creeper counts its own mateTicks. The higher-id one just keeps counting until its
        // partner spawns the baby and ends its love.
        if (this.friendlycreeper$mateTicks < ModConfig.get().matingTicks()) {
            return;
        }

        // done mating — exactly one partner spawns the baby
        if (self.getId() < partner.getId()) {
            // If create returns null, no baby appears, but love still ends for both below.
            FCreeper baby = ModEntities.FCREEPER.create(level, EntitySpawnReason.BREEDING);
            if (baby != null) {
                baby.setAge(-ModConfig.get().babyGrowTicks());
                // The baby is placed at the horizontal midpoint of the pair, at this creeper's
                // height.
                baby.setPos((this.getX() + partner.getX()) / 2.0, this.getY(), (this.getZ() + partner.getZ()) / 2.0);
                level.addFreshEntity(baby);
                for (ServerPlayer nearby : level.players()) {
                    // Players within 16 blocks of the baby, squared 256, get the advancement.
                    if (nearby.distanceToSqr(baby) <= 16.0 * 16.0) {
                        FCreeper.award(nearby, "love_in_the_air");
                    }
                }
                level.sendParticles(ParticleTypes.HEART, baby.getX(), baby.getY() + 0.6, baby.getZ(),
                        10, 0.4, 0.3, 0.4, 0.0);
            }
            this.friendlycreeper$finishBreeding();
            ((CreeperLove) partner).friendlycreeper$endLove();
        }
    }

    /**
     * Clears love and mating and starts the breed cooldown, which blocks feeding until it counts
     * down to zero.
     */
    @Unique
    private void friendlycreeper$finishBreeding() {
        this.friendlycreeper$loveTicks = 0;
        this.friendlycreeper$mateTicks = 0;
        this.friendlycreeper$cooldown = ModConfig.get().breedCooldownTicks();
    }

    /**
     * Read by other creepers' partner search, so only a creeper with love time left can be chosen
     * as a mate.
     */
    @Override
    public boolean friendlycreeper$isInLove() {
        return this.friendlycreeper$loveTicks > 0;
    }

    /**
     * Called by the spawning creeper on its partner. It also clears the partner's berry count.
     */
    @Override
    public void friendlycreeper$endLove() {
        this.friendlycreeper$glowFed = 0;
        this.friendlycreeper$finishBreeding();
    }

    @Override
    public Mob asMob() {
        return this;
    }

    /**
     * Food is sought only when the creeper is not targeting, swelling, ignited or in water.
     */
    @Override
    public boolean canSeekFood() {
        Creeper self = (Creeper) (Object) this;
        return this.getTarget() == null
                && self.getSwellDir() <= 0
                && !self.isIgnited()
                && !this.isInWater();
    }

    @Override
    public boolean canEatPlants() {
        return this.canSeekFood() && this.onGround();
    }

    /**
     * Written to synched data so the value set on the server reaches clients, where
     * CreeperRendererMixin reads it.
     */
    @Override
    public void setEatingAction(int action) {
        this.entityData.set(FRIENDLYCREEPER_EATING, action);
    }

    @Override
    public int friendlycreeper$eatAction() {
        return this.entityData.get(FRIENDLYCREEPER_EATING);
    }

    @Override
    public void playBiteSound() {
        this.playSound(FRIENDLYCREEPER_BITE, 0.8F,
                (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F);
    }
}
