package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's main entrypoint: the loader calls it once at start, on both sides.
 */
public interface ModInitializer {
    void onInitialize();
}
