// Stand-in for Minecraft: a server level of a MinecraftServer; records entity events and particles sent to clients.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    /** Entity events sent to clients, in order. */
    public final List<Map.Entry<Entity, Byte>> events = new ArrayList<>();
    /** Particles sent to clients, counted by type. */
    public final Map<ParticleOptions, Integer> particles = new HashMap<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public List<ServerPlayer> players() {
        return ofClass(ServerPlayer.class);
    }

    @Override
    public void broadcastEntityEvent(Entity entity, byte event) {
        events.add(Map.entry(entity, event));
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        particles.merge(type, count, Integer::sum);
        return count;
    }
}
