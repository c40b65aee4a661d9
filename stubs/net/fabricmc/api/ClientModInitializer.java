package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's client entrypoint: the loader calls it once at start, on the client only.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
