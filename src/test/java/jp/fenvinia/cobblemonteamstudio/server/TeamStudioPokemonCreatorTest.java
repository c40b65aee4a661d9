/*
 * Sends CreatePokemonPayloads straight to the server and inspects the Pokémon added to the level-2
 * player's party. It covers clamping, the fallbacks for unknown natures, abilities and moves,
 * forced form aspects, and the failure messages.
 */
package jp.fenvinia.cobblemonteamstudio.server;

import static jp.fenvinia.cobblemonteamstudio.client.gui.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.fenvinia.cobblemonteamstudio.network.CreatePokemonPayload;
import jp.fenvinia.cobblemonteamstudio.network.SelectSpeciesPayload;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class TeamStudioPokemonCreatorTest {
    private final class_3222 player = player(2);

    @Test
    void levelIvsAndEvsAreClamped() {
        // Level 0 rises to 1 and 150 falls to 100. IVs clamp to 0..31 (-5 to 0, 40 to 31) and EVs
        // to 0..252 (300 to 252, -1 to 0).
        Pokemon low = create("bulbasaur", "", 0, new int[]{-5, 40, 0, 0, 0, 0}, new int[]{300, -1, 0, 0, 0, 0}, "hardy", "", List.of());
        assertEquals(List.of(1, 0, 31, 252, 0), List.of(low.getLevel(), low.getIV(Stats.HP), low.getIV(Stats.ATTACK), low.getEV(Stats.HP), low.getEV(Stats.ATTACK)));
        assertEquals(100, create("bulbasaur", "", 150, new int[6], new int[6], "hardy", "", List.of()).getLevel());
    }

    @Test
    void unknownNatureAndBlankOrUnknownAbilityKeepTheInitializedOnes() {
        // An unknown nature leaves Hardy and a blank or unknown ability leaves Overgrow, the
        // values the Pokémon was given when it was set up.
        Pokemon kept = create("bulbasaur", "", 5, new int[6], new int[6], "nosuchnature", "", List.of());
        assertEquals(List.of("cobblemon:hardy", "overgrow"), List.of(kept.getNature().getName().toString(), kept.getAbility().getName()));
        assertEquals("overgrow", create("bulbasaur", "", 5, new int[6], new int[6], "hardy", "nosuchability", List.of()).getAbility().getName());

        Pokemon applied = create("bulbasaur", "", 5, new int[6], new int[6], "adamant", "chlorophyll", List.of());
        assertEquals(List.of("cobblemon:adamant", "chlorophyll"), List.of(applied.getNature().getName().toString(), applied.getAbility().getName()));
    }

    @Test
    void repeatedOrUnknownMoveLeavesItsSlotEmpty() {
        // Moves keep their slot positions: the repeated tackle and the unknown move leave slots 2
        // and 3 empty, while growl stays in slot 4.
        Pokemon pokemon = create("bulbasaur", "", 5, new int[6], new int[6], "hardy", "", List.of("tackle", "tackle", "nosuchmove", "growl"));
        assertEquals(List.of("tackle", "-", "-", "growl"), slots(pokemon));
    }

    @Test
    void noResolvedMoveFallsBackToTheLearnset() {
        // When no slot resolves, the moves come from the learnset instead.
        Pokemon pokemon = create("bulbasaur", "", 5, new int[6], new int[6], "hardy", "", List.of("", "nosuchmove", "", ""));
        assertEquals(List.of("vinewhip", "leechseed", "razorleaf", "sleeppowder"), slots(pokemon));
    }

    @Test
    void formAspectsAreForcedOnThePokemon() {
        // The Alola form carries the alolan aspect as a forced aspect; a blank form gives Normal.
        Pokemon alolan = create("vulpix", "Alola", 5, new int[6], new int[6], "hardy", "", List.of());
        assertEquals("Alola", alolan.getForm().getName());
        assertTrue(alolan.getForcedAspects().contains("alolan"));
        assertEquals("Normal", create("vulpix", "", 5, new int[6], new int[6], "hardy", "", List.of()).getForm().getName());
    }

    @Test
    void fullPartyGivesAddFailed() {
        // Six selections fill the party, and their chat messages are drained before the seventh
        // attempt.
        for (int i = 0; i < 6; i++) {
            NetworkManager.sendToServer(new SelectSpeciesPayload(class_2960.method_60655("cobblemon", "abra")));
        }
        messages(player);
        // The full party refuses the seventh Pokémon with a message and stays at six.
        send("abra", "", 5, new int[6], new int[6], "hardy", "", List.of());
        assertEquals(List.of("Abra could not be added to your party."), messages(player));
        assertEquals(6, party(player).size());
    }

    @Test
    void failureWhileBuildingIsReportedAndUnknownSpeciesEchoed() {
        // A species whose form data is built with null as its last argument, which the test
        // expects to fail while building; only the end of the message is checked, not the name in
        // front.
        FormData broken = new FormData("Normal", List.of(), Map.of(), List.of(), null);
        PokemonSpecies.register(new Species(0, class_2960.method_60655("test", "brokenmon"), "Brokenmon", broken));
        NetworkManager.sendToServer(new CreatePokemonPayload(class_2960.method_60655("test", "brokenmon"), "", 5, false, new int[6], new int[6],
                class_2960.method_60655("cobblemon", "hardy"), "", List.of()));
        // The unknown species is echoed back with its full id.
        send("nosuchmon", "", 5, new int[6], new int[6], "hardy", "", List.of());
        List<String> messages = messages(player);
        assertTrue(messages.get(0).endsWith(" could not be added to your party."));
        assertEquals("Unknown species: cobblemon:nosuchmon", messages.get(1));
        assertEquals(0, party(player).size());
    }

    private Pokemon create(String species, String form, int level, int[] ivs, int[] evs, String nature, String ability, List<String> moves) {
        send(species, form, level, ivs, evs, nature, ability, moves);
        List<Pokemon> party = party(player);
        // Reads the last party member, which is the one just added when the payload succeeded.
        return party.get(party.size() - 1);
    }

    private static void send(String species, String form, int level, int[] ivs, int[] evs, String nature, String ability, List<String> moves) {
        // Species and nature get the cobblemon namespace, while the ability and move names are
        // sent as plain strings.
        NetworkManager.sendToServer(new CreatePokemonPayload(class_2960.method_60655("cobblemon", species), form, level, false, ivs, evs,
                class_2960.method_60655("cobblemon", nature), ability, moves));
    }

    private static List<String> slots(Pokemon pokemon) {
        List<String> slots = new ArrayList<>();
        for (int slot = 0; slot < 4; slot++) {
            Move move = pokemon.getMoveSet().get(slot);
            // An empty slot is shown as -.
            slots.add(move == null ? "-" : move.getTemplate().getName());
        }
        return slots;
    }
}
