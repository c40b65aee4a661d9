/*
 * Tests the server side of the networking: the permission check on incoming payloads, the
 * countdown for players whose client cannot receive the open payload, and how
 * CreatePokemonPayload's codec pads, cuts and limits its fields.
 */
package jp.fenvinia.cobblemonteamstudio.network;

import static jp.fenvinia.cobblemonteamstudio.client.gui.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.util.List;

import jp.fenvinia.cobblemonteamstudio.client.gui.TeamStudioScreen;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

import standin.StandInGame;

class TeamStudioNetworkingTest {
    private static final class_2960 EEVEE = class_2960.method_60655("cobblemon", "eevee");

    @Test
    void packetsNeedOpLevelTwoOrCreative() {
        class_3222 player = player(1);
        NetworkManager.sendToServer(new SelectSpeciesPayload(EEVEE));
        NetworkManager.sendToServer(create("Normal", List.of()));
        // Both payload kinds are refused at level 1, each with its own message, and nothing is
        // added.
        assertEquals(List.of("You do not have permission to use the Team Studio.", "You do not have permission to use the Team Studio."), messages(player));
        assertEquals(0, party(player).size());

        // Level 2, or creative mode at level 0, each lets a selection through.
        player.permissionLevel = 2;
        NetworkManager.sendToServer(new SelectSpeciesPayload(EEVEE));
        player.permissionLevel = 0;
        player.creative = true;
        NetworkManager.sendToServer(new SelectSpeciesPayload(EEVEE));
        assertEquals(2, party(player).size());
    }

    @Test
    void repeatedOpenRestartsTheCountdown() {
        class_3222 player = withoutClient();
        TeamStudioNetworking.openFor(player);
        // Opening again at tick 10 restarts the count, so the notice comes 20 ticks after the
        // second call, not the first.
        ticks(10);
        TeamStudioNetworking.openFor(player);
        ticks(19);
        assertEquals(List.of(), messages(player));
        ticks(1);
        assertEquals(List.of("The Team Studio needs the mod on your client."), messages(player));
    }

    @Test
    void pendingOpenSucceedsOnceTheClientCanReceive() {
        class_3222 player = withoutClient();
        TeamStudioNetworking.openFor(player);
        ticks(5);
        // Connecting midway lets the next tick open the studio, and the pending notice is dropped.
        NetworkManager.connect(player);
        ticks(1);
        assertInstanceOf(TeamStudioScreen.class, screen());
        ticks(30);
        assertEquals(List.of(), messages(player));
    }

    @Test
    void playerWhoLeftIsDroppedSilently() {
        class_3222 player = withoutClient();
        TeamStudioNetworking.openFor(player);
        // Leaving drops the pending open, and rejoining later does not bring it back.
        StandInGame.SERVER.method_3760().leave(player);
        ticks(5);
        StandInGame.SERVER.method_3760().join(player);
        ticks(30);
        assertEquals(List.of(), messages(player));
    }

    @Test
    void movesAndStatsArePaddedOrCutOnTheWire() {
        CreatePokemonPayload sent = new CreatePokemonPayload(EEVEE, "Normal", 5, false, new int[]{1, 2, 3}, new int[]{1, 2, 3, 4, 5, 6, 7, 8},
                class_2960.method_60655("cobblemon", "bold"), "", List.of("a", "b"));
        CreatePokemonPayload read = roundTrip(sent);
        // Three IVs are padded with zeros to six, eight EVs are cut to the first six, and two
        // moves are padded with empty strings to four.
        assertArrayEquals(new int[]{1, 2, 3, 0, 0, 0}, read.ivs());
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6}, read.evs());
        assertEquals(List.of("a", "b", "", ""), read.moveIds());
        // A fifth move is dropped on the wire.
        assertEquals(List.of("a", "b", "c", "d"), roundTrip(create("", List.of("a", "b", "c", "d", "e"))).moveIds());
    }

    @Test
    void stringsOverOneHundredTwentyEightCharsFail() {
        // A string may have at most 128 characters; one more makes the round trip throw
        // IllegalArgumentException, for the form and for a move alike.
        assertEquals("x".repeat(128), roundTrip(create("x".repeat(128), List.of())).formName());
        assertThrows(IllegalArgumentException.class, () -> roundTrip(create("x".repeat(129), List.of())));
        assertThrows(IllegalArgumentException.class, () -> roundTrip(create("", List.of("y".repeat(129)))));
    }

    private static CreatePokemonPayload roundTrip(CreatePokemonPayload payload) {
        class_9129 buffer = new class_9129(Unpooled.buffer());
        CreatePokemonPayload.CODEC.encode(buffer, payload);
        return CreatePokemonPayload.CODEC.decode(buffer);
    }

    private static CreatePokemonPayload create(String form, List<String> moves) {
        // Fixes the other fields and zeroes the stats, so only the form and the moves vary.
        return new CreatePokemonPayload(EEVEE, form, 5, false, new int[6], new int[6], class_2960.method_60655("cobblemon", "bold"), "", moves);
    }

    private static class_3222 withoutClient() {
        // player(0) starts the game and takes the test client, so the player joined next is never
        // connected but still has level 2.
        player(0);
        class_3222 player = StandInGame.join();
        player.permissionLevel = 2;
        return player;
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            StandInGame.tick();
        }
    }
}
