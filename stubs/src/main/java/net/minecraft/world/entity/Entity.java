// Stand-in for Minecraft: an entity with a position, delta movement, synced data and a name; no physics engine.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private final int id = NEXT_ID.incrementAndGet();
    private final Level level;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    protected UUID uuid = UUID.randomUUID();
    public int tickCount;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        entityData = builder.build();
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    public void addAdditionalSaveData(ValueOutput output) {
    }

    public void readAdditionalSaveData(ValueInput input) {
    }

    /** Applies the delta movement, then gravity off the ground and damping. */
    public void tick() {
        // Unlike Minecraft, where Entity.tick does not move the entity, every entity here applies
        // its delta movement each tick, then gravity off the ground and damping.
        tickCount++;
        Vec3 d = deltaMovement;
        if (d.x != 0 || d.y != 0 || d.z != 0) {
            move(d.x, d.y, d.z);
        }
        d = deltaMovement;
        boolean ground = onGround();
        double friction = ground ? 0.546 : 0.91;
        double dy = ground ? Math.max(d.y, 0) : Math.max(-3.9, (d.y - (isInWater() ? 0.02 : 0.08)) * 0.98);
        double dx = Math.abs(d.x * friction) < 0.003 ? 0 : d.x * friction;
        double dz = Math.abs(d.z * friction) < 0.003 ? 0 : d.z * friction;
        deltaMovement = new Vec3(dx, dy, dz);
    }

    /**
     * Moves by the offset: a solid block at head height stops the sideways part, and the feet land on
     * (or step up onto) the first block with a collision shape.
     */
    public void move(double dx, double dy, double dz) {
        // Minecraft's move sweeps the whole bounding box against collision shapes. This one tests
        // only the block at head height for walls and the blocks under the feet for landing.
        boolean wall = solidAt(BlockPos.containing(x + dx, y + 1, z + dz));
        double nx = wall ? x : x + dx, ny = y + dy, nz = wall ? z : z + dz;
        for (int by = (int) Math.floor(y); by >= (int) Math.floor(ny); by--) {
            if (solidAt(BlockPos.containing(nx, by, nz))) {
                if (by + 1 > ny) {
                    ny = by + 1;
                    deltaMovement = new Vec3(deltaMovement.x, Math.max(0, deltaMovement.y), deltaMovement.z);
                }
                break;
            }
        }
        setPos(nx, ny, nz);
    }

    protected boolean solidAt(BlockPos pos) {
        return !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }

    public boolean onGround() {
        // Minecraft returns a flag that move sets. This one probes the block just under the feet
        // on every call.
        return solidAt(BlockPos.containing(x, y - 0.01, z));
    }

    public boolean isInWater() {
        return !level.getFluidState(blockPosition()).isEmpty();
    }

    public Level level() {
        return level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    /** The block the entity stands on. */
    public BlockPos getOnPos() {
        return BlockPos.containing(x, y - 0.2, z);
    }

    public AABB getBoundingBox() {
        float scale = this instanceof LivingEntity living ? living.getAgeScale() : 1f;
        double w = type.getWidth() * scale / 2, h = type.getHeight() * scale;
        return new AABB(x - w, y, z - w, x + w, y + h, z + w);
    }

    public double getEyeY() {
        return y + type.getEyeHeight() * (this instanceof LivingEntity living ? living.getAgeScale() : 1f);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public Vec3 getViewVector(float partialTicks) {
        // partialTicks is ignored, so the current rotations are used as they are. Minecraft
        // interpolates from the previous tick's rotations.
        double pitch = xRot * Math.PI / 180, yaw = -yRot * Math.PI / 180;
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** Host helper: turns yRot and xRot so the eyes face the point. */
    public void lookAt(Vec3 target) {
        double dx = target.x - x, dy = target.y - getEyeY(), dz = target.z - z;
        setYRot((float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90f);
        setXRot((float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180 / Math.PI));
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void push(double dx, double dy, double dz) {
        deltaMovement = deltaMovement.add(dx, dy, dz);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void handleEntityEvent(byte id) {
    }

    /**
     * Empty body, so nothing is heard. Minecraft plays the sound to nearby players.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    public Component getName() {
        return customName != null ? customName : getTypeName();
    }

    public Component getTypeName() {
        return type.getDescription();
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component name) {
        customName = name;
    }

    public boolean hasCustomName() {
        return customName != null;
    }
}
