/*
 * Boots the loader for the client side, then builds a small grass world with one player and one
 * crep and runs them through the mod's own interaction code. Grass is fed until the crep is tamed,
 * an empty-hand right-click is aimed at its body, the level runs 100 ticks, and one render frame
 * is collected. Each stage prints what it observed. Launcher.start runs before anything touches
 * the world, so the mixins and entrypoints are applied first.
 */
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.quaneria.friendlycreeper.entity.ModEntities;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;

/**
 * The example start: does the host's part as a client game would (mixins through the agent, then
 * the main and client entrypoints), lets a player tame a crep and renders one frame of it.
 * Run with `mvn -q exec:exec@start` after the build.
 */
public final class Start {
    public static void main(String[] args) {
        // The first argument, if given, names the run directory; otherwise run is used, relative
        // to the working directory.
        Launcher.start(EnvType.CLIENT, Path.of(args.length > 0 ? args[0] : "run"));

        ServerLevel level = new ServerLevel(new MinecraftServer());
        // Lays a 17 by 17 grass floor (x and z from -8 to 8) at y 63, so entities placed at y 64
        // stand on it; flag 3 updates neighbours and notifies clients.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            }
        }
        ServerPlayer player = new ServerPlayer(level, "Steve");
        // Three blocks north of the crep, which stands at 0.5, 64, 0.5.
        player.setPos(0.5, 64, -2.5);
        level.addFreshEntity(player);
        FCreeper crep = ModEntities.FCREEPER.create(level, EntitySpawnReason.NATURAL);
        crep.setPos(0.5, 64, 0.5);
        level.addFreshEntity(crep);

        int fed = 0;
        // Ends only once a feeding tames the crep; fed counts every grass handed over, the taming
        // one included.
        while (!crep.isTame()) {
            // A fresh stack each round, so every attempt holds grass whatever the last interaction
            // did to the stack.
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHORT_GRASS));
            player.interactOn(crep, InteractionHand.MAIN_HAND);
            fed++;
        }
        System.out.println("Tamed after " + fed + " grass by " + crep.getOwner().getName().getString()
                + ", ordered to sit: " + crep.isOrderedToSit());

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // Aims one block above the crep's feet, so the click lands on its body.
        player.lookAt(crep.position().add(0, 1.0, 0));
        player.interactOn(crep, InteractionHand.MAIN_HAND);
        System.out.println("Right-click on the body, mode message: " + player.getLastActionBarMessage());
        for (int i = 0; i < 100; i++) {
            level.tick();
        }
        Vec3 at = crep.position();
        System.out.printf("After 100 ticks: health %.1f/%.1f at %.1f %.1f %.1f, sitting: %s%n",
                crep.getHealth(), crep.getMaxHealth(), at.x, at.y, at.z, crep.isInSittingPose());

        SubmitNodeCollector frame = new SubmitNodeCollector();
        // Partial tick 0 draws the crep at its last ticked position; each collected node pairs a
        // model with its texture.
        new EntityRenderDispatcher().render(crep, 0f, frame);
        for (SubmitNodeCollector.Node node : frame.nodes) {
            System.out.println("Frame submitted " + node.model().getClass().getSimpleName() + " with " + node.texture());
        }
    }
}
