/*
 * When Fabric initializes the client, this registers the studio's client-side networking and does
 * nothing else.
 */
package jp.fenvinia.cobblemonteamstudio.fabric.client;

import jp.fenvinia.cobblemonteamstudio.network.TeamStudioClientNetworking;

import net.fabricmc.api.ClientModInitializer;

public final class CobblemonteamstudioFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        TeamStudioClientNetworking.register();
    }
}
