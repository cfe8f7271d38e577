// Stand-in for Fabric Loader: the game folder's config/ and the ids of the mods on the class path.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.Launcher;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Launcher.gameDir().resolve("config");
    }

    public boolean isModLoaded(String id) {
        return Launcher.mods().stream().anyMatch(mod -> id.equals(mod.get("id").getAsString()));
    }
}
