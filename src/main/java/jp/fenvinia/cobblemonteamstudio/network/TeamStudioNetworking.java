/*
 * Server side of the studio: it receives species-selection and creation payloads, checks
 * permission and species, and passes valid requests to TeamStudioPokemonCreator. openFor sends
 * OpenTeamStudioPayload at once if the player's connection can take it. Otherwise it stores the
 * player's UUID in PENDING_OPENS, and a post-tick hook retries every tick until the send succeeds,
 * the player goes offline, or the retry budget runs out and a client_required message is sent.
 * registerCommon installs that hook, so it must run before openFor can resolve pending opens.
 */
package jp.fenvinia.cobblemonteamstudio.network;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import jp.fenvinia.cobblemonteamstudio.server.TeamStudioPokemonCreator;
import jp.fenvinia.cobblemonteamstudio.util.TeamStudioPermissions;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class TeamStudioNetworking {

    /**
     * This is the retry budget for each pending open, counted in server ticks.
     */
    private static final int OPEN_RETRY_TICKS = 20;

    /**
     * The map is keyed by player UUID, so a second openFor before the first one resolves replaces
     * the entry and restarts the count.
     */
    private static final Map<UUID, PendingOpen> PENDING_OPENS = new HashMap<>();

    private static boolean registered;

    private TeamStudioNetworking() {
    }

    public static void registerCommon() {
        if (registered) {
            return;
        }
        registered = true;

        NetworkManager.registerReceiver(
                NetworkManager.c2s(),
                SelectSpeciesPayload.TYPE,
                SelectSpeciesPayload.CODEC,
                (payload, context) -> context.queue(() -> handleSelection((class_3222) context.getPlayer(), payload))
        );

        NetworkManager.registerReceiver(
                NetworkManager.c2s(),
                CreatePokemonPayload.TYPE,
                CreatePokemonPayload.CODEC,
                (payload, context) -> context.queue(() -> handleCreation((class_3222) context.getPlayer(), payload))
        );

        TickEvent.SERVER_POST.register(TeamStudioNetworking::tickPendingOpens);
    }

    public static void openFor(class_3222 player) {
        if (tryOpen(player)) {
            return;
        }
        // This runs only when the immediate send failed, and tickPendingOpens takes over from
        // here.
        PENDING_OPENS.put(player.method_5667(), new PendingOpen(OPEN_RETRY_TICKS));
    }

    private static void tickPendingOpens(MinecraftServer server) {
        Iterator<Map.Entry<UUID, PendingOpen>> iterator = PENDING_OPENS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, PendingOpen> entry = iterator.next();
            // The player is looked up again by UUID on every tick. If the player is no longer
            // online, the entry is dropped without a message.
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            if (player == null) {
                iterator.remove();
                continue;
            }

            if (tryOpen(player)) {
                iterator.remove();
                continue;
            }

            PendingOpen pendingOpen = entry.getValue();
            // For example, starting at 20, a client that never accepts the payload fails on 20
            // ticks; on the twentieth tick the counter reaches 0, the message is sent and the
            // entry is removed.
            pendingOpen.remainingTicks--;
            if (pendingOpen.remainingTicks <= 0) {
                player.method_43496(class_2561.method_43471("message.cobblemonteamstudio.client_required"));
                iterator.remove();
            }
        }
    }

    private static boolean tryOpen(class_3222 player) {
        // If the player's connection does not report that it can take this payload type, nothing
        // is sent and the caller decides whether to retry.
        if (!NetworkManager.canPlayerReceive(player, OpenTeamStudioPayload.TYPE)) {
            return false;
        }

        NetworkManager.sendToPlayer(player, new OpenTeamStudioPayload());
        return true;
    }

    private static void handleSelection(class_3222 player, SelectSpeciesPayload payload) {
        // Each incoming payload is checked with canUseTool here, whatever way the screen was
        // opened; this check is separate from the canUseItem check the item uses.
        if (!TeamStudioPermissions.canUseTool(player)) {
            player.method_43496(class_2561.method_43471("message.cobblemonteamstudio.no_permission"));
            return;
        }

        // An unknown identifier produces a message that names the identifier and never reaches the
        // creator.
        Species species = PokemonSpecies.getByIdentifier(payload.speciesId());
        if (species == null) {
            player.method_43496(class_2561.method_43469("message.cobblemonteamstudio.unknown_species", payload.speciesId().toString()));
            return;
        }

        TeamStudioPokemonCreator.addSpecies(player, species);
    }

    private static void handleCreation(class_3222 player, CreatePokemonPayload payload) {
        if (!TeamStudioPermissions.canUseTool(player)) {
            player.method_43496(class_2561.method_43471("message.cobblemonteamstudio.no_permission"));
            return;
        }

        Species species = PokemonSpecies.getByIdentifier(payload.speciesId());
        if (species == null) {
            player.method_43496(class_2561.method_43469("message.cobblemonteamstudio.unknown_species", payload.speciesId().toString()));
            return;
        }

        // Only RuntimeException is caught here: the player gets add_failed with the species'
        // translated name, and the stack trace is printed.
        try {
            TeamStudioPokemonCreator.addConfigured(player, species, payload);
        } catch (RuntimeException exception) {
            player.method_43496(class_2561.method_43469("message.cobblemonteamstudio.add_failed", species.getTranslatedName()));
            exception.printStackTrace();
        }
    }

    /**
     * This is a mutable counter, so tickPendingOpens can decrement it in place without putting the
     * map entry again while iterating.
     */
    private static final class PendingOpen {
        private int remainingTicks;

        private PendingOpen(int remainingTicks) {
            this.remainingTicks = remainingTicks;
        }
    }
}
