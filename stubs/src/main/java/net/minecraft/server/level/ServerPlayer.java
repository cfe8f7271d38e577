// Stand-in for Minecraft: a player on the server, with advancements and the last action-bar message.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);
    private Component lastActionBar;

    /** Host constructor: the UUID comes from the name. */
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        if (overlay) {
            lastActionBar = message;
        }
    }

    /** Host accessor: the last action-bar text, or null. */
    public String getLastActionBarMessage() {
        return lastActionBar == null ? null : lastActionBar.getString();
    }
}
