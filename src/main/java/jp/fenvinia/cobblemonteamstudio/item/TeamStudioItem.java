/*
 * Item that opens the team studio on use. The client side returns at once, and on the server a
 * player who passes TeamStudioPermissions.canUseItem gets the screen through
 * TeamStudioNetworking.openFor, while any other player gets the no-permission message.
 */
package jp.fenvinia.cobblemonteamstudio.item;

import jp.fenvinia.cobblemonteamstudio.command.TeamStudioCommand;
import jp.fenvinia.cobblemonteamstudio.network.TeamStudioNetworking;
import jp.fenvinia.cobblemonteamstudio.util.TeamStudioPermissions;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

public class TeamStudioItem extends class_1792 {

    public TeamStudioItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // On the client the call ends here with the stack unchanged, so only the server opens the
        // screen or sends messages.
        if (level.method_8608()) {
            return class_1271.method_22427(stack);
        }

        // Both the permission check and networking need a class_3222, so any other player type
        // stops here.
        if (!(player instanceof class_3222 serverPlayer)) {
            return class_1271.method_22430(stack);
        }

        if (TeamStudioPermissions.canUseItem(serverPlayer)) {
            TeamStudioNetworking.openFor(serverPlayer);
        } else {
            TeamStudioCommand.sendNoPermission(serverPlayer);
        }

        // The same result is returned whether or not permission was granted.
        return class_1271.method_22428(stack);
    }
}
