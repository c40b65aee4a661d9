/*
 * Checks the species browser, opened fresh before each test: keyboard moves at both ends of the
 * list, searching, and the form chosen for each species.
 */
package jp.fenvinia.cobblemonteamstudio.client.gui;

import static jp.fenvinia.cobblemonteamstudio.client.gui.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import jp.fenvinia.cobblemonteamstudio.network.TeamStudioNetworking;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInGame;

class TeamStudioScreenTest {
    /**
     * GLFW key code; the other key codes come from TestGame.
     */
    private static final int PAGE_DOWN = 267;

    @BeforeEach
    void openStudio() {
        TeamStudioNetworking.openFor(player(2));
        // Drains the open sound so each test sees only its own sounds.
        sounds();
    }

    @Test
    void keysClampAtTheEndsAndSpeciesWithoutDexNumberSortLast() {
        // LEFT at the first species moves nothing and plays no click.
        keys(LEFT);
        assertEquals(List.of(), sounds());
        assertTrue(render().contains("#0001"));

        // Page down jumps ahead one page; the second press reaches the species with no dex number,
        // shown as #---- at the end.
        keys(PAGE_DOWN);
        assertTrue(render().contains("#0133"));
        keys(PAGE_DOWN);
        assertTrue(render().contains("#----"));
        sounds();
        // RIGHT and END at the last species are silent too.
        keys(RIGHT, END);
        assertEquals(List.of(), sounds());
        keys(HOME);
        assertTrue(render().contains("#0001"));
    }

    @Test
    void searchMatchesIdTranslatedNameAndDexNumberAndTakesSpaceQAndE() {
        keys(DOWN, RIGHT, RIGHT, RIGHT);
        click(37, 35, 0);
        search("eevee");
        assertTrue(render().containsAll(List.of("1 species", "Eevee")));
        search("cobblemon:pika");
        assertTrue(render().containsAll(List.of("1 species", "Pikachu")));
        // The space in the query is typed into the field instead of being taken as a command key.
        search("mr. m");
        assertTrue(render().containsAll(List.of("1 species", "Mr. Mime")));
        search("133");
        assertTrue(render().containsAll(List.of("1 species", "Eevee")));
        search("zzz");
        // With no match, the panel falls back to the prompt text.
        assertTrue(render().containsAll(List.of("0 species", "Pick a Pokémon to add to your party")));
        search("vulpix");
        assertTrue(render().contains("Form: Normal"));
    }

    @Test
    void formsWrapBothWaysAndStayChosenWhileAnotherSpeciesIsShown() {
        keys(DOWN, RIGHT, RIGHT, RIGHT);
        // Key 69 (E) steps forward through the forms and 81 (Q) steps back, wrapping both ways
        // between Normal and Alola.
        keys(69);
        assertTrue(render().contains("Form: Alola"));
        keys(69);
        assertTrue(render().contains("Form: Normal"));
        keys(81);
        assertTrue(render().contains("Form: Alola"));
        // Selecting another species shows its Normal form; going back restores the Alola choice,
        // and hovering changes nothing.
        click(371, 100, 0);
        assertTrue(render().contains("Form: Normal"));
        click(229, 100, 0);
        assertTrue(render().contains("Form: Alola"));
        assertTrue(hover(30, 60).contains("Bulbasaur"));
        assertTrue(render().contains("Form: Alola"));
        keys(RIGHT, RIGHT, 69);
        assertTrue(render().containsAll(List.of("Meowth", "Form: Alola")));
    }

    private static void search(String query) {
        // Twenty backspaces (259) clear any earlier query of up to twenty characters.
        for (int i = 0; i < 20; i++) {
            keys(259);
        }
        StandInGame.type(query);
    }
}
