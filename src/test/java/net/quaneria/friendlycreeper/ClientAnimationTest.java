/*
 * Checks on a client-side crep how synced values, entity events and a nearby jukebox start and
 * stop its animation states. Sleep comes from a server crep built by Host.sleeper, whose data is
 * copied across with Host.sync. The checks run in sequence on the same crep, so each stage starts
 * from what the previous one left.
 */
package net.quaneria.friendlycreeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;
import org.junit.jupiter.api.Test;

/** Synced values, entity events and a jukebox start and stop a client crep's animation states. */
class ClientAnimationTest {

    @Test
    void syncedValuesEventsAndJukeboxDriveTheStates() {
        FCreeper server = Host.sleeper();
        ClientLevel level = new ClientLevel();
        Host.floor(level, 8);
        FCreeper crep = Host.crep(level, 0.5, 0.5);
        FCreeper stay = Host.crep(level, 2.5, 1.5);

        // Each eating action starts its own state and stops the other; EAT_NONE leaves both
        // stopped.
        crep.setEatingAction(FCreeper.EAT_CROUCH);
        assertTrue(crep.eatCrouchAnimationState.isStarted() && !crep.eatStandAnimationState.isStarted());
        crep.setEatingAction(FCreeper.EAT_STAND);
        assertTrue(!crep.eatCrouchAnimationState.isStarted() && crep.eatStandAnimationState.isStarted());
        crep.setEatingAction(FCreeper.EAT_NONE);
        assertFalse(crep.eatStandAnimationState.isStarted());

        Host.sync(server, crep);
        Host.tick(level, 3);
        // sleepTicks counts client ticks since sleep began: three ticks after the sync it reads 3.
        assertTrue(crep.sleepAnimationState.isStarted());
        assertEquals(3, crep.sleepTicks);
        server.getOwner().stopSleeping();
        Host.tick(server.level(), 10);
        Host.sync(server, crep);
        // One client tick after the awake state is synced, the sleep state stops and sleepTicks
        // resets to 0.
        Host.tick(level, 1);
        assertFalse(crep.sleepAnimationState.isStarted());
        assertEquals(0, crep.sleepTicks);

        // Event 4 starts the attack state and 101 the cheer state; 104 stops the cheer.
        crep.handleEntityEvent((byte) 4);
        crep.handleEntityEvent((byte) 101);
        assertTrue(crep.attackAnimationState.isStarted() && crep.cheerAnimationState.isStarted());
        crep.handleEntityEvent((byte) 104);
        assertFalse(crep.cheerAnimationState.isStarted());

        BlockPos pos = new BlockPos(2, Host.FLOOR_Y + 1, 0);
        level.setBlock(pos, Blocks.JUKEBOX.defaultBlockState(), 3);
        ((JukeboxBlockEntity) level.getBlockEntity(pos)).play();
        // Here the crep is in range of the jukebox; one block further along z it is out of range.
        // Meanwhile stay, which has not moved, keeps dancing, so dancing is decided per crep.
        crep.setPos(5.5, Host.FLOOR_Y + 1, 1.5);
        Host.tick(level, 1);
        assertTrue(crep.danceAnimationState.isStarted());
        crep.setPos(5.5, Host.FLOOR_Y + 1, 2.5);
        Host.tick(level, 1);
        assertTrue(!crep.danceAnimationState.isStarted() && stay.danceAnimationState.isStarted());
        // Removing the jukebox stops the dance within one tick.
        level.destroyBlock(pos, false);
        Host.tick(level, 1);
        assertFalse(stay.danceAnimationState.isStarted());
    }
}
