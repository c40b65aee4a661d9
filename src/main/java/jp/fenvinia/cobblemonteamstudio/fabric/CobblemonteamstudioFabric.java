/*
 * Runs the shared common setup when Fabric initializes the mod, and adds nothing of its own on
 * this loader.
 */
package jp.fenvinia.cobblemonteamstudio.fabric;

import jp.fenvinia.cobblemonteamstudio.Cobblemonteamstudio;

import net.fabricmc.api.ModInitializer;

public final class CobblemonteamstudioFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Cobblemonteamstudio.initializeCommon();
    }
}
