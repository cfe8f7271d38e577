// Stand-in for Fabric Loader: the common entrypoint, run by the launcher as `main`.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
