// Stand-in for Minecraft: a mob with goal selectors, straight-line navigation, a look control and a target.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected final PathNavigation navigation = new PathNavigation(this);
    protected final LookControl lookControl = new LookControl(this);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.isClientSide()) {
            registerGoals();
        }
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    /** Vanilla's rule, plainly: the block below the feet has a collision shape. */
    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, LevelAccessor level,
            EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        BlockPos below = pos.below();
        return !level.getBlockState(below).getCollisionShape(level, below).isEmpty();
    }

    protected void registerGoals() {
    }

    /** Server side only: target goals, goals, navigation, then the look control. */
    @Override
    protected void aiStep() {
        if (!level().isClientSide()) {
            targetSelector.tick();
            goalSelector.tick();
            navigation.tick();
            lookControl.tick();
        }
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    /** A name tag with a name names the mob before mobInteract, as the game does. */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isAlive() && stack.is(Items.NAME_TAG) && stack.get(DataComponents.CUSTOM_NAME) != null) {
            setCustomName(stack.get(DataComponents.CUSTOM_NAME));
            stack.consume(1, player);
            return InteractionResult.SUCCESS;
        }
        return isAlive() ? mobInteract(player, hand) : InteractionResult.PASS;
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Only the attack damage is applied. Minecraft's doHurtTarget also adds knockback and
        // enchantment effects.
        return target.hurtServer(level, level.damageSources().mobAttack(this),
                (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    /** Makes the new mob at this place with this name, adds it and discards this one. */
    public <T extends Mob> T convertTo(EntityType<T> type, ConversionParams params,
            ConversionParams.AfterConversion<T> afterConversion) {
        T mob = isRemoved() ? null : type.create(level(), EntitySpawnReason.CONVERSION);
        if (mob == null) {
            return null;
        }
        // Minecraft's convertTo carries over more state, such as baby and persistence flags. Here
        // only position, yaw, name and, if asked, equipment pass over, and preserveCanPickUpLoot
        // is read nowhere.
        mob.setPos(getX(), getY(), getZ());
        mob.setYRot(getYRot());
        mob.setCustomName(getCustomName());
        if (params.keepEquipment()) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                mob.setItemSlot(slot, getItemBySlot(slot).copy());
            }
        }
        afterConversion.finalizeConversion(mob);
        level().addFreshEntity(mob);
        discard();
        return mob;
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
            EntitySpawnReason reason, SpawnGroupData groupData) {
        return groupData;
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }

    public boolean canPickUpLoot() {
        return false;
    }

    protected SoundEvent getAmbientSound() {
        return null;
    }
}
