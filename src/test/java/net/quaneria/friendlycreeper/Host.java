package net.quaneria.friendlycreeper;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.Launcher;

/** Starts the mod once per test run as a client game does: mixins (agent), main, then client. */
public final class Host {
    private Host() {
    }

    public static void start() {
        Launcher.start(EnvType.CLIENT, Path.of("target", "test-run"));
    }
}
