/*
 * Works the Bulbasaur editor through clicks and keys at layout points, then confirms and reads the
 * added party member or the rendered values.
 */
package jp.fenvinia.cobblemonteamstudio.client.gui;

import static jp.fenvinia.cobblemonteamstudio.client.gui.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

import net.minecraft.class_3222;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class TeamStudioEditorScreenTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own level-2 player and a
     * freshly opened editor.
     */
    private final class_3222 player = player(2);
    private final class_437 editor = openEditor(player, "bulbasaur");

    @Test
    void evsStopAtFiveHundredTen() {
        // Shift clicks jump the HP and Attack EVs straight to 252, leaving 510 - 504 = 6 of the
        // total.
        class_437.shiftDown = true;
        click(131, 50, 0);
        click(131, 69, 0);
        class_437.shiftDown = false;
        // Plain clicks on Defence add 4 and then hit the cap: 4, then 6 instead of 8, then 6
        // again.
        click(131, 88, 0);
        click(131, 88, 0);
        click(131, 88, 0);
        confirm();
        Pokemon pokemon = party(player).get(0);
        assertEquals(List.of(252, 252, 6), List.of(pokemon.getEV(Stats.HP), pokemon.getEV(Stats.ATTACK), pokemon.getEV(Stats.DEFENCE)));
    }

    @Test
    void shiftJumpsToTheBoundAndHeldMouseRepeatsWithoutIt() throws InterruptedException {
        class_437.shiftDown = true;
        // A shifted right click on the HP IV row drops it to its lower bound of 0, which the final
        // check confirms.
        click(27, 50, 1);
        // A shifted left click on the level row jumps to 100, and holding the button cannot go
        // past that bound.
        click(27, 169, 0);
        Thread.sleep(400);
        assertEquals("100", valueAfter("Level"));
        class_437.shiftDown = false;
        // Without shift, a held right click lowers the level once and repeats once within 400 ms,
        // taking it from 100 to 98.
        click(27, 169, 1);
        Thread.sleep(400);
        assertEquals("98", valueAfter("Level"));
        // Releasing the mouse stops the repeat, so the level stays at 98.
        editor.method_25406(0, 0, 0);
        Thread.sleep(400);
        assertEquals("98", valueAfter("Level"));
        confirm();
        assertEquals(0, party(player).get(0).getIV(Stats.HP));
    }

    @Test
    void natureAndAbilityWrap() {
        // A right click steps the nature back from the starting Hardy and wraps around to Gentle.
        click(27, 211, 1);
        assertEquals("Gentle", valueAfter("Nature"));
        // Eighteen RIGHT presses step the focused nature forward to Adamant.
        keys(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
        assertEquals("Adamant", valueAfter("Nature"));
        assertEquals("Chlorophyll", valueAfter("Ability"));
        // Two left clicks return to the same ability, so Bulbasaur's list cycles through two
        // entries.
        click(27, 232, 0);
        click(27, 232, 0);
        assertEquals("Chlorophyll", valueAfter("Ability"));
        click(27, 232, 1);
        assertEquals("Overgrow", valueAfter("Ability"));
    }

    @Test
    void confirmSendsOnceAndCloses() {
        confirm();
        assertNull(screen());
        // A key press on the closed editor must not send a second build, so the party keeps one
        // Pokémon and chat one message.
        editor.method_25404(ENTER, 0, 0);
        assertEquals(1, party(player).size());
        assertEquals(List.of("Bulbasaur was added to your party."), messages(player));
    }

    /**
     * Relies on each label being drawn just before its value.
     */
    private static String valueAfter(String label) {
        List<String> texts = render();
        return texts.get(texts.indexOf(label) + 1);
    }

    private static void confirm() {
        // The Confirm button's point in the layout.
        click(255, 246, 0);
    }
}
