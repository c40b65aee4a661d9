/*
 * Holds the mod id constant and one static entry point for common setup. That entry point calls
 * networking, item and command registration in that order, and the private constructor keeps the
 * class from being instantiated.
 */
package jp.fenvinia.cobblemonteamstudio;

import jp.fenvinia.cobblemonteamstudio.command.TeamStudioCommand;
import jp.fenvinia.cobblemonteamstudio.item.TeamStudioItems;
import jp.fenvinia.cobblemonteamstudio.network.TeamStudioNetworking;

public final class Cobblemonteamstudio {
    public static final String MOD_ID = "cobblemonteamstudio";

    private Cobblemonteamstudio() {
    }

    public static void initializeCommon() {
        TeamStudioNetworking.registerCommon();
        TeamStudioItems.register();
        TeamStudioCommand.register();
    }
}
