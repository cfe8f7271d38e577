// Stand-in for Fabric Loader: the client entrypoint, run by the launcher as `client`.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
