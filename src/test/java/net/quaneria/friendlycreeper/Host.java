package net.quaneria.friendlycreeper;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.quaneria.friendlycreeper.entity.ModEntities;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;

/**
 * The host's part for the tests: starts the mod once as a client game does (mixins by the agent,
 * then the main and client entrypoints) and builds levels, players and crep through the game's
 * own calls.
 */
public final class Host {
    public static final int FLOOR_Y = 63;
    private static MinecraftServer server;

    private Host() {
    }

    public static synchronized MinecraftServer start() {
        Launcher.start(EnvType.CLIENT, Path.of("target", "test-run"));
        if (server == null) {
            server = new MinecraftServer();
        }
        // Each test starts from the default settings (the file the config test leaves holds them).
        ModConfig.load();
        return server;
    }

    /** A server level with a stone floor from -radius to radius around the origin, top at y 63. */
    public static ServerLevel level(int radius) {
        ServerLevel level = new ServerLevel(start());
        floor(level, radius);
        return level;
    }

    public static void floor(Level level, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                level.setBlock(new BlockPos(x, FLOOR_Y, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
    }

    public static ServerPlayer player(ServerLevel level, double x, double z) {
        ServerPlayer player = new ServerPlayer(level, "Steve");
        player.setPos(x, FLOOR_Y + 1, z);
        level.addFreshEntity(player);
        return player;
    }

    public static FCreeper crep(Level level, double x, double z) {
        FCreeper crep = ModEntities.FCREEPER.create(level, EntitySpawnReason.NATURAL);
        crep.setPos(x, FLOOR_Y + 1, z);
        level.addFreshEntity(crep);
        return crep;
    }

    /** Hands the crep grass until it is tamed, as a player would. */
    public static void tame(FCreeper crep, ServerPlayer player) {
        while (!crep.isTame()) {
            hold(player, new ItemStack(Items.SHORT_GRASS));
            player.interactOn(crep, InteractionHand.MAIN_HAND);
        }
    }

    /** A tamed crep on a server level, fallen asleep beside its sleeping owner. */
    public static FCreeper sleeper() {
        ServerLevel level = level(2);
        ServerPlayer owner = player(level, 1.5, 0.5);
        FCreeper crep = crep(level, 0.5, 0.5);
        tame(crep, owner);
        owner.startSleeping(owner.blockPosition());
        tick(level, 10);
        return crep;
    }

    /** Hands a client copy the server entity's synced values, as the game's entity data packet does. */
    public static void sync(Entity server, Entity client) {
        client.getEntityData().assignValues(server.getEntityData());
    }

    /** One frame of the entity through the renderers the client entrypoint registered. */
    public static List<SubmitNodeCollector.Node> render(Entity entity) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        new EntityRenderDispatcher().render(entity, 0f, collector);
        return collector.nodes;
    }

    public static void hold(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    public static boolean awarded(ServerPlayer player, String name) {
        return player.getAdvancements().getOrStartProgress(advancement(name)).isDone();
    }

    public static AdvancementHolder advancement(String name) {
        return server.getAdvancements().get(Identifier.fromNamespaceAndPath(FriendlyCreeper.MOD_ID, name));
    }
}
