/*
 * Registers the op-only "teamstudio" command, which asks TeamStudioNetworking to open the studio
 * screen for the player who ran it, and provides the no-permission message that the item also
 * uses.
 */
package jp.fenvinia.cobblemonteamstudio.command;

import com.mojang.brigadier.CommandDispatcher;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import jp.fenvinia.cobblemonteamstudio.network.TeamStudioNetworking;
import jp.fenvinia.cobblemonteamstudio.util.TeamStudioPermissions;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class TeamStudioCommand {

    private TeamStudioCommand() {
    }

    public static void register() {
        // The no-argument overload hooks the dispatcher overload into Architectury's command
        // registration event, so the command is added each time commands are registered.
        CommandRegistrationEvent.EVENT.register((dispatcher, registryAccess, environment) -> register(dispatcher));
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("teamstudio")
                        .requires(source -> source.method_9259(TeamStudioPermissions.OP_LEVEL))
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();

                            TeamStudioNetworking.openFor(player);
                            // Returning 1 reports one success to Brigadier.
                            return 1;
                        })
        );
    }

    public static void sendNoPermission(class_3222 player) {
        player.method_43496(class_2561.method_43471("message.cobblemonteamstudio.no_permission"));
    }
}
