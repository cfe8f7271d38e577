// Stand-in for Fabric Loader: the side a game runs as.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
