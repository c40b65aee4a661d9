package jp.fenvinia.cobblemonteamstudio;

import static jp.fenvinia.cobblemonteamstudio.client.gui.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import jp.fenvinia.cobblemonteamstudio.client.gui.TeamStudioEditorScreen;
import jp.fenvinia.cobblemonteamstudio.client.gui.TeamStudioMoveEditorScreen;
import jp.fenvinia.cobblemonteamstudio.client.gui.TeamStudioScreen;
import jp.fenvinia.cobblemonteamstudio.item.TeamStudioItems;
import jp.fenvinia.cobblemonteamstudio.network.CreatePokemonPayload;
import jp.fenvinia.cobblemonteamstudio.network.OpenTeamStudioPayload;
import jp.fenvinia.cobblemonteamstudio.network.SelectSpeciesPayload;
import jp.fenvinia.cobblemonteamstudio.network.TeamStudioNetworking;

import net.minecraft.class_1268;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7924;
import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

import standin.StandInGame;

/**
 * One test for each job, with the mod started through its Fabric entrypoints.
 */
class JobsTest {

    @Test
    void startRegistersItemTabCommandAndClientReceiver() throws CommandSyntaxException {
        class_3222 player = player(2);
        // assertSame demands the very instances the mod holds in the item and tab registries, not
        // equal copies.
        assertSame(TeamStudioItems.TEAM_BUILDER.get(), class_7924.field_41197.get(id("cobblemonteamstudio", "team_builder")));
        assertSame(TeamStudioItems.TEAM_STUDIO_TAB.get(), class_7924.field_44688.get(id("cobblemonteamstudio", "team_studio")));
        // The connected test player must be able to receive the open payload, because the command
        // path sends it.
        assertTrue(NetworkManager.canPlayerReceive(player, OpenTeamStudioPayload.TYPE));
        // Level 2 is enough for the command to run, and it returns 1 when it does.
        assertEquals(1, StandInGame.COMMANDS.execute("teamstudio", new class_2168(player)));
    }

    @Test
    void commandNeedsOpLevelTwo() throws CommandSyntaxException {
        class_3222 player = player(1);
        // At level 1 the command is rejected before it runs, so no screen opens.
        assertThrows(CommandSyntaxException.class, () -> StandInGame.COMMANDS.execute("teamstudio", new class_2168(player)));
        assertNull(screen());

        // The same player succeeds once raised to 2, so the level is read on each run and nothing
        // sticks from the refused attempt.
        player.permissionLevel = 2;
        StandInGame.COMMANDS.execute("teamstudio", new class_2168(player));
        assertInstanceOf(TeamStudioScreen.class, screen());
    }

    @Test
    void itemOpensForCreativeAndRefusesOthers() {
        class_3222 player = player(0);
        class_1799 stack = new class_1799(TeamStudioItems.TEAM_BUILDER.get());
        // Puts the stack in the hand that the use call below is given.
        player.method_6122(class_1268.field_5808, stack);

        // The world built with true gives PASS. The world built with false is where use acts: it
        // returns SUCCESS even when it refuses a level-0, non-creative player, and it sends a chat
        // message and opens no screen.
        assertEquals("PASS", stack.method_7909().method_7836(new class_1937(true), player, class_1268.field_5808).result());
        assertEquals("SUCCESS", stack.method_7909().method_7836(new class_1937(false), player, class_1268.field_5808).result());
        assertEquals(List.of("You do not have permission to use the Team Studio."), messages(player));
        assertNull(screen());

        // Creative mode alone opens the studio, without raising the permission level.
        player.creative = true;
        stack.method_7909().method_7836(new class_1937(false), player, class_1268.field_5808);
        assertInstanceOf(TeamStudioScreen.class, screen());
    }

    @Test
    void creativeTabShowsTheTeamBuilder() {
        // Starts the game so the tab is registered; the returned player is not used.
        player(0);
        class_1761 tab = class_7924.field_44688.get(id("cobblemonteamstudio", "team_studio"));
        assertEquals("Team Studio", tab.getTitle().getString());
        assertSame(TeamStudioItems.TEAM_BUILDER.get(), tab.getIcon().method_7909());
        // The tab lists the team builder and nothing else.
        assertEquals(List.of(TeamStudioItems.TEAM_BUILDER.get()), tab.getDisplayItems().stream().map(class_1799::method_7909).toList());
    }

    @Test
    void clientWithoutTheModIsToldAfterTwentyTicks() throws CommandSyntaxException {
        player(0);
        // A second player who joins but is never connected through NetworkManager, so it cannot
        // receive the open payload and the server waits on it.
        class_3222 withoutMod = StandInGame.join();
        withoutMod.permissionLevel = 2;
        StandInGame.COMMANDS.execute("teamstudio", new class_2168(withoutMod));
        // Nineteen ticks pass silently; the twentieth tick after the command sends the notice.
        for (int tick = 0; tick < 19; tick++) {
            StandInGame.tick();
        }
        assertEquals(List.of(), messages(withoutMod));
        StandInGame.tick();
        assertEquals(List.of("The Team Studio needs the mod on your client."), messages(withoutMod));
        // The test client belongs to the other player, so no screen opens here.
        assertNull(screen());
    }

    @Test
    void clientOpensTheStudioWithTheOpenSound() throws CommandSyntaxException {
        class_3222 player = player(2);
        StandInGame.COMMANDS.execute("teamstudio", new class_2168(player));
        // Sounds read as path@pitch, so opening plays the open sound once at pitch 1.0.
        assertEquals(List.of("item.pokedex.open@1.0"), sounds());
        assertEquals("Team Studio (1/1)", screen().method_25440().getString());
    }

    @Test
    void browserShowsSpeciesBySearchAndKeys() {
        // Opens for the player directly, without going through the command.
        TeamStudioNetworking.openFor(player(2));
        // The first species is shown with its dex number, name, id, form and stat lines.
        assertTrue(render().containsAll(List.of("#0001", "Bulbasaur", "cobblemon:bulbasaur", "Form: Normal", "H 45", "S 45")));

        // RIGHT moves the selection to the next species.
        keys(RIGHT);
        assertTrue(render().contains("Charmander"));
        // The point (37, 35) is the search field, and typing 25 there narrows the list to the one
        // species with that dex number.
        click(37, 35, 0);
        screen().method_25400('2', 0);
        screen().method_25400('5', 0);
        assertTrue(render().containsAll(List.of("1 species", "#0025", "Pikachu")));
        // Escape closes the studio outright and plays the close sound.
        keys(ESCAPE);
        assertNull(screen());
        assertTrue(sounds().contains("item.pokedex.close@1.0"));
    }

    @Test
    void editorChangesValuesAndReturns() {
        class_3222 player = player(2);
        openEditor(player, "pikachu");
        assertInstanceOf(TeamStudioEditorScreen.class, screen());
        // A right click on the first IV row lowers the HP IV by one, from 31 to 30.
        click(27, 50, 1);
        // Six DOWN steps from that row reach the HP EV row, where RIGHT adds 4, from 0 to 4.
        keys(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, RIGHT);
        List<String> texts = render();
        // Both rows are labelled HP: the first label is the IV row, the last is the EV row, and
        // each is followed by its value.
        assertEquals("30 / 31", texts.get(texts.indexOf("HP") + 1));
        assertEquals("4 / 252", texts.get(texts.lastIndexOf("HP") + 1));
        // Escape from the editor returns to the studio instead of closing everything.
        keys(ESCAPE);
        assertInstanceOf(TeamStudioScreen.class, screen());
    }

    @Test
    void moveEditorAssignsAndReturnsToTheEditor() {
        class_3222 player = player(2);
        openEditor(player, "magikarp");
        // This row opens the move editor, which shows Magikarp's current moves by slot.
        click(27, 253, 0);
        assertInstanceOf(TeamStudioMoveEditorScreen.class, screen());
        List<String> texts = render();
        assertEquals(List.of("Splash", "Tackle", "Flail"), List.of(texts.get(texts.indexOf("Move 1") + 1), texts.get(texts.indexOf("Move 2") + 1), texts.get(texts.indexOf("Move 3") + 1)));

        // Choosing Flail, already in slot 3, makes it change places with Splash in slot 1 rather
        // than appear twice.
        click(210, 60, 0);
        texts = render();
        assertEquals(List.of("Flail", "Splash"), List.of(texts.get(texts.indexOf("Move 1") + 1), texts.get(texts.indexOf("Move 3") + 1)));
        // This point leaves the move editor for the editor it came from.
        click(251, 252, 0);
        assertInstanceOf(TeamStudioEditorScreen.class, screen());
    }

    @Test
    void confirmCreatesTheConfiguredPokemon() {
        class_3222 player = player(2);
        openEditor(player, "bulbasaur");
        // One left click on the level row raises the starting level of 10 to 11.
        click(27, 169, 0);
        // The row at y 190 switches shiny on.
        click(27, 190, 0);
        // Confirm sends the build, closes the screen and reports the addition in chat.
        click(255, 246, 0);

        assertNull(screen());
        assertEquals(List.of("Bulbasaur was added to your party."), messages(player));
        Pokemon pokemon = party(player).get(0);
        assertEquals(11, pokemon.getLevel());
        assertTrue(pokemon.getShiny());
        // Untouched values keep their starting values: a Speed IV of 31 and the Hardy nature.
        assertEquals(31, pokemon.getIV(Stats.SPEED));
        assertEquals("cobblemon:hardy", pokemon.getNature().getName().toString());
    }

    @Test
    void selectAddsALevelTenPokemonOrEchoesAnUnknownId() {
        class_3222 player = player(2);
        // Both payloads are handled by the time of the assertion, and their messages appear in the
        // order they were sent.
        NetworkManager.sendToServer(new SelectSpeciesPayload(id("cobblemon", "eevee")));
        // An unknown id is echoed back in the message and adds nothing, so the party holds only
        // Eevee.
        NetworkManager.sendToServer(new SelectSpeciesPayload(id("cobblemon", "nosuchmon")));
        assertEquals(List.of("Eevee was added to your party.", "Unknown species: cobblemon:nosuchmon"), messages(player));
        // A selected species is added at level 10, with no editor values involved.
        assertEquals(10, party(player).get(0).getLevel());
        assertEquals("Eevee", party(player).get(0).getSpecies().getName());
    }

    @Test
    void createPayloadRoundTripsThroughItsCodec() {
        CreatePokemonPayload sent = new CreatePokemonPayload(id("cobblemon", "vulpix"), "Alola", 50, true,
                new int[]{1, 2, 3, 4, 5, 6}, new int[]{6, 5, 4, 3, 2, 1}, id("cobblemon", "timid"), "snowcloak", List.of("a", "b", "c", "d"));
        // Encode writes into the growing buffer, and decode then reads the same bytes back from
        // its start.
        class_9129 buffer = new class_9129(Unpooled.buffer());
        CreatePokemonPayload.CODEC.encode(buffer, sent);
        CreatePokemonPayload read = CreatePokemonPayload.CODEC.decode(buffer);

        // The int arrays are compared separately, because List.equals on int[] elements compares
        // references, not contents.
        assertEquals(List.of(sent.speciesId(), sent.formName(), sent.level(), sent.shiny(), sent.natureId(), sent.abilityId(), sent.moveIds()),
                List.of(read.speciesId(), read.formName(), read.level(), read.shiny(), read.natureId(), read.abilityId(), read.moveIds()));
        assertArrayEquals(sent.ivs(), read.ivs());
        assertArrayEquals(sent.evs(), read.evs());
    }

    @Test
    void everyKeyTheCodeNamesHasEnglishText() throws IOException {
        // Starts the game before any key is translated.
        StandInGame.start(true);
        // Matches quoted literal keys under the message, gui and itemGroup prefixes; keys
        // assembled from pieces at runtime are not found this way.
        Pattern key = Pattern.compile("\"((?:message|gui|itemGroup)\\.cobblemonteamstudio\\.[a-z_]+)\"");
        try (Stream<Path> sources = Files.walk(Path.of("src/main/java"))) {
            for (Path source : sources.filter(Files::isRegularFile).toList()) {
                Matcher matcher = key.matcher(Files.readString(source));
                while (matcher.find()) {
                    // Translating a key that has no text gives back the key itself, so a different
                    // result shows that English text exists.
                    assertNotEquals(matcher.group(1), class_2561.method_43471(matcher.group(1)).getString());
                }
            }
        }
        // The item key is checked on its own because the item prefix is not in the pattern.
        assertEquals("Team Builder", class_2561.method_43471("item.cobblemonteamstudio.team_builder").getString());
    }

    private static class_2960 id(String namespace, String path) {
        return class_2960.method_60655(namespace, path);
    }
}
