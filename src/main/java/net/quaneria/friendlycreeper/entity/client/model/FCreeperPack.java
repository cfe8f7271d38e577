/*
 * Reports whether a resource pack supplies a custom model for this creeper, which FCreeperModel
 * uses to hide its own feet and skip its animations. It answers false whenever the
 * entity_model_features mod is absent, and otherwise looks up either of two model files. The
 * result is cached in static fields for one second between lookups.
 */
package net.quaneria.friendlycreeper.entity.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

@Environment(EnvType.CLIENT)
public final class FCreeperPack {
    private static final Identifier JEM =
            Identifier.fromNamespaceAndPath(
                    "friendlycreeper", "optifine/cem/friendly_creeper.jem");
    private static final Identifier EMF_JEM =
            Identifier.fromNamespaceAndPath(
                    "friendlycreeper", "emf/cem/friendly_creeper.jem");
    /**
     * Read once at class load, so the mod's presence is fixed for the session.
     */
    private static final boolean EMF_LOADED =
            FabricLoader.getInstance().isModLoaded("entity_model_features");
    /**
     * Starting at 0 makes the first call always query the resource manager, since the clock is far
     * past one second.
     */
    private static long lastCheck = 0;
    private static boolean active = false;

    private FCreeperPack() {
    }

    public static boolean active() {
        if (!EMF_LOADED) return false;
        // 最多每秒查一次资源包里是否有自定义模型
        long now = System.currentTimeMillis();
        if (now - lastCheck > 1000) {
            lastCheck = now;
            ResourceManager rm = Minecraft.getInstance().getResourceManager();
            // Either the optifine or the emf path is enough to count as active.
            active = rm.getResource(JEM).isPresent() || rm.getResource(EMF_JEM).isPresent();
        }
        return active;
    }
}
