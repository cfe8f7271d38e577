/*
 * Checks the six crep_*_t animation variables that Entity Model Features evaluates for the crep,
 * and that a model file in a resource pack changes the rendered parts. The first test tames a crep
 * on a server level and puts it to sleep, copies its synced data onto a client crep, then starts
 * more states with entity events, an eating action and a playing jukebox. It reads every variable
 * at chosen ages in ticks. The second test writes an empty model file under the emf layout and
 * then the optifine layout of a temporary pack, loads only that pack, renders one frame and
 * inspects the model part tree.
 */
package net.quaneria.friendlycreeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import traben.entity_model_features.EMFAnimationApi;

/** The crep_*_t variables Entity Model Features reads, and a pack model hiding the feet and keyframes. */
class EmfTest {
    /**
     * The expected values passed to assertSeconds line up with these names by index, so this order
     * fixes the order of those arguments.
     */
    private static final String[] KINDS = {"attack", "cheer", "sleep", "dance", "eat_crouch", "eat_stand"};

    /** The six variables as EMF evaluates them while rendering the entity at the age in ticks. */
    private static void assertSeconds(Entity entity, float age, float... seconds) {
        for (int i = 0; i < KINDS.length; i++) {
            String variable = "crep_" + KINDS[i] + "_t";
            // -1 means the state is not active; the variable name doubles as the failure message,
            // so a failing assertion names the variable.
            assertEquals(seconds[i], EMFAnimationApi.evaluate(variable, entity, age), variable);
        }
    }

    @Test
    void variablesGiveSecondsSinceEachStateBegan() {
        FCreeper server = Host.sleeper();
        ClientLevel level = new ClientLevel();
        Host.floor(level, 3);
        FCreeper crep = Host.crep(level, 0.5, 0.5);
        assertSeconds(crep, 0, -1, -1, -1, -1, -1, -1);

        Host.tick(level, 10);
        // Events 4 and 101 come after ten client ticks, so the attack and cheer timers start at
        // age 10. At age 20 they read (20 - 10) / 20 = 0.5, and at age 50 they read (50 - 10) / 20
        // = 2.
        crep.handleEntityEvent((byte) 4);
        crep.handleEntityEvent((byte) 101);
        Host.sync(server, crep);
        crep.setEatingAction(FCreeper.EAT_CROUCH);
        BlockPos pos = new BlockPos(2, Host.FLOOR_Y + 1, 0);
        level.setBlock(pos, Blocks.JUKEBOX.defaultBlockState(), 3);
        ((JukeboxBlockEntity) level.getBlockEntity(pos)).play();
        // Sleep, dance and crouched eating read 0 at age 20, the first evaluation that sees them,
        // and (50 - 20) / 20 = 1.5 at age 50.
        assertSeconds(crep, 20, 0.5f, 0.5f, 0, 0, 0, -1);
        assertSeconds(crep, 50, 2, 2, 1.5f, 1.5f, 1.5f, -1);
        assertSeconds(EntityType.CREEPER.create(level, EntitySpawnReason.NATURAL), 50, -1, -1, -1, -1, -1, -1);

        crep.handleEntityEvent((byte) 104);
        server.getOwner().stopSleeping();
        Host.tick(server.level(), 10);
        Host.sync(server, crep);
        level.destroyBlock(pos, false);
        crep.setEatingAction(FCreeper.EAT_STAND);
        // After event 104, the owner waking, the jukebox being removed and the switch to standing
        // eating, only attack keeps counting at (60 - 10) / 20 = 2.5, and the new standing eat
        // starts at 0.
        assertSeconds(crep, 60, 2.5f, -1, -1, -1, -1, 0);
    }

    @Test
    void packModelHidesTheFeetAndKeyframes(@TempDir Path packs) throws Exception {
        Host.start();
        FCreeper crep = Host.crep(new ClientLevel(), 0.5, 0.5);
        crep.setEatingAction(FCreeper.EAT_CROUCH);
        try {
            for (String root : new String[] {"emf", "optifine"}) {
                Path jem = packs.resolve(root + "/assets/friendlycreeper/" + root + "/cem/friendly_creeper.jem");
                Files.createDirectories(jem.getParent());
                Files.writeString(jem, "{}");
                Minecraft.getInstance().getResourceManager().clearPacks();
                Minecraft.getInstance().getResourceManager().addPack(packs.resolve(root));
                // The model is rendered only after a pause of just over a second following each
                // pack change.
                Thread.sleep(1100);
                ModelPart parts = Host.render(crep).get(0).parts();
                assertFalse(parts.getChild("leg1").getChild("foot1").visible);
                assertEquals(0f, parts.getChild("body").xRot);
            }
        } finally {
            // Clearing the packs in finally keeps the temporary pack out of later renders even
            // when an assertion fails.
            Minecraft.getInstance().getResourceManager().clearPacks();
            Thread.sleep(1100);
        }
    }
}
