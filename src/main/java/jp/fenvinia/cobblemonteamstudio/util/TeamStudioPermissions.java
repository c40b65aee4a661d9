/*
 * Grants the tool or item when either player check passes, the first using OP_LEVEL; both uses
 * share one rule.
 */
package jp.fenvinia.cobblemonteamstudio.util;

import net.minecraft.class_3222;

public final class TeamStudioPermissions {
    public static final int OP_LEVEL = 2;

    private TeamStudioPermissions() {
    }

    public static boolean canUseTool(class_3222 player) {
        return player.method_5687(OP_LEVEL) || player.method_7337();
    }

    public static boolean canUseItem(class_3222 player) {
        return canUseTool(player);
    }
}
