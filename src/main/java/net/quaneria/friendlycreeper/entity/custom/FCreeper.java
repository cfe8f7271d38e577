/*
 * Implements a tameable, plant-eating creeper mob. Wild ones avoid players, eat plants, seek
 * shelter from rain and run off after landing a hit. Tamed ones follow, sit, guard or wander by
 * mode, can wear a helmet plus either a scarf or a chest, drop gunpowder, sleep near beds and
 * cheer for their owner. The goals registered in registerGoals read and write this entity's fields
 * (mode, fleeTicks, cheerLeft, cheerPending, retreatFrom, foodHolder, bedReady), and the server
 * branch of tick refreshes those fields at fixed tick intervals. Worn items and the sleeping and
 * eating flags are synced to clients for rendering, while chest contents, mode and timers go
 * through save data; player clicks are routed by held item and pointed body zone in mobInteract.
 */
package net.quaneria.friendlycreeper.entity.custom;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.quaneria.friendlycreeper.ModConfig;
import net.quaneria.friendlycreeper.entity.ModEntities;
import net.quaneria.friendlycreeper.item.ModItems;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Containers;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.ConversionParams;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class FCreeper extends TamableAnimal implements PlantEater {

    /**
     * Heal amount for grass, ferns and leaves; foodHeal falls back to it for any food that is not
     * leaf litter or a berry.
     */
    private static final float FOOD_HEAL = 7.0f;

    private static final float LEAF_LITTER_HEAL = 2.0f;
    private static final float BERRY_HEAL = 4.0f;
    private static final float GLOW_BERRY_HEAL = 10.0f;

    /**
     * Attack damage of a tamed crep with no helmet and of every wild crep; getHelmetAttackDamage
     * adds to it, and updateHelmetDamage stores the difference as a modifier.
     */
    private static final double ATTACK_DAMAGE = 2.0;
    /**
     * Base MOVEMENT_SPEED values picked by updateSpeed: wild, tamed, and tamed adult with a
     * target.
     */
    private static final double WILD_SPEED = 0.25;
    private static final double TAMED_SPEED = 0.34;
    private static final double CHARGE_SPEED = 0.4;

    /**
     * Base ATTACK_DAMAGE registered in createAttributes; the helmet modifier is added on top of
     * it.
     */
    private static final double WILD_ATTACK_DAMAGE = 2.0;
    
    /**
     * Ticks a wild crep keeps fleeing after landing a hit, which is six seconds at 20 ticks per
     * second.
     */
    private static final int FLEE_TICKS = 120;

    /**
     * Speed modifier FleeAfterHitGoal passes to navigation, faster than the 1.1 used by
     * RetreatGoal.
     */
    private static final double FLEE_SPEED = 1.6;

    /**
     * Fraction of max health at or below which a tamed adult counts as recovering; with 20 max
     * health that is 5 health or less.
     */
    private static final float PUFF_HEALTH = 0.25f;

    /**
     * Puff pushes enemies within 5 blocks: 1.8 outward horizontally plus 0.8 upward, added to
     * their current motion.
     */
    private static final double PUFF_RADIUS = 5.0;
    private static final double PUFF_KNOCKBACK = 1.8;
    private static final double PUFF_LAUNCH = 0.8;

    /**
     * Ticks between puffs, counted down every tick in updateRecovery; 200 ticks is ten seconds.
     */
    private static final int PUFF_COOLDOWN = 200;
    /**
     * Enemies within this range become retreatFrom, and players holding food within
     * FOOD_HOLDER_RANGE become foodHolder, both chosen in updateRecovery.
     */
    private static final double RETREAT_SEE_RANGE = 12.0;
    private static final double RETREAT_SPEED = 1.1;
    private static final double FOOD_HOLDER_RANGE = 16.0;

    private static final SoundEvent PUFF_SOUND =
            SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("minecraft", "entity.generic.explode"));

    /**
     * Max health with no helmet; helmet table totals have this subtracted to get the modifier
     * amount.
     */
    private static final double BASE_HEALTH = 20.0;

    /**
     * Clamp bounds for the computed health bonus of helmets missing from the table in
     * getHelmetHealthBonus.
     */
    private static final double MIN_AUTO_BONUS = 5.0;
    private static final double MAX_AUTO_BONUS = 50.0;

    /**
     * Cap on the helmet's own reduction, applied after the table or formula in getHelmetReduction.
     */
    private static final float MAX_REDUCTION = 0.60f;

    /**
     * Each enchantment protection point removes 5% of damage; points are capped at 20, so this
     * part alone can reach 100% before the total cap.
     */
    private static final float ENCHANT_REDUCTION_PER_POINT = 0.05f;

    /**
     * Cap on helmet and enchantment reduction combined, so at least 10% of damage always gets
     * through when a helmet is worn.
     */
    private static final float MAX_TOTAL_REDUCTION = 0.90f;
    /**
     * Fixed modifier ids, so updateHelmetBonus and updateHelmetDamage can find and replace their
     * own modifier instead of stacking new ones.
     */
    private static final Identifier HELMET_HEALTH_ID =
            Identifier.fromNamespaceAndPath("friendlycreeper", "helmet_health");
    private static final Identifier HELMET_DAMAGE_ID =
            Identifier.fromNamespaceAndPath("friendlycreeper", "helmet_damage");
    /**
     * Synced worn-item stacks so clients can render them; defined with empty defaults in
     * defineSynchedData.
     */
    private static final EntityDataAccessor<ItemStack> DATA_HELMET =
            SynchedEntityData.defineId(FCreeper.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> DATA_SCARF =
            SynchedEntityData.defineId(FCreeper.class, EntityDataSerializers.ITEM_STACK);

    /**
     * Values stored in DATA_EATING; onSyncedDataUpdated starts the crouch or stand eating
     * animation from them on clients.
     */
    public static final int EAT_NONE = 0;
    public static final int EAT_CROUCH = 1;
    public static final int EAT_STAND = 2;
    private static final EntityDataAccessor<Integer> DATA_EATING =
            SynchedEntityData.defineId(FCreeper.class, EntityDataSerializers.INT);
    /**
     * Sleep flag set on the server by updateSleeping and read by SleepGoal; on clients it drives
     * sleepAnimationState.
     */
    private static final EntityDataAccessor<Boolean> DATA_SLEEPING =
            SynchedEntityData.defineId(FCreeper.class, EntityDataSerializers.BOOLEAN);
    private static final SoundEvent BITE_SOUND =
            SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("minecraft", "entity.generic.eat"));

    private static final SoundEvent HISS_SOUND =
            SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("minecraft", "entity.cat.hiss"));
    private static final SoundEvent EAT_SOUND =
            SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("minecraft", "entity.horse.eat"));
    private static final SoundEvent EQUIP_SOUND =
            SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("minecraft", "item.armor.equip_leather"));
    /**
     * Model heights in pixels, 16 per block, used by pointedZone; sitting lowers both zone edges
     * by SITTING_DROP_PIXELS.
     */
    private static final double HEAD_START_PIXELS = 18.0;
    private static final double SITTING_DROP_PIXELS = 2.0;
    /**
     * Client-side animation states, started from synced data in onSyncedDataUpdated and from
     * entity events in handleEntityEvent.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState attackAnimationState = new AnimationState();
    public final AnimationState eatCrouchAnimationState = new AnimationState();
    public final AnimationState eatStandAnimationState = new AnimationState();
    public final AnimationState sleepAnimationState = new AnimationState();
    public final AnimationState cheerAnimationState = new AnimationState();
    /**
     * Consecutive client ticks spent asleep, counted in tick and reset to 0 on waking.
     */
    public int sleepTicks = 0;
    /**
     * Countdown between idle animation restarts in setupAnimationStates.
     */
    private int idleAnimationTimeout = 0;
    public final AnimationState danceAnimationState = new AnimationState();
    /**
     * Set from outside through setRecordPlayingNearby and cleared by updateDanceState once the
     * jukebox is gone or out of range.
     */
    private boolean jukeboxDancing = false;
    @Nullable private BlockPos jukeboxPos;
    /**
     * Refreshed every 10 ticks by updateMusicNearby; it feeds shouldStayForMusic, the baby cheer
     * in updateHappyReturn and RainShelterGoal's block check.
     */
    private boolean musicNearby = false;
    /**
     * Refreshed every 10 ticks by updateHostileNearby; it switches the ambient sound to a hiss and
     * stops sleeping and bed seeking.
     */
    private boolean hostileNearby = false;
    /**
     * Guard search radius in blocks, used horizontally with a 4-block vertical reach.
     */
    private static final double GUARD_RANGE = 8.0;
    /**
     * Squared 20 blocks: guard drops targets farther than this from the post, and BabyFollowGoal
     * and MateGoal give up beyond this distance.
     */
    private static final double GUARD_LEASH_SQ = 400.0;
    /**
     * Squared 6 blocks: a guarding crep with no target walks back once farther than this from its
     * post.
     */
    private static final double GUARD_RETURN_SQ = 36.0;
    /**
     * Command modes; declaration order matters because next() cycles by ordinal and save data
     * stores the ordinal.
     */
    private enum Mode {
        FOLLOW("follow"), SIT("sit"), GUARD("guard"), WANDER("wander");

        final String key;

        Mode(String key) {
            this.key = key;
        }

        /**
         * Cycles FOLLOW, SIT, GUARD, WANDER and back to FOLLOW; the modulo wraps WANDER (3) to 0.
         */
        Mode next() {
            return values()[(ordinal() + 1) % values().length];
        }

        /**
         * Maps a saved ordinal back to a mode; any out-of-range value, such as 7 or -1, becomes
         * FOLLOW.
         */
        static Mode byIndex(int i) {
            return i >= 0 && i < values().length ? values()[i] : FOLLOW;
        }
    }

    /**
     * Small scare effect for babies, run when WildAvoidPlayerGoal starts; server only, and
     * rate-limited by game time, not tickCount, so the limit holds across reloads of the chunk.
     */
    private void babyScarePuff() {
        if (!isBaby() || !(level() instanceof ServerLevel serverLevel)) return;
        long now = serverLevel.getGameTime();
        if (now < nextBabyScareTime) return;
        // With a configured cooldown of 100, a puff at game time 5000 blocks the next one until
        // 5100.
        nextBabyScareTime = now + ModConfig.get().babyScareCooldownTicks();
        serverLevel.sendParticles(ParticleTypes.EXPLOSION, getX(), getY() + 0.4, getZ(), 1, 0, 0, 0, 0);
        serverLevel.sendParticles(ParticleTypes.POOF, getX(), getY() + 0.3, getZ(), 10, 0.25, 0.15, 0.25, 0.05);
        if (ModConfig.get().babyScareDropsGunpowder) {
            spawnAtLocation(serverLevel, new ItemStack(Items.GUNPOWDER));
        }
        playSound(SCARE_POP_SOUND, 0.5f, 1.9f);
        // The advancement goes to the nearest player within 12 blocks; award ignores a null
        // result.
        award(serverLevel.getNearestPlayer(this, 12.0), "surprise_pop");
    }

    private static final SoundEvent SCARE_POP_SOUND =
            SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("minecraft", "entity.generic.explode"));
    /**
     * Current command; setMode keeps the sit flags and guard post in step with it, so change it
     * through setMode except where noted.
     */
    private Mode mode = Mode.FOLLOW;
    /**
     * Guard post, recorded when GUARD is entered and saved as GuardPos.
     */
    @Nullable private BlockPos guardPos;

    /**
     * Gunpowder is only dropped at or above half max health; below that the ready drop waits.
     */
    private static final float GUNPOWDER_MIN_HEALTH = 0.5f;

    /**
     * Uniform delay from min to min plus extra inclusive; with a min of 100 and extra of 50 it
     * returns 100 to 150.
     */
    private int nextGunpowderDelay() {
        return random.nextInt(ModConfig.get().gunpowderExtraTicks() + 1) + ModConfig.get().gunpowderMinTicks();
    }

    private static final SoundEvent GUNPOWDER_SOUND =
            SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("minecraft", "entity.chicken.egg"));
    /**
     * Starts randomized per crep; readAdditionalSaveData keeps this value if the save has no
     * GunpowderTimer.
     */
    private int gunpowderTimer = nextGunpowderDelay();
    /**
     * Ticks a wild crep has held its current target; updateHuntTimeout clears the target after
     * 200.
     */
    private int huntTicks = 0;
    /**
     * Remaining flee ticks after a wild crep's hit; while above 0, setTarget ignores new targets
     * for wild creps.
     */
    private int fleeTicks = 0;
    /**
     * Game time before which babyScarePuff does nothing.
     */
    private long nextBabyScareTime = 0L;
    /**
     * Entity a wild crep flees from after hitting it; cleared when fleeTicks reaches 0.
     */
    @Nullable private LivingEntity fleeFrom;
    /**
     * Ticks until puff may trigger again.
     */
    private int puffCooldown = 0;
    /**
     * Nearest enemy while recovering, refreshed every 5 ticks; null otherwise.
     */
    @Nullable private LivingEntity retreatFrom;
    /**
     * Nearest player holding food while recovering; when set and near, the crep walks to them
     * instead of retreating.
     */
    @Nullable private Player foodHolder;

    /**
     * Shelter search radius in blocks, measured as a horizontal circle around the crep.
     */
    private static final int SHELTER_RANGE = 24;

    /**
     * Leaf roofs only count within this smaller radius; house roofs count anywhere in
     * SHELTER_RANGE.
     */
    private static final int TREE_RANGE = 14;

    /**
     * A roof must be between 2 and 12 blocks above the feet to count as shelter in isSheltered and
     * findShelter.
     */
    private static final int SHELTER_ROOF_MAX = 12;
    public FCreeper(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }
    /**
     * Lower numbers win; goals with clashing flags at equal priority run in registration order.
     * Several goals come in pairs split by tame state or age, so only one of a pair can run at a
     * time. ApproachFoodHolderGoal sits at 0 so a recovering crep goes to a food holder before
     * panic, retreat or flee.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new TamableAnimalPanicGoal(this, 1.5, DamageTypeTags.PANIC_ENVIRONMENTAL_CAUSES));
        this.goalSelector.addGoal(1, new FleeAfterHitGoal(this));
        this.goalSelector.addGoal(1, new SleepGoal(this));
        this.goalSelector.addGoal(1, new CheerGoal(this));
        this.goalSelector.addGoal(1, new CheerRunGoal(this));
        this.goalSelector.addGoal(2, new GoToBedGoal(this));
        this.goalSelector.addGoal(2, new RainShelterGoal(this));
        this.goalSelector.addGoal(0, new ApproachFoodHolderGoal(this));
        this.goalSelector.addGoal(1, new RetreatGoal(this));
        this.goalSelector.addGoal(2, new SitWhenOrderedToGoal(this));
        this.goalSelector.addGoal(2, new StayForMusicGoal(this));
        // Tempt items are listed one by one here, while isCreeperFood uses the leaves tag, so the
        // two food lists are kept separately.
        Ingredient crepFood = Ingredient.of(
                Items.SHORT_GRASS, Items.TALL_GRASS, Items.FERN, Items.LARGE_FERN,
                Items.OAK_LEAVES, Items.SPRUCE_LEAVES, Items.BIRCH_LEAVES, Items.JUNGLE_LEAVES,
                Items.ACACIA_LEAVES, Items.DARK_OAK_LEAVES, Items.PALE_OAK_LEAVES, Items.MANGROVE_LEAVES,
                Items.CHERRY_LEAVES, Items.AZALEA_LEAVES, Items.FLOWERING_AZALEA_LEAVES,
                Items.LEAF_LITTER, Items.SWEET_BERRIES, Items.GLOW_BERRIES);
        // Wild tempt uses the configured speed and may be scared off; the tamed one moves at 1.0.
        this.goalSelector.addGoal(3, new CrepTemptGoal(this, ModConfig.get().wildTemptSpeed, crepFood, false));
        this.goalSelector.addGoal(3, new CrepTemptGoal(this, 1.0, crepFood, true));
        // Avoids players within 8 blocks, walking at 1.0 and sprinting at 1.4 when close.
        this.goalSelector.addGoal(4, new WildAvoidPlayerGoal(this, 8.0f, 1.0, 1.4));
        // Starts following when 10 blocks from the owner and stops at 2.
        this.goalSelector.addGoal(4, new FollowModeGoal(this, 1.0, 10.0f, 2.0f));
        this.goalSelector.addGoal(5, new BabyFollowGoal(this, 1.1));
        this.goalSelector.addGoal(5, new AdultMeleeAttackGoal(this, 1.0, false));
        this.goalSelector.addGoal(6, new MateGoal(this));
        this.goalSelector.addGoal(6, new ReturnToPostGoal(this));
        this.goalSelector.addGoal(6, new EatPlantsGoal(this));
        this.goalSelector.addGoal(7, new ModeStrollGoal(this, 0.8));
        // Adults look at players up to 32 blocks away with a 10% chance; babies at 8 blocks with a
        // 2% chance.
        this.goalSelector.addGoal(8, new AgeLookAtPlayerGoal(this, 32.0f, 0.1f, false));
        this.goalSelector.addGoal(8, new AgeLookAtPlayerGoal(this, 8.0f, 0.02f, true));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
        // Owner-defense target goals come first; HurtByTargetGoal handles revenge for any crep.
        this.targetSelector.addGoal(1, new OwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new OwnerHurtTargetGoal(this));
        this.targetSelector.addGoal(3, new HurtByTargetGoal(this));
    }

    /**
     * Tempt goal that only runs when the crep's tame state matches forTamed, so the wild and tamed
     * instances never both run.
     */
    private static class CrepTemptGoal extends TemptGoal {
        private final FCreeper creeper;
        private final boolean forTamed;
        CrepTemptGoal(FCreeper creeper, double speedModifier, Ingredient items, boolean forTamed) {
            super(creeper, speedModifier, items, true);
            this.creeper = creeper;
            this.forTamed = forTamed;
        }

        @Override
        public boolean canUse() {
            return creeper.isTame() == forTamed && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            return creeper.isTame() == forTamed && super.canContinueToUse();
        }

        /**
         * Only wild creps can be scared off by player movement, and only when the config allows
         * it.
         */
        @Override
        protected boolean canScare() {
            return !forTamed && ModConfig.get().wildScaredByMovement;
        }
    }

    /**
     * Wild creps with no target keep away from players; each start grants an advancement and may
     * trigger a baby scare puff.
     */
    private static class WildAvoidPlayerGoal extends AvoidEntityGoal<Player> {
        private final FCreeper creeper;
        WildAvoidPlayerGoal(FCreeper creeper, float maxDistance, double walkSpeed, double sprintSpeed) {
            super(creeper, Player.class, maxDistance, walkSpeed, sprintSpeed);
            this.creeper = creeper;
        }

        @Override
        public boolean canUse() {
            return !creeper.isTame() && creeper.getTarget() == null && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            return !creeper.isTame() && creeper.getTarget() == null && super.canContinueToUse();
        }

        @Override
        public void start() {
            super.start();
            // Granted to the nearest player within 12 blocks each time the crep starts avoiding.
            award(creeper.level().getNearestPlayer(creeper, 12.0), "where_going");
            creeper.babyScarePuff();
        }

        @Override
        public void tick() {
            super.tick();
            // Poof particles every other tick while fleeing; particles are only sent from the
            // server level.
            if (creeper.tickCount % 2 == 0 && creeper.level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.POOF, creeper.getX(), creeper.getY() + 0.1, creeper.getZ(), 2, 0.2, 0.0, 0.2, 0.01);
            }
        }
    }

    /**
     * Recovering tamed adults walk to the nearest food holder, repathing every 5 ticks and
     * stopping within 1.5 blocks (2.25 squared).
     */
    private static class ApproachFoodHolderGoal extends Goal {
        private final FCreeper creeper;
        private int repathTimer;

        ApproachFoodHolderGoal(FCreeper creeper) {
            this.creeper = creeper;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            return creeper.isRecovering() && creeper.isFoodHolderNear();
        }

        @Override
        public boolean canContinueToUse() {
            return creeper.isRecovering() && creeper.isFoodHolderNear();
        }

        @Override
        public void start() {
            // Zero makes the first tick path at once, because the timer is decremented before the
            // check.
            this.repathTimer = 0;
        }

        @Override
        public void tick() {
            Player holder = creeper.foodHolder;
            if (holder == null) return;
            creeper.getLookControl().setLookAt(holder, 30.0f, 30.0f);
            if (creeper.distanceToSqr(holder) > 2.25) {
                if (--this.repathTimer <= 0) {
                    this.repathTimer = 5;
                    creeper.getNavigation().moveTo(holder, 1.3);
                }
            } else {
                creeper.getNavigation().stop();
            }
        }
    }

    /**
     * While recovering with no food holder near, runs from the nearest enemy to a random spot up
     * to 16 blocks away horizontally and 7 vertically.
     */
    private static class RetreatGoal extends Goal {
        private final FCreeper creeper;

        RetreatGoal(FCreeper creeper) {
            this.creeper = creeper;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            return creeper.shouldRetreat();
        }

        @Override
        public boolean canContinueToUse() {
            return creeper.shouldRetreat();
        }

        @Override
        public void start() {
            runAway();
        }

        @Override
        public void tick() {
            // A new spot is picked only when the current path is done; if none is found,
            // navigation stays done and the next tick tries again.
            if (creeper.getNavigation().isDone()) {
                runAway();
            }
        }

        private void runAway() {
            LivingEntity threat = creeper.retreatFrom;
            if (threat == null) return;
            Vec3 away = DefaultRandomPos.getPosAway(creeper, 16, 7, threat.position());
            if (away != null) {
                creeper.getNavigation().moveTo(away.x, away.y, away.z, RETREAT_SPEED);
            }
        }
    }

    /**
     * Wild crep's run after landing a hit; it ends when fleeTicks runs out, the hit entity dies or
     * the crep is tamed.
     */
    private static class FleeAfterHitGoal extends Goal {
        private final FCreeper creeper;

        FleeAfterHitGoal(FCreeper creeper) {
            this.creeper = creeper;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }
 
        @Override
        public boolean canUse() {
            return isFleeing();
        }

        @Override
        public boolean canContinueToUse() {
            return isFleeing();
        }

        private boolean isFleeing() {
            return creeper.fleeTicks > 0
                    && creeper.fleeFrom != null
                    && creeper.fleeFrom.isAlive()
                    && !creeper.isTame();
        }

        @Override
        public void start() {
            runAway();
        }

        @Override
        public void tick() {
            if (creeper.getNavigation().isDone()) {
                runAway();
            }
        }

        private void runAway() {
            if (creeper.fleeFrom == null) return;
            Vec3 away = DefaultRandomPos.getPosAway(creeper, 16, 7, creeper.fleeFrom.position());
            if (away != null) {
                creeper.getNavigation().moveTo(away.x, away.y, away.z, FLEE_SPEED);
            }
        }
    }

    /**
     * Holds MOVE and LOOK while music keeps the crep, blocking lower-priority walking goals;
     * navigation is stopped once at start.
     */
    private static class StayForMusicGoal extends Goal {
        private final FCreeper creeper;

        StayForMusicGoal(FCreeper creeper) {
            this.creeper = creeper;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            return creeper.shouldStayForMusic();
        }

        @Override
        public boolean canContinueToUse() {
            return creeper.shouldStayForMusic();
        }

        @Override
        public void start() {
            creeper.getNavigation().stop();
        }
    }

    /**
     * Melee attack limited to adults that are not recovering; babies and badly hurt tamed creps do
     * not fight.
     */
    private static class AdultMeleeAttackGoal extends MeleeAttackGoal {
        private final FCreeper creeper;

        AdultMeleeAttackGoal(FCreeper creeper, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(creeper, speedModifier, followingTargetEvenIfNotSeen);
            this.creeper = creeper;
        }

        @Override
        public boolean canUse() {
            return !creeper.isBaby() && !creeper.isRecovering() && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            return !creeper.isBaby() && !creeper.isRecovering() && super.canContinueToUse();
        }
    }

    /**
     * Breeding for creps: each crep in love seeks the nearest other crep in love and both run this
     * goal. Only the one with the lower entity id hops and spawns the child, so a pair makes one
     * baby.
     */
    private static class MateGoal extends Goal {
        /**
         * Squared distances: within 2.5 blocks mating time counts; within 1 block the crep stops
         * walking.
         */
        private static final double MEET_DISTANCE_SQR = 2.5 * 2.5;
        private static final double PRESSED_DISTANCE_SQR = 1.0;
        private final FCreeper crep;
        @Nullable private FCreeper partner;
        private int mateTicks;

        MateGoal(FCreeper crep) {
            this.crep = crep;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // Babies, sitting creps and creps not in love never look for a partner.
            if (!crep.isInLove() || crep.isBaby() || crep.isInSittingPose()) return false;
            FCreeper nearest = null;
            double best = Double.MAX_VALUE;
            for (FCreeper other : crep.level().getEntitiesOfClass(
                    FCreeper.class, crep.getBoundingBox().inflate(10.0, 4.0, 10.0),
                    c -> c != crep && c.isAlive() && c.isInLove() && !c.isBaby()
                            && !c.isInSittingPose())) {
                double d = crep.distanceToSqr(other);
                if (d < best) {
                    best = d;
                    nearest = other;
                }
            }
            partner = nearest;
            return nearest != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Requires both ages to be 0, so the goal ends once breeding sets either parent's age.
            return partner != null && partner.isAlive() && !crep.isInSittingPose()
                    && !partner.isInSittingPose() && crep.getAge() == 0 && partner.getAge() == 0
                    && crep.distanceToSqr(partner) < GUARD_LEASH_SQ;
        }

        @Override
        public void start() {
            mateTicks = 0;
        }

        @Override
        public void stop() {
            partner = null;
            mateTicks = 0;
            crep.getNavigation().stop();
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        @Override
        public void tick() {
            FCreeper other = partner;
            if (other == null || !(crep.level() instanceof ServerLevel serverLevel)) return;
            crep.getLookControl().setLookAt(other, 30.0f, 30.0f);
            double distance = crep.distanceToSqr(other);
            // Out of meeting range the counter resets, so mating time must be spent close;
            // repathing happens every 10 ticks.
            if (distance > MEET_DISTANCE_SQR) {
                mateTicks = 0;
                if (crep.tickCount % 10 == 0) {
                    crep.getNavigation().moveTo(other, 1.0);
                }
                return;
            }
            if (distance > PRESSED_DISTANCE_SQR) {
                if (crep.tickCount % 5 == 0) {
                    crep.getNavigation().moveTo(other, 0.7);
                }
            } else {
                crep.getNavigation().stop();
            }
            // Lower-id crep hops toward the partner every 8 mate ticks when grounded; mateTicks is
            // read here before the increment below.
            if (crep.getId() < other.getId() && mateTicks % 8 == 0 && crep.onGround()) {
                Vec3 toward = other.position().subtract(crep.position());
                Vec3 flat = new Vec3(toward.x, 0.0, toward.z).normalize();
                crep.push(flat.x * 0.14, 0.18, flat.z * 0.14);
            }
            // Post-increment shows a heart on the first close tick and then every 20.
            if (mateTicks++ % 20 == 0) {
                serverLevel.sendParticles(ParticleTypes.HEART, crep.getX(),
                        crep.getY() + 1.2, crep.getZ(), 1, 0.3, 0.3, 0.3, 0.0);
            }
            // With matingTicks of 60, the child spawns once the lower-id crep has counted 60 close
            // ticks.
            if (mateTicks >= ModConfig.get().matingTicks() && crep.getId() < other.getId()) {
                crep.spawnChildFromBreeding(serverLevel, other);
            }
        }
    }
    /**
     * True while the rain shelter logic, rather than a command, set the sitting pose, so it can be
     * undone without touching an ordered sit.
     */
    private boolean shelterSitting = false;

    /**
     * 18 slots are two rows of nine, matching GENERIC_9x2 in openChest.
     */
    private static final int CHEST_SLOTS = 18;

    /**
     * Squared 8 blocks; the chest menu closes when the owner is farther.
     */
    private static final double CHEST_RANGE_SQ = 8.0 * 8.0;
    /**
     * Ray hits below 6 model pixels count as the feet zone in pointedZone.
     */
    private static final double FEET_END_PIXELS = 6.0;

    private static final boolean FEET_STAND_UP_FOLLOWS = false;
    /**
     * Planks, wooden slabs and stairs pass by tag; other blocks pass if their id path contains one
     * of the listed words, so "stone_bricks" counts through "brick".
     */
    private static boolean isHouseBlock(BlockState state) {
        if (state.is(BlockTags.PLANKS) || state.is(BlockTags.WOODEN_SLABS)
                || state.is(BlockTags.WOODEN_STAIRS)) return true;
        String id = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
        return id.contains("plank") || id.contains("brick") || id.contains("glass")
                || id.contains("concrete") || id.contains("terracotta")
                || id.contains("cobblestone") || id.contains("polished")
                || id.contains("thatch") || id.contains("shingle");
    }
    /**
     * Checks the rain at the column's top motion-blocking surface, so it is true under a roof in
     * the rain; RainShelterGoal then decides whether the spot is sheltered.
     */
    private boolean rainsHere() {
        Level level = level();
        return level.isRaining() && level.isRainingAt(
                level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, blockPosition()));
    }

    /**
     * True when rain reaches the block above the feet, so a crep with nothing overhead counts as
     * exposed.
     */
    private boolean isExposedToRain() {
        return level().isRainingAt(blockPosition().above());
    }

    /**
     * Sheltered means dry and under a roof 2 to 12 blocks up; with feet at y 64 and a heightmap
     * value of 66, 66 > 65 and 66 <= 76, so it is sheltered.
     */
    private boolean isSheltered() {
        if (isExposedToRain()) return false;
        int roof = level().getHeight(Heightmap.Types.MOTION_BLOCKING, getBlockX(), getBlockZ());
        return roof > getBlockY() + 1 && roof <= getBlockY() + SHELTER_ROOF_MAX;
    }

    /**
     * Sets the pose when sitting; when standing back up only a wild crep clears the pose, leaving
     * a tamed crep's pose to its mode.
     */
    private void setShelterSit(boolean sit) {
        if (sit == shelterSitting) return;
        shelterSitting = sit;
        if (sit || !isTame()) {
            setInSittingPose(sit);
        }
        if (sit) {
            getNavigation().stop();
        }
    }

    /**
     * Wild creps seek a roof while it rains. They sit once sheltered, babies stay by an adult or
     * vanilla creeper, and adults search for spots every 40 ticks. After three failed searches in
     * a row, canUse refuses for 600 calls.
     */
    private static class RainShelterGoal extends Goal {
        private final FCreeper crep;
        private int searchCooldown;
        private int failedSearches;
        private int giveUp;
        private int quitDelay = -1;
        private int recalc;
        @Nullable private Mob companion;

        RainShelterGoal(FCreeper crep) {
            this.crep = crep;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP));
        }

        /**
         * Any of these ends the goal at once, so danger, sleep, music and cheering take precedence
         * over sheltering.
         */
        private boolean blocked() {
            return crep.isTame() || crep.getTarget() != null || crep.fleeTicks > 0
                    || crep.isRecovering() || crep.hurtTime > 0 || crep.isCrepSleeping()
                    || crep.musicNearby || crep.cheerLeft > 0 || crep.cheerPending;
        }

        @Override
        public boolean canUse() {
            // Counted down once per canUse call.
            if (giveUp > 0) {
                giveUp--;
                return false;
            }
            return !blocked() && crep.rainsHere();
        }

        @Override
        public boolean canContinueToUse() {
            if (blocked()) return false;
            if (crep.level().isRaining()) {
                quitDelay = -1;
                return true;
            }
            // After rain stops each crep waits a random 20 to 99 ticks before leaving, so a group
            // does not all move at once.
            if (quitDelay < 0) quitDelay = 20 + crep.random.nextInt(80);
            return --quitDelay > 0;
        }

        @Override
        public void start() {
            quitDelay = -1;
            searchCooldown = 0;
            failedSearches = 0;
            recalc = 0;
        }

        @Override
        public void stop() {
            crep.getNavigation().stop();
            crep.setShelterSit(false);
            companion = null;
        }

        @Override
        public void tick() {
            if (!crep.level().isRaining()) {
                crep.setShelterSit(false);
                return;
            }
            // Babies stay within 1.5 blocks of their companion and sit only if that spot is
            // sheltered.
            if (crep.isBaby() && findCompanion()) {
                if (crep.distanceToSqr(companion) > 2.25) {
                    crep.setShelterSit(false);
                    if (--recalc <= 0) {
                        recalc = 8;
                        crep.getNavigation().moveTo(companion, 1.2);
                    }
                } else {
                    crep.getNavigation().stop();
                    crep.setShelterSit(crep.isSheltered());
                }
                return;
            }
            if (crep.isSheltered()) {
                crep.setShelterSit(true);
                return;
            }
            crep.setShelterSit(false);
            // Searches only when idle and the cooldown has passed; a success resets the failure
            // count.
            if (crep.getNavigation().isDone() && --searchCooldown <= 0) {
                searchCooldown = 40;
                if (findShelter()) {
                    failedSearches = 0;
                } else if (++failedSearches >= 3) {
                    giveUp = 600;
                }
            }
        }

        /**
         * Rescans every 20 ticks or when the companion is missing or dead; BabyFollowGoal.isLeader
         * admits adult creps and vanilla creepers.
         */
        private boolean findCompanion() {
            if (crep.tickCount % 20 == 0 || companion == null || !companion.isAlive()) {
                companion = null;
                double best = Double.MAX_VALUE;
                for (Mob other : crep.level().getEntitiesOfClass(
                        Mob.class, crep.getBoundingBox().inflate(16.0, 4.0, 16.0),
                        m -> m != crep && m.isAlive() && BabyFollowGoal.isLeader(m))) {
                    double d = crep.distanceToSqr(other);
                    if (d < best) {
                        best = d;
                        companion = other;
                    }
                }
            }
            return companion != null;
        }

        // Looks for a dry standing spot under house roofs first, then under leaves.
        private boolean findShelter() {
            // Each column in the 24-block circle is checked once, and the first dry standing spot
            // walking down from just under the roof is kept, at most one spot per column. Spots
            // are sorted by squared horizontal distance, and any house spot wins over every tree
            // spot, so a house 20 blocks away beats a tree 3 blocks away.
            Level level = crep.level();
            BlockPos origin = crep.blockPosition();
            List<double[]> houses = new ArrayList<>();
            List<double[]> trees = new ArrayList<>();
            for (int dx = -SHELTER_RANGE; dx <= SHELTER_RANGE; dx++) {
                for (int dz = -SHELTER_RANGE; dz <= SHELTER_RANGE; dz++) {
                    double flat = dx * dx + dz * dz;
                    if (flat > SHELTER_RANGE * SHELTER_RANGE) continue;
                    int x = origin.getX() + dx;
                    int z = origin.getZ() + dz;
                    // Columns whose chunk is not loaded are skipped.
                    if (!level.hasChunkAt(new BlockPos(x, origin.getY(), z))) continue;
                    int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                    // The roof block is the one just below the heightmap value.
                    BlockState roof = level.getBlockState(new BlockPos(x, top - 1, z));
                    boolean house = isHouseBlock(roof);
                    boolean tree = roof.is(BlockTags.LEAVES);
                    // Leaf roofs farther than 14 blocks are ignored, while house roofs count at
                    // any distance in range.
                    if (!house && !(tree && flat <= TREE_RANGE * TREE_RANGE)) continue;
                    for (int y = top - 2; y >= top - SHELTER_ROOF_MAX; y--) {
                        BlockPos feet = new BlockPos(x, y, z);
                        BlockPos head = feet.above();
                        BlockPos floor = feet.below();
                        if (level.getBlockState(feet).getCollisionShape(level, feet).isEmpty()
                                && level.getFluidState(feet).isEmpty()
                                && level.getBlockState(head).getCollisionShape(level, head).isEmpty()
                                && !level.getBlockState(floor).getCollisionShape(level, floor).isEmpty()) {
                            (house ? houses : trees).add(new double[] {flat, x, y, z});
                            break;
                        }
                    }
                }
            }
            houses.sort((a, b) -> Double.compare(a[0], b[0]));
            trees.sort((a, b) -> Double.compare(a[0], b[0]));
            // Trees are used only when no house spot was found.
            List<double[]> order = houses.isEmpty() ? trees : houses;
            // Up to the six nearest spots are tried; moveTo returns false when no path exists, so
            // the next one is tried.
            for (int i = 0; i < Math.min(6, order.size()); i++) {
                double[] spot = order.get(i);
                if (crep.getNavigation().moveTo(spot[1] + 0.5, spot[2], spot[3] + 0.5, 1.2)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Look-at-player goal active only when the crep's age matches forBaby, pairing adult and baby
     * settings.
     */
    private static class AgeLookAtPlayerGoal extends LookAtPlayerGoal {
        private final FCreeper crep;
        private final boolean forBaby;

        AgeLookAtPlayerGoal(FCreeper crep, float lookDistance, float probability, boolean forBaby) {
            super(crep, Player.class, lookDistance, probability);
            this.crep = crep;
            this.forBaby = forBaby;
        }

        @Override
        public boolean canUse() {
            return crep.isBaby() == forBaby && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            return crep.isBaby() == forBaby && super.canContinueToUse();
        }
    }

    /**
     * Compares the registry key string, so only the exact vanilla creeper type matches, not other
     * Creeper subclasses.
     */
    private static boolean isVanillaCreeper(Entity entity) {
        return "minecraft:creeper".equals(
                BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString());
    }

    /**
     * Wild, standing babies with no target follow the nearest adult crep or vanilla creeper within
     * 16 blocks. They start only when farther than 3 blocks and stop within 2, so the gap keeps
     * the goal from toggling each tick.
     */
    private static class BabyFollowGoal extends Goal {
        private final FCreeper baby;
        private final double speed;
        @Nullable private Mob leader;
        private int recalc;

        BabyFollowGoal(FCreeper baby, double speed) {
            this.baby = baby;
            this.speed = speed;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        private static boolean isLeader(Mob other) {
            if (other instanceof FCreeper crep) {
                return !crep.isBaby();
            }
            return isVanillaCreeper(other);
        }

        @Override
        public boolean canUse() {
            if (!baby.isBaby() || baby.isTame() || baby.isInSittingPose()
                    || baby.getTarget() != null) return false;
            Mob nearest = null;
            double best = Double.MAX_VALUE;
            for (Mob other : baby.level().getEntitiesOfClass(
                    Mob.class, baby.getBoundingBox().inflate(16.0, 4.0, 16.0),
                    m -> m != baby && m.isAlive() && isLeader(m))) {
                double d = baby.distanceToSqr(other);
                if (d < best) {
                    best = d;
                    nearest = other;
                }
            }
            // Already within 3 blocks (9 squared) means no need to follow.
            if (nearest == null || best < 9.0) return false;
            leader = nearest;
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            if (leader == null || !leader.isAlive() || !baby.isBaby() || baby.isTame()
                    || baby.isInSittingPose() || baby.getTarget() != null) return false;
            double d = baby.distanceToSqr(leader);
            // Continues from 2 to 20 blocks; past the leash distance the leader is dropped.
            return d > 4.0 && d < GUARD_LEASH_SQ;
        }

        @Override
        public void start() {
            recalc = 0;
        }

        @Override
        public void tick() {
            // Repaths every 10 ticks, starting on the first tick because recalc starts at 0.
            if (--recalc <= 0) {
                recalc = 10;
                baby.getNavigation().moveTo(leader, speed);
            }
        }

        @Override
        public void stop() {
            leader = null;
            baby.getNavigation().stop();
        }
    }

    /**
     * Vanilla owner following, enabled only in FOLLOW mode.
     */
    private static class FollowModeGoal extends FollowOwnerGoal {
        private final FCreeper creeper;

        FollowModeGoal(
                FCreeper creeper,
                double speedModifier,
                float startDistance,
                float stopDistance
        ) {
            super(creeper, speedModifier, startDistance, stopDistance);
            this.creeper = creeper;
        }

        @Override
        public boolean canUse() {
            return creeper.mode == Mode.FOLLOW && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            return creeper.mode == Mode.FOLLOW && super.canContinueToUse();
        }
    }

    /**
     * Random wandering, disabled while guarding so the crep stays near its post.
     */
    private static class ModeStrollGoal extends WaterAvoidingRandomStrollGoal {
        private final FCreeper creeper;

        ModeStrollGoal(FCreeper creeper, double speedModifier) {
            super(creeper, speedModifier);
            this.creeper = creeper;
        }

        @Override
        public boolean canUse() {
            return !creeper.isGuarding() && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            return !creeper.isGuarding() && super.canContinueToUse();
        }
    }

    /**
     * Guarding creps with no target walk back once more than 6 blocks from the post; the goal ends
     * when the path finishes or a target appears.
     */
    private static class ReturnToPostGoal extends Goal {
        private final FCreeper creeper;

        ReturnToPostGoal(FCreeper creeper) {
            this.creeper = creeper;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            BlockPos post = creeper.guardPos;
            return creeper.isGuarding() && post != null
                    && creeper.getTarget() == null
                    && creeper.distanceToSqr(
                            post.getX() + 0.5, post.getY(), post.getZ() + 0.5) > GUARD_RETURN_SQ;
        }

        @Override
        public boolean canContinueToUse() {
            return creeper.isGuarding() && creeper.getTarget() == null
                    && !creeper.getNavigation().isDone();
        }

        @Override
        public void start() {
            BlockPos post = creeper.guardPos;
            if (post != null) {
                creeper.getNavigation().moveTo(
                        post.getX() + 0.5, post.getY(), post.getZ() + 0.5, 1.0);
            }
        }
    }
    /**
     * Base attributes; speed and attack damage are later changed by updateSpeed and the helmet
     * modifiers.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, BASE_HEALTH)
                .add(Attributes.MOVEMENT_SPEED, WILD_SPEED)
                .add(Attributes.ATTACK_DAMAGE, WILD_ATTACK_DAMAGE)
                .add(Attributes.FOLLOW_RANGE, 20.0);
    }

    @Override
    public boolean canPickUpLoot() {
        return false;
    }

    /**
     * All five synced values start empty or false.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_HELMET, ItemStack.EMPTY);
        builder.define(DATA_SCARF, ItemStack.EMPTY);
        builder.define(DATA_EATING, EAT_NONE);
        builder.define(DATA_SLEEPING, false);
        builder.define(DATA_CHEST, ItemStack.EMPTY);
    }

    public ItemStack getHelmet() {
        return this.entityData.get(DATA_HELMET);
    }

    private void setHelmet(ItemStack stack) {
        this.entityData.set(DATA_HELMET, stack);
    }

    public ItemStack getScarf() {
        return this.entityData.get(DATA_SCARF);
    }

    private void setScarf(ItemStack stack) {
        this.entityData.set(DATA_SCARF, stack);
    }

    /**
     * Scarf check lives in ModItems.
     */
    private static boolean isScarf(ItemStack stack) {
        return ModItems.isScarf(stack);
    }
    /**
     * Synced chest item worn on the body.
     */
    private static final EntityDataAccessor<ItemStack> DATA_CHEST =
            SynchedEntityData.defineId(FCreeper.class, EntityDataSerializers.ITEM_STACK);
    /**
     * Body part a player points at, returned by pointedZone.
     */
    private enum Zone {
        HEAD, BODY, FEET
    }

    /**
     * Chest inventory carried by the crep; the menu stays open only while the crep is alive, owned
     * by the player, not hurt this moment and within 8 blocks.
     */
    private static class CrepChestContainer extends SimpleContainer {
        private final FCreeper creeper;

        CrepChestContainer(FCreeper creeper) {
            super(CHEST_SLOTS);
            this.creeper = creeper;
        }

        @Override
        public boolean stillValid(Player player) {
            return creeper.isAlive() && creeper.isOwnedBy(player)
                    && creeper.hurtTime == 0
                    && creeper.distanceToSqr(player) <= CHEST_RANGE_SQ;
        }

        /**
         * On the server, grants the owner an advancement once every slot holds something; the loop
         * returns at the first empty slot.
         */
        @Override
        public void setChanged() {
            super.setChanged();
            if (creeper.level().isClientSide()) return;
            for (int i = 0; i < getContainerSize(); i++) {
                if (getItem(i).isEmpty()) return;
            }
            award(creeper.getOwner(), "gift_shop");
        }
    }
    /**
     * Contents are saved per slot as ChestSlot0 to ChestSlot17.
     */
    private final SimpleContainer chestInventory = new CrepChestContainer(this);
    /**
     * Set on babies born from breeding; a bred parent grants the generations advancement.
     */
    private boolean bredCrep = false;
    /**
     * Mode restored when a feet click or other path ends a sit; SIT here falls back to FOLLOW.
     */
    private Mode modeBeforeSit = Mode.FOLLOW;

    /**
     * Babies talk around this pitch, plus the same wobble adults get.
     */
    private static final float BABY_VOICE_PITCH = 1.6f;
    /**
     * Owner's bed, recorded in updateSleeping while the owner sleeps within 64 blocks.
     */
    @Nullable private BlockPos knownBed;
    /**
     * Bed the crep reached through GoToBedGoal; wantsToSleep checks it is still within 3 blocks.
     */
    @Nullable private BlockPos bedPos;

    public ItemStack getChest() {
        return this.entityData.get(DATA_CHEST);
    }

    private void setChest(ItemStack stack) {
        this.entityData.set(DATA_CHEST, stack);
    }

    /**
     * Accepts ids ending in ":chest" or "_chest", so "minecraft:trapped_chest" qualifies, and
     * rejects the ender chest.
     */
    private static boolean isChestItem(ItemStack stack) {
        if (stack.isEmpty()) return false;
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        return (id.endsWith(":chest") || id.endsWith("_chest"))
                && !id.equals("minecraft:ender_chest");
    }

    /**
     * Sends the message to the action bar of server players only.
     */
    private static void tell(Player player, String key) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendSystemMessage(Component.translatable(key), true);
        }
    }

    /**
     * Message key comes from the mode key, for example "message.friendlycreeper.mode.guard".
     */
    private void tellMode(Player player) {
        if (mode == Mode.SIT) {
            award(player, "sit_stay");
        }
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendSystemMessage(
                    Component.translatable("message.friendlycreeper.mode." + mode.key, getName()), true);
        }
    }

    /**
     * Falls back to dropping at the player's feet when the inventory cannot take the stack.
     */
    private static void giveBack(Player player, ItemStack stack) {
        if (!player.getInventory().add(stack)) {
            Containers.dropItemStack(player.level(), player.getX(), player.getY(), player.getZ(), stack);
        }
    }

    // Height of the look ray hit, in model pixels, picks head, body or feet.
    private Zone pointedZone(Player player) {
        // Casts a 6-block ray from the eyes and takes the hit height above the feet, divided by
        // age scale so babies use adult model units. For an adult, a hit 1.2 blocks up is at least
        // 18/16 = 1.125, so HEAD; sitting lowers that edge to 16/16 = 1.0. A miss gives -1 and
        // falls back to BODY.
        Vec3 from = player.getEyePosition();
        Vec3 to = from.add(player.getViewVector(1.0f).scale(6.0));
        double height = getBoundingBox().clip(from, to)
                .map(hit -> (hit.y - getY()) / getAgeScale())
                .orElse(-1.0);
        if (height < 0) return Zone.BODY;
        // Dancing uses the standing offsets even when in the sitting pose.
        double drop = isInSittingPose() && !isJukeboxDancing() ? SITTING_DROP_PIXELS : 0.0;
        if (height >= (HEAD_START_PIXELS - drop) / 16.0) return Zone.HEAD;
        if (height < (FEET_END_PIXELS - drop) / 16.0) return Zone.FEET;
        return Zone.BODY;
    }

    /**
     * Wobble is the difference of two random floats times 0.2, so pitch varies by up to 0.2 either
     * way.
     */
    public float getVoicePitch() {
        float wobble = (random.nextFloat() - random.nextFloat()) * 0.2f;
        return isBaby() ? BABY_VOICE_PITCH + wobble : 1.0f + wobble;
    }

    /**
     * Opening the chest puts the crep into SIT and remembers the previous mode, unless it already
     * sits. The title uses the chest item's custom name when it has one.
     */
    private void openChest(Player player) {
        if (mode != Mode.SIT) {
            modeBeforeSit = mode;
            setMode(Mode.SIT);
        }
        Component crepName = getName();
        Component chestName = getChest().get(DataComponents.CUSTOM_NAME);
        if (chestName == null) chestName = Component.translatable("container.chest");
        Component title = Component.translatable("container.friendlycreeper.chest_named",
                crepName, chestName);
        // Two rows match the 18 slots of chestInventory.
        player.openMenu(new SimpleMenuProvider((id, inv, p) -> new ChestMenu(MenuType.GENERIC_9x2,
                id, inv, chestInventory, 2), title));
    }

    /**
     * Feet click toggles sitting: leaving SIT restores the saved mode, or FOLLOW if the saved mode
     * was SIT.
     */
    private void toggleSitFromFeet(Player player) {
        if (mode == Mode.SIT) {
            Mode back = modeBeforeSit;
            setMode(back == Mode.SIT ? Mode.FOLLOW : back);
        } else {
            modeBeforeSit = mode;
            setMode(Mode.SIT);
        }
        award(player, "tickle");
        tellMode(player);
    }

    /**
     * Babies cycle FOLLOW, SIT, WANDER and skip GUARD; GUARD itself maps back to FOLLOW.
     */
    private void cycleBabyMode(Player player) {
        Mode next = switch (mode) {
            case FOLLOW -> Mode.SIT;
            case SIT -> Mode.WANDER;
            default -> Mode.FOLLOW;
        };
        setMode(next);
        if (next == Mode.SIT) {
            modeBeforeSit = Mode.FOLLOW;
        }
        tellMode(player);
    }
    /**
     * Empty stacks are not written, and the reader defaults missing keys to empty. Modes are
     * stored as ordinals, so reordering Mode changes what old saves mean.
     */
    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        ItemStack helmet = getHelmet();
        if (!helmet.isEmpty()) {
            output.store("Helmet", ItemStack.CODEC, helmet);
        }

        ItemStack scarf = getScarf();
        if (!scarf.isEmpty()) {
            output.store("Scarf", ItemStack.CODEC, scarf);
        }

        ItemStack chest = getChest();
        if (!chest.isEmpty()) {
            output.store("Chest", ItemStack.CODEC, chest);
        }
        for (int i = 0; i < CHEST_SLOTS; i++) {
            ItemStack inside = chestInventory.getItem(i);
            if (!inside.isEmpty()) {
                output.store("ChestSlot" + i, ItemStack.CODEC, inside);
            }
        }
        output.putInt("CrepModeBeforeSit", modeBeforeSit.ordinal());
        output.putInt("CrepMode", mode.ordinal());
        output.putInt("GunpowderTimer", gunpowderTimer);
        output.putBoolean("BredCrep", bredCrep);
        output.putLong("LastOwnerSeen", lastOwnerSeen);
        output.putInt("FavoriteFood", favoriteFood);
        if (knownBed != null) {
            output.store("KnownBed", BlockPos.CODEC, knownBed);
        }

        if (guardPos != null) {
            output.store("GuardPos", BlockPos.CODEC, guardPos);
        }
    }

    /**
     * Missing keys get defaults: FOLLOW for modes, -1 for LastOwnerSeen and FavoriteFood, and null
     * for positions.
     */
    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        setHelmet(input.read("Helmet", ItemStack.CODEC).orElse(ItemStack.EMPTY));
        setScarf(input.read("Scarf", ItemStack.CODEC).orElse(ItemStack.EMPTY));
        setChest(input.read("Chest", ItemStack.CODEC).orElse(ItemStack.EMPTY));
        for (int i = 0; i < CHEST_SLOTS; i++) {
            chestInventory.setItem(i,
                    input.read("ChestSlot" + i, ItemStack.CODEC).orElse(ItemStack.EMPTY));
        }
        modeBeforeSit = Mode.byIndex(input.getIntOr("CrepModeBeforeSit", 0));
        mode = Mode.byIndex(input.getIntOr("CrepMode", 0));
        // Keeps the randomized starting timer when the save has none.
        gunpowderTimer = input.getIntOr("GunpowderTimer", gunpowderTimer);
        bredCrep = input.getBooleanOr("BredCrep", false);
        lastOwnerSeen = input.getLongOr("LastOwnerSeen", -1L);
        favoriteFood = input.getIntOr("FavoriteFood", -1);
        knownBed = input.read("KnownBed", BlockPos.CODEC).orElse(null);
        guardPos = input.read("GuardPos", BlockPos.CODEC).orElse(null);
        // Vanilla's ordered-to-sit flag wins over the saved mode.
        if (isOrderedToSit()) {
            mode = Mode.SIT;
        }
    }

    /**
     * Full id with namespace, such as "minecraft:iron_helmet", matched by the helmet tables.
     */
    private String getHelmetId() {
        return BuiltInRegistries.ITEM.getKey(getHelmet().getItem()).toString();
    }

    /**
     * Sums the helmet's ARMOR and ARMOR_TOUGHNESS modifier amounts and returns them as {armor,
     * toughness}.
     */
    private double[] getHelmetStats() {
        double armor = 0.0;
        double toughness = 0.0;
        ItemStack helmet = getHelmet();
        if (!helmet.isEmpty()) {
            ItemAttributeModifiers modifiers = helmet.getOrDefault(
                    DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
            for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
                if (entry.attribute().equals(Attributes.ARMOR)) {
                    armor += entry.modifier().amount();
                } else if (entry.attribute().equals(Attributes.ARMOR_TOUGHNESS)) {
                    toughness += entry.modifier().amount();
                }
            }
        }
        return new double[] {armor, toughness};
    }

    /**
     * Known helmets give a total max health, and the bonus is total minus 20, so iron gives 52 -
     * 20 = 32. Other helmets use 6 + 4 x armor + 2 x toughness + durability / 60, clamped 5 to 50;
     * armor 2, toughness 0 and durability 120 give 6 + 8 + 0 + 2 = 16.
     */
    private double getHelmetHealthBonus() {
        ItemStack helmet = getHelmet();
        if (helmet.isEmpty()) return 0.0;
        double total = switch (getHelmetId()) {
            case "minecraft:leather_helmet" -> 40.0;
            case "minecraft:copper_helmet" -> 44.0;
            case "minecraft:chainmail_helmet" -> 48.0;
            case "minecraft:iron_helmet" -> 52.0;
            case "minecraft:diamond_helmet" -> 56.0;
            case "minecraft:netherite_helmet" -> 60.0;
            default -> -1.0;
        };
        if (total >= 0.0) {
            return total - BASE_HEALTH;
        }
        double[] stats = getHelmetStats();
        double bonus = 6.0 + stats[0] * 4.0 + stats[1] * 2.0
                + helmet.getMaxDamage() / 60.0;
        return Math.max(MIN_AUTO_BONUS, Math.min(MAX_AUTO_BONUS, bonus));
    }

    /**
     * Known helmets use fixed fractions; others use 0.06 + 0.06 x armor + 0.03 x toughness +
     * durability / 4000. Armor 2 with durability 120 gives 0.06 + 0.12 + 0.03 = 0.21. The result
     * is capped at 0.60.
     */
    private float getHelmetReduction() {
        ItemStack helmet = getHelmet();
        if (helmet.isEmpty()) return 0.0f;
        float reduction = switch (getHelmetId()) {
            case "minecraft:leather_helmet" -> 0.10f;
            case "minecraft:copper_helmet" -> 0.15f;
            case "minecraft:chainmail_helmet" -> 0.20f;
            case "minecraft:iron_helmet" -> 0.25f;
            case "minecraft:diamond_helmet" -> 0.35f;
            case "minecraft:netherite_helmet" -> 0.45f;
            default -> -1.0f;
        };
        if (reduction < 0.0f) {
            double[] stats = getHelmetStats();
            reduction = 0.06f + 0.06f * (float) stats[0]
                    + 0.03f * (float) stats[1]
                    + helmet.getMaxDamage() / 4000.0f;
        }
        return Math.min(MAX_REDUCTION, reduction);
    }

    /**
     * Wild creps keep base damage whatever they wear. Unlisted helmets give 2 plus their armor,
     * clamped 2 to 6, so armor 3 gives 5.
     */
    private double getHelmetAttackDamage() {
        if (!isTame()) return ATTACK_DAMAGE;
        if (getHelmet().isEmpty()) return ATTACK_DAMAGE;
        return switch (getHelmetId()) {
            case "minecraft:leather_helmet", "minecraft:golden_helmet",
                    "minecraft:turtle_helmet" -> 2.0;
            case "minecraft:chainmail_helmet", "minecraft:copper_helmet" -> 3.0;
            case "minecraft:iron_helmet" -> 4.0;
            case "minecraft:diamond_helmet" -> 5.0;
            case "minecraft:netherite_helmet" -> 6.0;
            default -> Math.max(2.0, Math.min(6.0, 2.0 + getHelmetStats()[0]));
        };
    }

    /**
     * Stores attack damage above base as a modifier, rewriting it only when the value changed by
     * 0.001 or more; a bonus of 0 or less removes it.
     */
    private void updateHelmetDamage() {
        AttributeInstance attack = getAttribute(Attributes.ATTACK_DAMAGE);
        if (attack == null) return;
        double bonus = getHelmetAttackDamage() - ATTACK_DAMAGE;
        AttributeModifier current = attack.getModifier(HELMET_DAMAGE_ID);
        double currentBonus = current == null ? 0.0 : current.amount();
        if (Math.abs(currentBonus - bonus) < 1.0E-3) return;
        if (bonus <= 0.0) {
            attack.removeModifier(HELMET_DAMAGE_ID);
        } else {
            attack.addOrReplacePermanentModifier(new AttributeModifier(HELMET_DAMAGE_ID, bonus,
                    AttributeModifier.Operation.ADD_VALUE));
        }
    }

    /**
     * Matches enchantments by registered name string; returns 0 when absent.
     */
    private int getEnchantLevel(String enchantId) {
        ItemEnchantments enchantments = getHelmet().getOrDefault(
                DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        for (Holder<Enchantment> holder : enchantments.keySet()) {
            if (holder.getRegisteredName().equals(enchantId)) {
                return enchantments.getLevel(holder);
            }
        }
        return 0;
    }

    /**
     * Protection counts once; fire, blast and projectile protection count double for their damage
     * type and feather falling triple for falls. Protection IV plus Fire Protection II against
     * fire gives 4 + 4 = 8 points, so 0.40. Sources that bypass enchantments get 0.
     */
    private float getEnchantReduction(DamageSource source) {
        ItemStack helmet = getHelmet();
        if (helmet.isEmpty() || source.is(DamageTypeTags.BYPASSES_ENCHANTMENTS)) return 0.0f;
        int points = 0;
        points += getEnchantLevel("minecraft:protection");
        if (source.is(DamageTypeTags.IS_FIRE)) {
            points += getEnchantLevel("minecraft:fire_protection") * 2;
        }
        if (source.is(DamageTypeTags.IS_EXPLOSION)) {
            points += getEnchantLevel("minecraft:blast_protection") * 2;
        }
        if (source.is(DamageTypeTags.IS_PROJECTILE)) {
            points += getEnchantLevel("minecraft:projectile_protection") * 2;
        }
        if (source.is(DamageTypeTags.IS_FALL)) {
            points += getEnchantLevel("minecraft:feather_falling") * 3;
        }
        points = Math.min(20, points);
        return points * ENCHANT_REDUCTION_PER_POINT;
    }

    /**
     * Health modifier follows the helmet and the crep is healed by any increase, so equipping iron
     * takes the crep from 0 to 32 bonus and heals 32. When the bonus drops, health is clamped to
     * the new max. Runs every 10 ticks and on every helmet change.
     */
    private void updateHelmetBonus() {
        updateHelmetDamage();
        AttributeInstance maxHealth = getAttribute(Attributes.MAX_HEALTH);
        if (maxHealth == null) return;
        double bonus = getHelmetHealthBonus();
        AttributeModifier current = maxHealth.getModifier(HELMET_HEALTH_ID);
        double currentBonus = current == null ? 0.0 : current.amount();
        if (Math.abs(currentBonus - bonus) < 1.0E-3) return;
        if (bonus <= 0.0) {
            maxHealth.removeModifier(HELMET_HEALTH_ID);
        } else {
            maxHealth.addOrReplacePermanentModifier(new AttributeModifier(HELMET_HEALTH_ID,
                    bonus, AttributeModifier.Operation.ADD_VALUE));
        }
        if (bonus > currentBonus) {
            heal((float) (bonus - currentBonus));
        }
        if (getHealth() > getMaxHealth()) {
            setHealth(getMaxHealth());
        }
    }

    /**
     * Hits between two tamed creps are cancelled before any damage.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (source.getEntity() instanceof FCreeper attacker && attacker != this
                && sameTeam(this, attacker)) {
            return false;
        }
        // Sources that bypass armor skip the helmet's own reduction and its wear but still get the
        // enchantment part.
        boolean armored = !getHelmet().isEmpty() && !source.is(DamageTypeTags.BYPASSES_ARMOR);
        float incoming = amount;
        if (!getHelmet().isEmpty()) {
            float baseReduction = armored ? getHelmetReduction() : 0.0f;
            float enchantReduction = getEnchantReduction(source);
            // Reductions combine multiplicatively: iron 0.25 with 0.40 from enchantments gives 1 -
            // 0.75 x 0.60 = 0.55, so 10 damage becomes 4.5.
            float total = Math.min(MAX_TOTAL_REDUCTION,
                    1.0f - (1.0f - baseReduction) * (1.0f - enchantReduction));
            amount *= 1.0f - total;
        }
        // Health before the hit lets the puff fire only on the hit that drops the crep into
        // recovering range; with 20 max, going from 8 to 4 triggers it, while 4 to 2 does not.
        float healthBefore = getHealth();
        boolean hurt = super.hurtServer(level, source, amount);
        // A baby hurt by a player calls nearby wild adults onto that player.
        if (hurt && isBaby() && source.getEntity() instanceof Player player) {
            alertAdultsAbout(level, player);
        }
        if (hurt && isAlive() && puffCooldown <= 0 && isRecovering()
                && healthBefore > getMaxHealth() * PUFF_HEALTH) {
            puff(level);
        }
        if (hurt && armored) {
            // Wear uses the damage before reduction, a quarter of it with at least 1, so 10
            // incoming damage wears 2.
            damageHelmet(Math.max(1, (int) (incoming / 4.0f)));
        }
        return hurt;
    }

    /**
     * With Unbreaking, each wear point lands with chance 0.6 + 0.4 / (level + 1), so level 3 gives
     * 0.7. Wear is applied to a copy that is stored back through setHelmet; reaching max damage
     * removes the helmet and refreshes bonuses without dropping anything.
     */
    private void damageHelmet(int amount) {
        ItemStack helmet = getHelmet();
        if (helmet.isEmpty() || !helmet.isDamageableItem()) return;
        int unbreaking = getEnchantLevel("minecraft:unbreaking");
        if (unbreaking > 0) {
            float chance = 0.6f + 0.4f / (unbreaking + 1);
            int applied = 0;
            for (int i = 0; i < amount; i++) {
                if (random.nextFloat() < chance) applied++;
            }
            amount = applied;
            if (amount <= 0) return;
        }
        ItemStack worn = helmet.copy();
        int newDamage = worn.getDamageValue() + amount;
        if (newDamage >= worn.getMaxDamage()) {
            setHelmet(ItemStack.EMPTY);
            updateHelmetBonus();
        } else {
            worn.setDamageValue(newDamage);
            setHelmet(worn);
        }
    }

    /**
     * Grants an advancement when a tamed crep dies to a creeper explosion. Then, on the server, it
     * drops the helmet, scarf, chest item and every chest slot and clears them before the vanilla
     * death handling.
     */
    @Override
    public void die(DamageSource source) {
        if (isTame()
                && source.is(DamageTypeTags.IS_EXPLOSION)
                && (source.getEntity() instanceof Creeper || source.getDirectEntity() instanceof Creeper)) {
            award(getOwner(), "creeper_aww_man");
        }
        if (level() instanceof ServerLevel serverLevel) {
            ItemStack helmet = getHelmet();
            if (!helmet.isEmpty()) {
                ItemStack copy = helmet.copy();
                setHelmet(ItemStack.EMPTY);
                spawnAtLocation(serverLevel, copy);
            }
            ItemStack scarf = getScarf();
            if (!scarf.isEmpty()) {
                ItemStack copy = scarf.copy();
                setScarf(ItemStack.EMPTY);
                spawnAtLocation(serverLevel, copy);
            }
            ItemStack chest = getChest();
            if (!chest.isEmpty()) {
                ItemStack chestCopy = chest.copy();
                setChest(ItemStack.EMPTY);
                spawnAtLocation(serverLevel, chestCopy);
            }
            for (int i = 0; i < CHEST_SLOTS; i++) {
                ItemStack inside = chestInventory.getItem(i);
                if (!inside.isEmpty()) {
                    spawnAtLocation(serverLevel, inside.copy());
                }
            }
            chestInventory.clearContent();
        }
        super.die(source);
    }
    /**
     * Restarts the idle animation every 41 client ticks: 0 sets 40 and starts, then 40 decrements
     * reach 0 again.
     */
    public void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = 40;
            this.idleAnimationState.start(this.tickCount);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    /**
     * Records the jukebox and whether it is partying; updateDanceState clears both when the
     * jukebox stops qualifying.
     */
    public void setRecordPlayingNearby(BlockPos pos, boolean isPartying) {
        this.jukeboxPos = pos;
        this.jukeboxDancing = isPartying;
    }

    /**
     * Babies do not dance even when the flag is set.
     */
    public boolean isJukeboxDancing() {
        return this.jukeboxDancing && !isBaby();
    }

    /**
     * Stops dancing once the crep is 3.46 blocks or more from the jukebox or the block is no
     * longer a jukebox; runs on the client from tick.
     */
    private void updateDanceState() {
        if (jukeboxPos != null && (!jukeboxPos.closerThan(blockPosition(), 3.46)
                || !level().getBlockState(jukeboxPos).is(Blocks.JUKEBOX))) {
            jukeboxDancing = false;
            jukeboxPos = null;
        }
        if (isJukeboxDancing()) {
            danceAnimationState.startIfStopped(tickCount);
        } else {
            danceAnimationState.stop();
        }
    }

    /**
     * Current eating pose, one of EAT_NONE, EAT_CROUCH or EAT_STAND.
     */
    public int getEatingAction() {
        return this.entityData.get(DATA_EATING);
    }

    @Override
    public void setEatingAction(int action) {
        this.entityData.set(DATA_EATING, action);
    }

    /**
     * Exposes this entity to the plant-eating logic as a Mob.
     */
    @Override
    public Mob asMob() {
        return this;
    }

    /**
     * Only wild, idle, dry adults look for plants; eating itself in canEatPlants also needs the
     * crep on the ground.
     */
    @Override
    public boolean canSeekFood() {
        return !isTame() && !isBaby() && getTarget() == null && fleeTicks <= 0
                && !shouldStayForMusic() && !isJukeboxDancing() && !isInWater();
    }

    @Override
    public boolean canEatPlants() {
        return !isTame() && !isBaby() && getTarget() == null && fleeTicks <= 0
                && !shouldStayForMusic() && !isJukeboxDancing() && onGround()
                && !isInWater();
    }

    @Override
    public void playBiteSound() {
        playSound(BITE_SOUND, 0.8f, (random.nextFloat() - random.nextFloat()) * 0.2f + 1.0f);
    }
    /**
     * Client only: starts or stops sleep and eating animations when the synced values arrive; the
     * crouch and stand states are exclusive.
     */
    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> data) {
        super.onSyncedDataUpdated(data);
        if (DATA_SLEEPING.equals(data) && level().isClientSide()) {
            if (isCrepSleeping()) {
                sleepAnimationState.startIfStopped(tickCount);
            } else {
                sleepAnimationState.stop();
            }
        }
        if (DATA_EATING.equals(data) && level().isClientSide()) {
            int action = getEatingAction();
            if (action == EAT_CROUCH) {
                eatCrouchAnimationState.startIfStopped(tickCount);
            } else {
                eatCrouchAnimationState.stop();
            }
            if (action == EAT_STAND) {
                eatStandAnimationState.startIfStopped(tickCount);
            } else {
                eatStandAnimationState.stop();
            }
        }
    }

    /**
     * When a wild baby grows up on the server, it stays a crep with probability
     * babyBecomesCrepChance and otherwise turns into a vanilla creeper; with a chance of 0.3, 30%
     * stay.
     */
    @Override
    protected void ageBoundaryReached() {
        super.ageBoundaryReached();
        if (!isBaby() && !isTame() && level() instanceof ServerLevel) {
            if (random.nextFloat() < ModConfig.get().babyBecomesCrepChance) {
                return;
            }
            // The registry lookup returns a wildcard type, so it is cast for convertTo.
            EntityType<? extends Mob> creeperType = (EntityType<? extends Mob>)
                    BuiltInRegistries.ENTITY_TYPE.getValue(
                            Identifier.fromNamespaceAndPath("minecraft", "creeper"));
            convertTo(creeperType, ConversionParams.single(this, false, false), creeper -> {
            });
        }
    }

    /**
     * Naturally spawned or world-generated adults become babies with the configured chance; the
     * negative age sets how long they stay babies.
     */
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason spawnReason, @Nullable SpawnGroupData groupData) {
        SpawnGroupData result = super.finalizeSpawn(level, difficulty, spawnReason, groupData);
        if ((spawnReason == EntitySpawnReason.NATURAL || spawnReason == EntitySpawnReason.CHUNK_GENERATION)
                && !isBaby()
                && random.nextFloat() < ModConfig.get().babySpawnChance) {
            setAge(-ModConfig.get().babyGrowTicks());
        }
        return result;
    }

    /**
     * Adults with no target stay by music; a tamed one stays only while its owner is absent or
     * within 10 blocks (100 squared).
     */
    private boolean shouldStayForMusic() {
        if (!musicNearby || isBaby() || getTarget() != null) return false;
        LivingEntity owner = isTame() ? getOwner() : null;
        return owner == null || distanceToSqr(owner) <= 100.0;
    }

    /**
     * Every 10 ticks, and when music first starts near an adult, grants an advancement to each
     * player within 16 blocks.
     */
    private void updateMusicNearby() {
        if (tickCount % 10 != 0) return;
        boolean playing = isJukeboxPlayingNearby();
        if (playing && !musicNearby && !isBaby() && level() instanceof ServerLevel serverLevel) {
            for (ServerPlayer player : serverLevel.players()) {
                if (player.distanceToSqr(this) <= 16.0 * 16.0) {
                    grantAdvancement(player, "dance_party");
                }
            }
        }
        musicNearby = playing;
    }

    /**
     * Scans a 7-block cube around the crep, keeps positions closer than 3.46 blocks, and returns
     * true at the first jukebox whose song player is playing.
     */
    private boolean isJukeboxPlayingNearby() {
        BlockPos center = blockPosition();
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-3, -3, -3), center.offset(3, 3, 3))) {
            if (!pos.closerThan(center, 3.46)) continue;
            if (!level().getBlockState(pos).is(Blocks.JUKEBOX)) continue;
            if (level().getBlockEntity(pos) instanceof JukeboxBlockEntity jukebox
                    && jukebox.getSongPlayer().isPlaying()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        return hostileNearby ? HISS_SOUND : SoundEvents.PARROT_IMITATE_CREEPER;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.CREEPER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.CREEPER_DEATH;
    }

    /**
     * Every 10 ticks: tamed creps watch for monsters other than vanilla creepers within 10 blocks,
     * wild babies for survival players within 8, and wild adults always report false. It hisses
     * only when something newly appears.
     */
    private void updateHostileNearby() {
        if (tickCount % 10 != 0) return;
        boolean found = false;
        if (isTame()) {
            found = !level().getEntitiesOfClass(Monster.class,
                    getBoundingBox().inflate(10.0, 4.0, 10.0),
                    m -> m.isAlive() && !isVanillaCreeper(m)).isEmpty();
        } else if (isBaby()) {
            found = !level().getEntitiesOfClass(Player.class,
                    getBoundingBox().inflate(8.0, 4.0, 8.0),
                    p -> p.isAlive() && !p.isSpectator() && !p.isCreative()).isEmpty();
        }
        if (found && !hostileNearby) {
            playSound(HISS_SOUND, 1.0f, getVoicePitch());
        }
        hostileNearby = found;
    }

    /**
     * Wild creps never guard even if the mode says GUARD.
     */
    private boolean isGuarding() {
        return isTame() && mode == Mode.GUARD;
    }

    /**
     * Every mode change stops walking and drops the target; sitting flags follow SIT, and entering
     * GUARD moves the post to the current block.
     */
    private void setMode(Mode newMode) {
        mode = newMode;
        boolean sit = newMode == Mode.SIT;
        setOrderedToSit(sit);
        setInSittingPose(sit);
        getNavigation().stop();
        setTarget(null);
        if (newMode == Mode.GUARD) {
            guardPos = blockPosition();
        }
    }

    /**
     * Runs every 10 ticks. A dead target, or one more than 20 blocks from the post, is dropped.
     * With no target, it picks the nearest monster within 8 blocks horizontally and 4 vertically,
     * skipping neutral mobs and vanilla creepers.
     */
    private void updateGuardMode() {
        // Runs only for guarding adults that are not recovering.
        if (!isGuarding() || isBaby() || isRecovering() || tickCount % 10 != 0) return;
        // Sets the post here when it is missing, as after loading a save without GuardPos.
        if (guardPos == null) {
            guardPos = blockPosition();
        }
        LivingEntity target = getTarget();
        if (target != null) {
            double fromPost = target.distanceToSqr(
                    guardPos.getX() + 0.5, guardPos.getY(), guardPos.getZ() + 0.5);
            if (fromPost > GUARD_LEASH_SQ || !target.isAlive()) {
                setTarget(null);
            }
            return;
        }
        // Candidates must also pass canAttack.
        List<Monster> monsters = level().getEntitiesOfClass(Monster.class,
                getBoundingBox().inflate(GUARD_RANGE, 4.0, GUARD_RANGE),
                m -> m.isAlive() && !(m instanceof NeutralMob) && !isVanillaCreeper(m) && canAttack(m));
        Monster nearest = null;
        for (Monster monster : monsters) {
            if (nearest == null || distanceToSqr(monster) < distanceToSqr(nearest)) {
                nearest = monster;
            }
        }
        if (nearest != null) {
            setTarget(nearest);
        }
    }

    /**
     * Tamed adults count down one tick at a time on the server; when the timer reaches 0 the drop
     * waits until health is at least half. The drop size comes from config, and the owner within
     * 32 blocks earns progress once per item.
     */
    private void updateGunpowderProduction() {
        if (!isTame() || isBaby() || !(level() instanceof ServerLevel serverLevel)) return;
        if (gunpowderTimer > 0) {
            gunpowderTimer--;
            return;
        }
        if (getHealth() < getMaxHealth() * GUNPOWDER_MIN_HEALTH) return;
        spawnAtLocation(serverLevel, new ItemStack(Items.GUNPOWDER, ModConfig.get().gunpowderPerDrop));
        playSound(GUNPOWDER_SOUND, 1.0f, (random.nextFloat() - random.nextFloat()) * 0.2f + 1.0f);
        serverLevel.sendParticles(ParticleTypes.POOF, getX(), getY() + 0.3, getZ(), 4, 0.2, 0.1, 0.2, 0.01);
        gunpowderTimer = nextGunpowderDelay();
        if (getOwner() instanceof ServerPlayer owner && owner.distanceToSqr(this) <= 32.0 * 32.0) {
            award(owner, "explosive_gift");
            awardProgress(owner, "gunpowder_farm", ModConfig.get().gunpowderPerDrop);
        }
    }
    /**
     * Clients only update animations. The server refreshes helmet, music, hostiles, guard, sleep
     * and cheer state every tick, each update doing its own interval checks. Helmet bonuses
     * refresh every 10 ticks, the watched check every 20 and the army check every 100.
     */
    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            setupAnimationStates();
            updateDanceState();
            sleepTicks = isCrepSleeping() ? sleepTicks + 1 : 0;
            return;
        }
        // Runs first so a head item put into the vanilla slot is moved into the synced helmet
        // before other logic reads it.
        adoptVanillaHelmet();
        updateMusicNearby();
        updateHostileNearby();
        updateGuardMode();
        updateSleeping();
        updateHappyReturn();
        if (feedCooldown > 0) feedCooldown--;
        fixNewBabyAge();
        trackBabyAge();
        dropFriendTarget();
        updateSpeed();
        updateGunpowderProduction();
        updateHuntTimeout();
        updateFleeTimer();
        updateRecovery();
        if (tickCount % 10 == 0) {
            updateHelmetBonus();
        }
        if (tickCount % 20 == 0) {
            checkBeingWatched();
        }
        if (tickCount % 100 == 0) {
            checkArmy();
        }
    }

    public boolean isCrepSleeping() {
        return this.entityData.get(DATA_SLEEPING);
    }

    /**
     * Every 10 ticks: records the owner's bed while the owner sleeps within 64 blocks, then writes
     * the synced flag only on change and stops walking when falling asleep.
     */
    private void updateSleeping() {
        if (tickCount % 10 != 0) return;
        if (isTame() && getOwner() instanceof ServerPlayer owner && owner.isSleeping()
                && distanceToSqr(owner) <= 64.0 * 64.0) {
            owner.getSleepingPos().ifPresent(pos -> knownBed = pos);
        }
        boolean want = wantsToSleep();
        if (want != isCrepSleeping()) {
            this.entityData.set(DATA_SLEEPING, want);
            if (want) {
                getNavigation().stop();
            }
        }
    }

    /**
     * Two ways to sleep. A crep that reached a bed sleeps while it is dark and the bed is within 3
     * blocks; otherwise bedReady is cleared. Without that, the owner must be within 16 blocks: it
     * sleeps when the owner sleeps unless guarding, or when sitting in the dark.
     */
    private boolean wantsToSleep() {
        if (!isTame() || !onGround() || isInWater() || getTarget() != null
                || hurtTime > 0 || hostileNearby || isJukeboxDancing() || isRecovering()
                || cheerLeft > 0 || cheerPending || !(level() instanceof ServerLevel level)) return false;
        if (bedReady) {
            if (level.isDarkOutside() && bedPos != null && bedPos.distSqr(blockPosition()) <= 3.0 * 3.0) {
                return true;
            }
            bedReady = false;
            bedPos = null;
        }
        if (!(getOwner() instanceof Player owner)
                || distanceToSqr(owner) > 16.0 * 16.0) return false;
        if (owner.isSleeping()) {
            return mode != Mode.GUARD;
        }
        return mode == Mode.SIT && level.isDarkOutside();
    }

    /**
     * Set by GoToBedGoal on arrival and cleared by wantsToSleep once the conditions stop holding.
     */
    private boolean bedReady = false;
    /**
     * Custom entity event ids handled in handleEntityEvent to start and stop the cheer animation.
     */
    private static final byte CHEER_EVENT = 101;
    private static final byte CHEER_STOP_EVENT = 104;

    /**
     * The owner must have been out of range for 1200 ticks, one minute, to trigger a reunion
     * cheer.
     */
    private static final int CHEER_AWAY_TICKS = 20 * 60;

    /**
     * Owner must be within 12 blocks to be noticed and 2.5 blocks to end the run.
     */
    private static final double CHEER_NEAR = 12.0;

    private static final double CHEER_ARRIVE = 2.5;

    private static final double CHEER_RUN_SPEED = 1.3;

    /**
     * Reunion run gives up after 800 ticks.
     */
    private static final int CHEER_RUN_TIMEOUT = 800;
    /**
     * The cheer animation restarts every 14 ticks, which is two 7-tick hops.
     */
    private static final int CHEER_CYCLE = 14;

    private static final int CHEER_HOP_TICKS = 7;
    /**
     * Hop counts: 4 on reunion, 3 for favorite food, and 2 for music.
     */
    private static final int RETURN_HOPS = 4;
    /**
     * Leads a tamed crep in FOLLOW or WANDER to the owner's known bed at dark while the owner is
     * within 24 blocks. Babies go onto the bed and adults to a free spot beside it. Arrival sets
     * bedReady, which wantsToSleep uses and which ends this goal. It gives up after 600 ticks, and
     * a failed run delays the next search by 100 ticks.
     */
    private static class GoToBedGoal extends Goal {
        private static final double MAX_DISTANCE = 16.0;

        private static final int GIVE_UP_TICKS = 600;

        private final FCreeper crep;
        @Nullable private BlockPos bed;
        @Nullable private BlockPos spot;
        private long nextSearch = 0L;
        private int walking = 0;
        private int repath = 0;

        GoToBedGoal(FCreeper crep) {
            this.crep = crep;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        private boolean wantsBed() {
            if (!crep.isTame() || crep.knownBed == null || crep.isCrepSleeping()
                    || crep.bedReady || (crep.mode != Mode.FOLLOW && crep.mode != Mode.WANDER)
                    || crep.getTarget() != null
                    || crep.hostileNearby || crep.isRecovering() || crep.isJukeboxDancing()
                    || crep.isInWater() || !(crep.level() instanceof ServerLevel level)
                    || !level.isDarkOutside()) return false;
            LivingEntity owner = crep.getOwner();
            return owner != null && crep.distanceToSqr(owner) <= 24.0 * 24.0;
        }

        @Override
        public boolean canUse() {
            long now = crep.level().getGameTime();
            if (now < nextSearch) return false;
            // Searches at most once per 40 game ticks, because findBed scans blocks.
            nextSearch = now + 40;
            return wantsBed() && findBed();
        }

        @Override
        public boolean canContinueToUse() {
            return walking < GIVE_UP_TICKS && bed != null && wantsBed();
        }

        @Override
        public void start() {
            walking = 0;
            repath = 0;
        }

        @Override
        public void tick() {
            walking++;
            if (spot == null) return;
            if (arrived()) {
                crep.bedPos = bed;
                crep.bedReady = true;
                crep.getNavigation().stop();
                return;
            }
            if (--repath <= 0) {
                repath = 20;
                crep.getNavigation().moveTo(
                        spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5, 1.0);
            }
        }

        @Override
        public void stop() {
            if (!crep.bedReady) {
                crep.getNavigation().stop();
                nextSearch = crep.level().getGameTime() + 100;
            }
            bed = null;
            spot = null;
        }

        /**
         * Babies arrive by standing on or in a bed block; adults arrive within 1.5 blocks
         * horizontally of the spot, comparing at their own height.
         */
        private boolean arrived() {
            if (crep.isBaby()) {
                return crep.level().getBlockState(crep.blockPosition()).is(BlockTags.BEDS)
                        || crep.level().getBlockState(crep.getOnPos()).is(BlockTags.BEDS);
            }
            return spot != null && crep.distanceToSqr(
                    spot.getX() + 0.5, crep.getY(), spot.getZ() + 0.5) <= 2.25;
        }

        /**
         * The known position and its four horizontal neighbours cover both halves of a bed; the
         * nearest target within 16 blocks wins. If none of the five is a bed, the known bed is
         * forgotten.
         */
        private boolean findBed() {
            BlockPos known = crep.knownBed;
            if (known == null) return false;
            Level level = crep.level();
            BlockPos bestBed = null;
            BlockPos bestSpot = null;
            double best = Double.MAX_VALUE;
            List<BlockPos> halves = new ArrayList<>();
            halves.add(known);
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                halves.add(known.relative(dir));
            }
            boolean exists = false;
            for (BlockPos pos : halves) {
                if (!level.getBlockState(pos).is(BlockTags.BEDS)) continue;
                exists = true;
                BlockPos target = crep.isBaby() ? pos : freeSpotBeside(level, pos);
                if (target == null) continue;
                double d = crep.distanceToSqr(
                        target.getX() + 0.5, target.getY(), target.getZ() + 0.5);
                if (d < best && d <= MAX_DISTANCE * MAX_DISTANCE) {
                    best = d;
                    bestBed = pos;
                    bestSpot = target;
                }
            }
            if (!exists) {
                crep.knownBed = null;
            }
            bed = bestBed;
            spot = bestSpot;
            return bestBed != null;
        }

        /**
         * A spot beside the bed needs empty feet and head space, a sturdy top face below, and must
         * not itself be a bed; the nearest to the crep is chosen.
         */
        @Nullable
        private BlockPos freeSpotBeside(Level level, BlockPos bedBlock) {
            BlockPos best = null;
            double bestDistance = Double.MAX_VALUE;
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockPos spotPos = bedBlock.relative(dir);
                BlockPos above = spotPos.above();
                BlockPos below = spotPos.below();
                if (!level.getBlockState(spotPos).is(BlockTags.BEDS)
                        && level.getBlockState(spotPos).getCollisionShape(level, spotPos).isEmpty()
                        && level.getBlockState(above).getCollisionShape(level, above).isEmpty()
                        && level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)) {
                    double d = crep.distanceToSqr(
                            spotPos.getX() + 0.5, spotPos.getY(), spotPos.getZ() + 0.5);
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = spotPos;
                    }
                }
            }
            return best;
        }
    }

    /**
     * Game time the owner was last within cheer range; -1 means not yet set and is replaced on the
     * next check.
     */
    private long lastOwnerSeen = -1L;
    /**
     * cheerPending means the baby is running to the owner and cheerRunTicks counts down that run;
     * cheerLeft and cheerTotal time the current cheer.
     */
    private boolean cheerPending = false;
    private int cheerRunTicks = 0;
    private int cheerLeft = 0;
    private int cheerTotal = 0;

    /**
     * favoriteFood indexes 0 to 3: leaves, sweet berries, glow berries, then leaf litter.
     */
    private static final int FAVORITE_KINDS = 4;

    private static final int FOOD_HOPS = 3;
    /**
     * An active cheer or pending run takes the whole call. A tamed baby by music cheers 2 hops
     * again and again. Otherwise every 10 ticks an owner within 12 blocks refreshes lastOwnerSeen,
     * and if 1200 or more ticks passed since the last sighting, the run starts. An owner gone from
     * 1000 and back at 2300 gives 1300, which triggers it.
     */
    private void updateHappyReturn() {
        if (cheerLeft > 0) {
            runCheer();
            return;
        }
        if (cheerPending) {
            checkCheerArrival();
            return;
        }
        if (isTame() && isBaby() && musicNearby && !cheerBlocked() && onGround() && !isInWater()) {
            startCheer(2);
            runCheer();
            return;
        }
        if (tickCount % 10 != 0 || !isTame() || !isBaby()) return;
        long now = level().getGameTime();
        if (lastOwnerSeen < 0) {
            lastOwnerSeen = now;
        }
        LivingEntity owner = getOwner();
        if (owner == null || owner.level() != level()
                || distanceToSqr(owner) > CHEER_NEAR * CHEER_NEAR) return;
        boolean wasAway = now - lastOwnerSeen >= CHEER_AWAY_TICKS;
        // Not refreshing here keeps the long absence counted until the baby can actually see the
        // owner.
        if (wasAway && !hasLineOfSight(owner)) return;
        lastOwnerSeen = now;
        if (wasAway && canCheer(owner)) {
            // A sitting baby switches to FOLLOW so CheerRunGoal can move it.
            if (mode == Mode.SIT) setMode(Mode.FOLLOW);
            cheerPending = true;
            cheerRunTicks = CHEER_RUN_TIMEOUT;
        }
    }

    private boolean cheerBlocked() {
        return isCrepSleeping() || getTarget() != null || hurtTime > 0
                || hostileNearby || isRecovering();
    }

    private boolean canCheer(LivingEntity owner) {
        return !cheerBlocked() && onGround() && !isInWater() && hasLineOfSight(owner);
    }

    /**
     * Cancels the run when the owner is gone or in another level, the crep grew up, time ran out
     * or something blocks cheering; otherwise it starts 4 hops on arrival.
     */
    private void checkCheerArrival() {
        LivingEntity owner = getOwner();
        cheerRunTicks--;
        if (owner == null || owner.level() != level() || !isBaby()
                || cheerRunTicks <= 0 || cheerBlocked()) {
            cheerPending = false;
            return;
        }
        if (distanceToSqr(owner) <= CHEER_ARRIVE * CHEER_ARRIVE && onGround() && !isInWater()) {
            cheerPending = false;
            startCheer(RETURN_HOPS);
        }
    }

    /**
     * Cheer length is hops times 7 ticks, so 4 hops last 28 ticks.
     */
    private void startCheer(int hops) {
        cheerTotal = hops * CHEER_HOP_TICKS;
        cheerLeft = cheerTotal;
    }

    /**
     * Broadcasts the start event every 14 elapsed ticks and plays a chirp at tick 3 of each 7-tick
     * hop. A stop event is sent at the end only when the length is not a multiple of 14: 3 hops
     * (21 ticks) ends with one, 4 hops (28) does not.
     */
    private void runCheer() {
        if (!isBaby() || cheerBlocked()) {
            cheerLeft = 0;
            level().broadcastEntityEvent(this, CHEER_STOP_EVENT);
            return;
        }
        getNavigation().stop();
        int elapsed = cheerTotal - cheerLeft;
        if (elapsed % CHEER_CYCLE == 0) {
            level().broadcastEntityEvent(this, CHEER_EVENT);
        }
        if (elapsed % CHEER_HOP_TICKS == CHEER_HOP_TICKS / 2) {
            playSound(SoundEvents.PARROT_IMITATE_CREEPER, 0.9f, 1.6f + random.nextFloat() * 0.4f);
        }
        cheerLeft--;
        if (cheerLeft == 0 && cheerTotal % CHEER_CYCLE != 0) {
            level().broadcastEntityEvent(this, CHEER_STOP_EVENT);
        }
    }
    /**
     * Runs toward the owner while a reunion is pending, repathing every 5 ticks or when the path
     * ends.
     */
    private static class CheerRunGoal extends Goal {
        private final FCreeper creeper;

        CheerRunGoal(FCreeper creeper) {
            this.creeper = creeper;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            return creeper.cheerPending;
        }

        @Override
        public boolean canContinueToUse() {
            return creeper.cheerPending;
        }

        @Override
        public void tick() {
            LivingEntity owner = creeper.getOwner();
            if (owner == null) return;
            creeper.getLookControl().setLookAt(owner, 30.0f, 30.0f);
            if (creeper.tickCount % 5 == 0 || creeper.getNavigation().isDone()) {
                creeper.getNavigation().moveTo(owner, CHEER_RUN_SPEED);
            }
        }

        @Override
        public void stop() {
            creeper.getNavigation().stop();
        }
    }

    /**
     * Holds move, jump and look while cheerLeft counts down so other goals keep still, and faces
     * the owner.
     */
    private static class CheerGoal extends Goal {
        private final FCreeper creeper;

        CheerGoal(FCreeper creeper) {
            this.creeper = creeper;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            return creeper.cheerLeft > 0;
        }

        @Override
        public boolean canContinueToUse() {
            return creeper.cheerLeft > 0;
        }

        @Override
        public void start() {
            creeper.getNavigation().stop();
        }

        @Override
        public void tick() {
            LivingEntity owner = creeper.getOwner();
            if (owner != null) {
                creeper.getLookControl().setLookAt(owner, 30.0f, 30.0f);
            }
        }
    }
    /**
     * Chosen lazily by favoriteKind and saved; -1 means not chosen yet.
     */
    private int favoriteFood = -1;
    /**
     * Feeding a baby passes 2400 / 20 = 120 to ageUp, and blocks feeding again for 2400 ticks.
     */
    private static final int BABY_FEED_GROWTH_TICKS = 120 * 20;
    private static final int BABY_FEED_COOLDOWN_TICKS = 120 * 20;
    private int feedCooldown = 0;
    /**
     * Integer.MIN_VALUE means the age was never observed; babyAgeStalledTicks counts ticks the age
     * did not change, capped at 100.
     */
    private int lastBabyAge = Integer.MIN_VALUE;
    private int babyAgeStalledTicks = 0;

    // Newly made babies start at the default age; switch them to the configured growth time.
    // Only a crep whose age was never seen is new, so a growing baby passing that age keeps going.
    private void fixNewBabyAge() {
        int age = getAge();
        // Runs only before trackBabyAge first records an age, so at most on the first server tick;
        // age -23995 is replaced with the configured value, while -10000 is left alone.
        if (lastBabyAge != Integer.MIN_VALUE || age >= 0 || age < -24000 || age > -24000 + 10) return;
        int wanted = -ModConfig.get().babyGrowTicks();
        if (wanted == age) return;
        setAge(wanted);
    }

    /**
     * A baby whose age stays the same for 5 or more ticks counts as growth-locked, and feeding
     * then skips aging; any change resets the count.
     */
    private void trackBabyAge() {
        int age = getAge();
        if (age < 0 && age == lastBabyAge) {
            if (babyAgeStalledTicks < 100) babyAgeStalledTicks++;
        } else {
            babyAgeStalledTicks = 0;
        }
        lastBabyAge = age;
    }

    /**
     * Writes the base speed only when it differs by more than 0.0001.
     */
    private void updateSpeed() {
        AttributeInstance speed = getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) return;
        double wanted = WILD_SPEED;
        if (isTame()) {
            wanted = getTarget() != null && !isBaby() ? CHARGE_SPEED : TAMED_SPEED;
        }
        if (Math.abs(speed.getBaseValue() - wanted) > 1.0E-4) {
            speed.setBaseValue(wanted);
        }
    }

    /**
     * Extra knockback level for tamed hits: 1 with diamond, 2 with netherite, 0 otherwise.
     */
    private int chargeKnockback() {
        if (getHelmet().isEmpty()) return 0;
        return switch (getHelmetId()) {
            case "minecraft:diamond_helmet" -> 1;
            case "minecraft:netherite_helmet" -> 2;
            default -> 0;
        };
    }

    /**
     * Any two tamed creps count as one team, whatever their owners.
     */
    private static boolean sameTeam(FCreeper a, LivingEntity b) {
        return b instanceof FCreeper other && a.isTame() && other.isTame();
    }

    /**
     * Clears a target or revenge memory pointing at a teammate, so HurtByTargetGoal cannot pick it
     * again.
     */
    private void dropFriendTarget() {
        LivingEntity target = getTarget();
        if (target != null && sameTeam(this, target)) {
            super.setTarget(null);
            getNavigation().stop();
        }
        LivingEntity revenge = getLastHurtByMob();
        if (revenge != null && sameTeam(this, revenge)) {
            setLastHurtByMob(null);
        }
    }

    @Override
    public boolean wantsToAttack(LivingEntity target, LivingEntity owner) {
        if (sameTeam(this, target)) return false;
        return super.wantsToAttack(target, owner);
    }

    /**
     * Growth lock applies only while the age is stalled; see trackBabyAge.
     */
    private boolean isGrowthLocked() {
        return isBaby() && babyAgeStalledTicks >= 5;
    }

    /**
     * Rolls a new favorite when unset or when a saved value is out of range.
     */
    private int favoriteKind() {
        if (favoriteFood < 0 || favoriteFood >= FAVORITE_KINDS) {
            favoriteFood = random.nextInt(FAVORITE_KINDS);
        }
        return favoriteFood;
    }

    private boolean isFavoriteFood(ItemStack stack) {
        return switch (favoriteKind()) {
            case 0 -> stack.is(ItemTags.LEAVES);
            case 1 -> stack.is(Items.SWEET_BERRIES);
            case 2 -> stack.is(Items.GLOW_BERRIES);
            default -> stack.is(Items.LEAF_LITTER);
        };
    }

    /**
     * Babies only: grants an advancement, sends entity event 7 as on taming success, and starts a
     * 3-hop cheer unless blocked, cancelling any pending run.
     */
    private void celebrateFavoriteFood(Player feeder) {
        if (!isBaby()) return;
        award(feeder, "i_loved_it");
        level().broadcastEntityEvent(this, (byte) 7);
        if (!cheerBlocked()) {
            cheerPending = false;
            startCheer(FOOD_HOPS);
        }
    }

    /**
     * Holds every movement flag while the synced sleep flag is set.
     */
    private static class SleepGoal extends Goal {
        private final FCreeper creeper;

        SleepGoal(FCreeper creeper) {
            this.creeper = creeper;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            return creeper.isCrepSleeping();
        }

        @Override
        public boolean canContinueToUse() {
            return creeper.isCrepSleeping();
        }

        @Override
        public void start() {
            creeper.getNavigation().stop();
        }
    }

    /**
     * Grants the army advancement when 5 or more living tamed creps owned by the owner, this one
     * included, are within 16 blocks of the owner.
     */
    private void checkArmy() {
        if (!isTame() || !(getOwner() instanceof ServerPlayer owner)) return;
        List<FCreeper> army = level().getEntitiesOfClass(FCreeper.class,
                owner.getBoundingBox().inflate(16.0),
                crep -> crep.isTame() && crep.isAlive() && crep.isOwnedBy(owner));
        if (army.size() >= 5) {
            award(owner, "crep_army");
        }
    }

    private void checkDressed(@Nullable LivingEntity who) {
        if (!getHelmet().isEmpty() && !getScarf().isEmpty()) {
            award(who, "dressed_to_impress");
        }
    }

    /**
     * Naming a tamed crep grants an advancement to the nearest player within 8 blocks; names
     * applied before the first tick grant nothing.
     */
    @Override
    public void setCustomName(@Nullable Component name) {
        super.setCustomName(name);
        if (name != null && isTame() && tickCount > 0 && !level().isClientSide()) {
            award(level().getNearestPlayer(this, 8.0), "naming_rights");
        }
    }

    /**
     * Wild creps in the overworld grant an advancement to every server player within 32 blocks who
     * has line of sight.
     */
    private void checkBeingWatched() {
        if (isTame() || level().dimension() != Level.OVERWORLD) return;
        for (Player player : level().players()) {
            if (player instanceof ServerPlayer && distanceToSqr(player) <= 32.0 * 32.0
                    && hasLineOfSight(player)) {
                award(player, "being_watched");
            }
        }
    }

    /**
     * Empties the vanilla head slot every tick. During the first 5 ticks the item is removed and
     * not dropped. After that, a tamed adult with no helmet adopts a helmet item, and anything
     * else is dropped.
     */
    private void adoptVanillaHelmet() {
        ItemStack vanilla = getItemBySlot(EquipmentSlot.HEAD);
        if (vanilla.isEmpty()) return;
        ItemStack taken = vanilla.copy();
        setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        if (tickCount <= 5) return;
        if (isTame() && !isBaby() && getHelmet().isEmpty() && isHelmet(taken)) {
            setHelmet(taken);
            updateHelmetBonus();
            grantAdvancement(getOwner(), "armored_buddy");
        } else if (level() instanceof ServerLevel serverLevel) {
            spawnAtLocation(serverLevel, taken);
        }
    }

    private boolean isRecovering() {
        return isTame() && !isBaby()
                && getHealth() <= getMaxHealth() * PUFF_HEALTH;
    }

    /**
     * Retreat only while recovering, when no food holder is close and the enemy is alive and
     * within 12 blocks.
     */
    private boolean shouldRetreat() {
        return isRecovering() && !isFoodHolderNear()
                && retreatFrom != null && retreatFrom.isAlive()
                && distanceToSqr(retreatFrom) <= RETREAT_SEE_RANGE * RETREAT_SEE_RANGE;
    }

    private boolean isFoodHolderNear() {
        return foodHolder != null && foodHolder.isAlive() && !foodHolder.isSpectator()
                && distanceToSqr(foodHolder) <= FOOD_HOLDER_RANGE * FOOD_HOLDER_RANGE;
    }

    /**
     * Pushes living enemies within 5 blocks outward without damaging them. A zombie 3 blocks due
     * east gets +1.8 x and +0.8 y added to its motion. The 0.001 floor on length avoids dividing
     * by zero for an enemy standing on the crep.
     */
    private void puff(ServerLevel level) {
        puffCooldown = PUFF_COOLDOWN;
        award(getOwner(), "close_call");
        setTarget(null);
        getNavigation().stop();
        for (LivingEntity victim : level.getEntitiesOfClass(
                LivingEntity.class, getBoundingBox().inflate(PUFF_RADIUS),
                entity -> entity.isAlive() && entity instanceof Enemy)) {
            double dx = victim.getX() - getX();
            double dz = victim.getZ() - getZ();
            double length = Math.max(1.0E-3, Math.sqrt(dx * dx + dz * dz));
            victim.setDeltaMovement(victim.getDeltaMovement().add(
                    dx / length * PUFF_KNOCKBACK, PUFF_LAUNCH, dz / length * PUFF_KNOCKBACK));
        }
        playSound(PUFF_SOUND, 1.0f, 1.2f);
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, getX(), getY() + 0.5, getZ(), 1, 0.0, 0.0, 0.0, 0.0);
        level.sendParticles(ParticleTypes.LARGE_SMOKE, getX(), getY() + 0.8, getZ(), 40, 1.0, 0.6, 1.0, 0.05);
        level.sendParticles(ParticleTypes.POOF, getX(), getY() + 0.5, getZ(), 40, 1.0, 0.5, 1.0, 0.15);
        level.sendParticles(ParticleTypes.FIREWORK, getX(), getY() + 0.5, getZ(), 20, 0.8, 0.4, 0.8, 0.2);
    }

    /**
     * Cooldown ticks down every tick; the enemy and food scans run every 5 ticks and both
     * references are cleared when not recovering.
     */
    private void updateRecovery() {
        if (puffCooldown > 0) puffCooldown--;
        if (tickCount % 5 != 0) return;
        if (!isRecovering()) {
            retreatFrom = null;
            foodHolder = null;
            return;
        }
        LivingEntity nearest = null;
        for (LivingEntity candidate : level().getEntitiesOfClass(
                LivingEntity.class, getBoundingBox().inflate(RETREAT_SEE_RANGE, 4.0, RETREAT_SEE_RANGE),
                entity -> entity.isAlive() && entity instanceof Enemy)) {
            if (nearest == null || distanceToSqr(candidate) < distanceToSqr(nearest)) {
                nearest = candidate;
            }
        }
        retreatFrom = nearest;
        Player holder = null;
        for (Player player : level().players()) {
            if (!player.isAlive() || player.isSpectator()) continue;
            // Either hand holding crep food qualifies a player as a food holder.
            if (!isFood(player.getMainHandItem()) && !isFood(player.getOffhandItem())) continue;
            if (distanceToSqr(player) > FOOD_HOLDER_RANGE * FOOD_HOLDER_RANGE) continue;
            if (holder == null || distanceToSqr(player) < distanceToSqr(holder)) {
                holder = player;
            }
        }
        foodHolder = holder;
    }

    /**
     * Creps never target baby creps, and tamed creps do not target other tamed creps.
     */
    @Override
    public boolean canAttack(LivingEntity target) {
        if (target instanceof FCreeper other && other.isBaby()) return false;
        if (target instanceof FCreeper other && other.isTame() && isTame()) return false;
        return super.canAttack(target);
    }

    /**
     * A null target always passes. Non-null targets are refused for babies, recovering creps,
     * fleeing wild creps and tamed teammates.
     */
    @Override
    public void setTarget(@Nullable LivingEntity target) {
        if (target != null) {
            if (isBaby() || isRecovering() || (!isTame() && fleeTicks > 0)) return;
            if (target instanceof FCreeper other && other.isTame() && isTame()) return;
        }
        super.setTarget(target);
    }

    /**
     * Wild adults within 16 blocks horizontally and 8 vertically target the attacker if they can
     * see it or are within 8 blocks of the baby.
     */
    private void alertAdultsAbout(ServerLevel level, Player attacker) {
        for (FCreeper adult : level.getEntitiesOfClass(FCreeper.class, getBoundingBox().inflate(16.0, 8.0, 16.0))) {
            if (adult == this || adult.isBaby() || adult.isTame() || !adult.canAttack(attacker)) continue;
            if (adult.hasLineOfSight(attacker) || adult.distanceToSqr(this) < 8.0 * 8.0) {
                adult.setTarget(attacker);
            }
        }
    }

    /**
     * Wild creps drop a target after 200 ticks of holding it; tamed ones keep it.
     */
    private void updateHuntTimeout() {
        if (!isTame() && getTarget() != null) {
            if (++huntTicks > 200) {
                setTarget(null);
                huntTicks = 0;
            }
        } else {
            huntTicks = 0;
        }
    }

    /**
     * Sets the flee timer, remembers the hit entity when it is living, and drops the target before
     * FleeAfterHitGoal takes over.
     */
    private void startFleeing(Entity attacked) {
        fleeTicks = FLEE_TICKS;
        fleeFrom = attacked instanceof LivingEntity living ? living : null;
        setTarget(null);
        getNavigation().stop();
    }

    private void updateFleeTimer() {
        if (fleeTicks > 0 && --fleeTicks == 0) {
            fleeFrom = null;
        }
    }

    /**
     * Babies never land hits. A hit plays the attack animation through entity event 4. A tamed
     * crep with a diamond or netherite helmet pushes the victim along its facing: netherite gives
     * 1.0 horizontal and 0.2 upward. A wild crep then flees.
     */
    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        if (isBaby()) return false;
        boolean hit = super.doHurtTarget(level, target);
        if (hit) {
            level.broadcastEntityEvent(this, (byte) 4);
            if (isGuarding() && target instanceof LivingEntity victim && victim.isDeadOrDying()) {
                award(getOwner(), "good_boy");
            }
            if (isTame() && target instanceof LivingEntity victim) {
                int knock = chargeKnockback();
                if (knock > 0) {
                    double yaw = getYRot() * (Math.PI / 180.0);
                    double strength = 0.5 * knock;
                    victim.push(-Math.sin(yaw) * strength, 0.1 * knock, Math.cos(yaw) * strength);
                }
            }
            if (!isTame()) {
                startFleeing(target);
            }
        }
        return hit;
    }

    /**
     * Client handler: records the tick each animation starts for the renderer, and passes unknown
     * ids to the vanilla handler.
     */
    @Override
    public void handleEntityEvent(byte id) {
        if (id == 4) {
            this.attackAnimationState.start(this.tickCount);
            attackStartTick = tickCount;
        } else if (id == CHEER_EVENT) {
            cheerAnimationState.start(tickCount);
            cheerStartTick = tickCount;
        } else if (id == CHEER_STOP_EVENT) {
            cheerAnimationState.stop();
            cheerStartTick = -1;
        } else {
            super.handleEntityEvent(id);
        }
    }

    /**
     * Client tick when the last attack or cheer animation started; -1 means none or stopped.
     */
    public int attackStartTick = -1;
    public int cheerStartTick = -1;

    private static boolean isCreeperFood(ItemStack stack) {
        return stack.is(Items.SHORT_GRASS) || stack.is(Items.TALL_GRASS)
                || stack.is(Items.SWEET_BERRIES) || stack.is(Items.GLOW_BERRIES)
                || stack.is(Items.FERN) || stack.is(Items.LARGE_FERN)
                || stack.is(Items.LEAF_LITTER) || stack.is(ItemTags.LEAVES);
    }

    /**
     * Leaf litter heals 2, sweet berries 4, glow berries 10, and any other crep food 7.
     */
    private static float foodHeal(ItemStack stack) {
        if (stack.is(Items.LEAF_LITTER)) return LEAF_LITTER_HEAL;
        if (stack.is(Items.SWEET_BERRIES)) return BERRY_HEAL;
        if (stack.is(Items.GLOW_BERRIES)) return GLOW_BERRY_HEAL;
        return FOOD_HEAL;
    }

    public boolean isFood(ItemStack stack) {
        return isCreeperFood(stack);
    }

    /**
     * The child is tamed to this parent's owner, if any; it is marked as bred, and a bred parent
     * also grants the generations advancement.
     */
    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        FCreeper baby = ModEntities.FCREEPER.create(level, EntitySpawnReason.BREEDING);
        if (baby != null && getOwner() instanceof Player owner) {
            baby.tame(owner);
            award(owner, "family_grows");
            baby.bredCrep = true;
            if (bredCrep || (partner instanceof FCreeper other && other.bredCrep)) {
                award(owner, "generations");
            }
        }
        return baby;
    }

    private void grantAdvancement(@Nullable LivingEntity who, String name) {
        award(who, name);
    }

    /**
     * Grants the "triggered" criterion of the named advancement to server players; a missing
     * advancement or a non-player is ignored.
     */
    public static void award(@Nullable LivingEntity who, String name) {
        if (!(who instanceof ServerPlayer player) || !(player.level() instanceof ServerLevel serverLevel)) return;
        AdvancementHolder advancement = serverLevel.getServer().getAdvancements()
                .get(Identifier.fromNamespaceAndPath("friendlycreeper", name));
        if (advancement != null) {
            player.getAdvancements().award(advancement, "triggered");
        }
    }

    public static void awardCriterion(@Nullable LivingEntity who, String name, String criterion) {
        if (!(who instanceof ServerPlayer player) || !(player.level() instanceof ServerLevel serverLevel)) return;
        AdvancementHolder advancement = serverLevel.getServer().getAdvancements()
                .get(Identifier.fromNamespaceAndPath("friendlycreeper", name));
        if (advancement != null) {
            player.getAdvancements().award(advancement, criterion);
        }
    }

    /**
     * Awards the first remaining criterion once per step; with times 3 and only 2 criteria left, 2
     * are awarded and the loop returns.
     */
    public static void awardProgress(@Nullable LivingEntity who, String name, int times) {
        if (!(who instanceof ServerPlayer player) || !(player.level() instanceof ServerLevel serverLevel)) return;
        AdvancementHolder advancement = serverLevel.getServer().getAdvancements()
                .get(Identifier.fromNamespaceAndPath("friendlycreeper", name));
        if (advancement == null) return;
        for (int i = 0; i < times; i++) {
            AdvancementProgress progress = player.getAdvancements().getOrStartProgress(advancement);
            String next = null;
            for (String remaining : progress.getRemainingCriteria()) {
                next = remaining;
                break;
            }
            if (next == null) return;
            player.getAdvancements().award(advancement, next);
        }
    }

    /**
     * Gives the advancement, or one criterion of it, to every server player within the radius of
     * the source.
     */
    public static void awardNearby(Entity source, double radius, String name, @Nullable String criterion) {
        if (!(source.level() instanceof ServerLevel serverLevel)) return;
        for (ServerPlayer player : serverLevel.players()) {
            if (player.distanceToSqr(source) <= radius * radius) {
                if (criterion == null) {
                    award(player, name);
                } else {
                    awardCriterion(player, name, criterion);
                }
            }
        }
    }

    /**
     * Head equipment must also have an asset id to count as a helmet.
     */
    private static boolean isHelmet(ItemStack stack) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable != null
                && equippable.slot() == EquipmentSlot.HEAD
                && equippable.assetId().isPresent();
    }

    private double pointedHeight(Player player) {
        Vec3 from = player.getEyePosition();
        Vec3 to = from.add(player.getViewVector(1.0f).scale(6.0));
        return getBoundingBox().clip(from, to).map(hit -> hit.y - getY()).orElse(0.0);
    }

    /**
     * Checks run in a fixed order and the first match returns: golden dandelion, taming, baby
     * feeding, healing, helmet, chest, scarf, sneak removal, mode clicks, then vanilla handling.
     * Reordering them changes which action a held item triggers.
     */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (isGoldenDandelion(stack)) {
            return super.mobInteract(player, hand);
        }

        // Each attempt eats one item and tames with a 1-in-3 chance; events 7 and 6 show success
        // and failure.
        if (!isTame() && isFood(stack)) {
            if (!level().isClientSide()) {
                stack.consume(1, player);
                if (random.nextInt(3) == 0) {
                    tame(player);
                    playSound(SoundEvents.CREEPER_PRIMED, 1.0f, 1.0f);
                    grantAdvancement(player, "unlikely_alliance");
                    if (isBaby()) {
                        grantAdvancement(player, "little_buddy");
                    }
                    this.getNavigation().stop();
                    this.setTarget(null);
                    // A newly tamed crep starts sitting; mode is set directly because the sit
                    // flags were just set above.
                    this.setOrderedToSit(true);
                    mode = Mode.SIT;
                    level().broadcastEntityEvent(this, (byte) 7);
                } else {
                    level().broadcastEntityEvent(this, (byte) 6);
                }
            }
            return InteractionResult.SUCCESS;
        }

        if (isTame() && isBaby() && isFood(stack)) {
            if (!level().isClientSide()) {
                // The 2400-tick cooldown blocks repeat feeding and only shows a "full" message.
                if (feedCooldown > 0) {
                    if (player instanceof ServerPlayer serverPlayer) {
                        serverPlayer.sendSystemMessage(
                                Component.translatable("message.friendlycreeper.baby.full", getName()), true);
                    }
                } else {
                    float healAmount = foodHeal(stack);
                    boolean favorite = isFavoriteFood(stack);
                    stack.consume(1, player);
                    feedCooldown = BABY_FEED_COOLDOWN_TICKS;
                    // Food is eaten even at full health; only the heal is skipped.
                    if (getHealth() < getMaxHealth()) {
                        heal(healAmount);
                    }

                    if (!isGrowthLocked()) {
                        ageUp(BABY_FEED_GROWTH_TICKS / 20, true);
                    }
                    playSound(EAT_SOUND, 1.0f, 1.0f);
                    level().broadcastEntityEvent(this, (byte) 7);
                    if (favorite) {
                        celebrateFavoriteFood(player);
                    }
                }
            }
            return InteractionResult.SUCCESS;
        }

        // Tamed creps eat only when hurt; at full health the click falls through to later checks.
        if (isTame() && isFood(stack) && getHealth() < getMaxHealth()) {
            if (!level().isClientSide()) {
                float healAmount = foodHeal(stack);
                boolean favorite = isFavoriteFood(stack);
                stack.consume(1, player);
                heal(healAmount);
                playSound(EAT_SOUND, 1.0f, 1.0f);
                level().broadcastEntityEvent(this, (byte) 7);
                if (favorite) {
                    celebrateFavoriteFood(player);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // Helmet items always return SUCCESS, equipped or not, so they never reach later handling.
        if (isHelmet(stack)) {
            if (!level().isClientSide() && isTame() && isOwnedBy(player)
                    && !isBaby() && getHelmet().isEmpty()) {
                setHelmet(stack.copyWithCount(1));
                stack.consume(1, player);
                updateHelmetBonus();
                grantAdvancement(player, "armored_buddy");
                checkDressed(player);
            }
            return InteractionResult.SUCCESS;
        }

        boolean owner = isTame() && isOwnedBy(player);

        // Chest and scarf exclude each other; whichever is worn first blocks the other with a
        // message.
        if (owner && isChestItem(stack)) {
            if (!level().isClientSide() && !isBaby()) {
                if (!getScarf().isEmpty()) {
                    tell(player, "message.friendlycreeper.chest.scarf_first");
                } else if (getChest().isEmpty()) {
                    setChest(stack.copyWithCount(1));
                    grantAdvancement(player, "pack_mule");
                    stack.consume(1, player);
                    playSound(EQUIP_SOUND, 1.0f, 1.0f);
                }
            }
            return InteractionResult.SUCCESS;
        }

        if (owner && isScarf(stack)) {
            if (!level().isClientSide() && !isBaby()) {
                if (!getChest().isEmpty()) {
                    tell(player, "message.friendlycreeper.chest.chest_first");
                } else if (getScarf().isEmpty()) {
                    setScarf(stack.copyWithCount(1));
                    grantAdvancement(player, "fancy_neck");
                    checkDressed(player);
                    stack.consume(1, player);
                    playSound(EQUIP_SOUND, 1.0f, 1.0f);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // Sneaking with an empty hand removes by zone: head takes the helmet; body takes the chest
        // only when its inventory is empty, otherwise the scarf.
        if (owner && player.isShiftKeyDown() && stack.isEmpty()) {
            Zone zone = pointedZone(player);
            if (zone == Zone.HEAD && !getHelmet().isEmpty()) {
                if (!level().isClientSide()) {
                    ItemStack taken = getHelmet().copy();
                    setHelmet(ItemStack.EMPTY);
                    updateHelmetBonus();
                    giveBack(player, taken);
                }
                return InteractionResult.SUCCESS;
            }
            if (zone == Zone.BODY && !getChest().isEmpty()) {
                if (!level().isClientSide()) {
                    if (!chestInventory.isEmpty()) {
                        tell(player, "message.friendlycreeper.chest.not_empty");
                    } else {
                        ItemStack taken = getChest().copy();
                        setChest(ItemStack.EMPTY);
                        giveBack(player, taken);
                    }
                }
                return InteractionResult.SUCCESS;
            }
            if (zone == Zone.BODY && !getScarf().isEmpty()) {
                if (!level().isClientSide()) {
                    ItemStack taken = getScarf().copy();
                    setScarf(ItemStack.EMPTY);
                    giveBack(player, taken);
                }
                return InteractionResult.SUCCESS;
            }
        }

        // Owner clicks without food: babies cycle modes; adults toggle sit at the feet, open the
        // chest at the body, and otherwise step to the next mode, so WANDER goes to FOLLOW.
        if (owner && !isFood(stack)) {
            Zone zone = pointedZone(player);
            if (!level().isClientSide()) {
                if (isBaby()) {
                    cycleBabyMode(player);
                } else if (zone == Zone.FEET) {
                    toggleSitFromFeet(player);
                } else if (zone == Zone.BODY && !getChest().isEmpty()) {
                    openChest(player);
                } else {
                    setMode(mode.next());
                    // A sit reached by cycling returns to FOLLOW when ended from the feet.
                    if (mode == Mode.SIT) {
                        modeBeforeSit = Mode.FOLLOW;
                    }
                    tellMode(player);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // Checked before vanilla handling, which may consume the stack.
        boolean favorite = isTame() && isFavoriteFood(stack);
        InteractionResult result = super.mobInteract(player, hand);
        if (favorite && result.consumesAction() && !level().isClientSide()) {
            celebrateFavoriteFood(player);
        }
        return result;
    }

    @Override
    public Component getTypeName() {
        if (isBaby()) {
            return Component.translatable("entity.friendlycreeper.friendly_creeper_baby");
        }
        return super.getTypeName();
    }

    /**
     * Matched by id, so this works without a direct item reference.
     */
    private static boolean isGoldenDandelion(ItemStack stack) {
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id.getNamespace().equals("minecraft") && id.getPath().equals("golden_dandelion");
    }

    /**
     * Only wild, unnamed creps despawn when far from players.
     */
    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return !isTame() && !hasCustomName();
    }
}
