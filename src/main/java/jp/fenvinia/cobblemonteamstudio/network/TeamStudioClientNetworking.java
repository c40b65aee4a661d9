/*
 * Client-side receiver for OpenTeamStudioPayload: when the payload arrives, it plays the
 * Pokédex-open sound and shows a new TeamStudioScreen. register() is guarded by a flag, so repeat
 * calls do not add a second receiver.
 */
package jp.fenvinia.cobblemonteamstudio.network;

import dev.architectury.networking.NetworkManager;

import jp.fenvinia.cobblemonteamstudio.client.gui.TeamStudioScreen;
import jp.fenvinia.cobblemonteamstudio.client.gui.TeamStudioSounds;

import net.minecraft.class_310;

public final class TeamStudioClientNetworking {

    private static boolean registered;

    private TeamStudioClientNetworking() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;

        NetworkManager.registerReceiver(
                NetworkManager.s2c(),
                OpenTeamStudioPayload.TYPE,
                OpenTeamStudioPayload.CODEC,
                (payload, context) -> context.queue(() -> {
                    class_310 client = class_310.method_1551();
                    TeamStudioSounds.playPokedexOpen();
                    client.method_1507(new TeamStudioScreen());
                })
        );
    }
}
