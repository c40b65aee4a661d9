package jp.fenvinia.cobblemonteamstudio.client.gui;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import jp.fenvinia.cobblemonteamstudio.network.TeamStudioNetworking;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;

import standin.StandInGame;

/**
 * Test support: the game started as the host starts it, a new player whose client is this one, and that
 * client's input, given at points of the screens' 430x292 layout.
 */
public final class TestGame {
    /**
     * GLFW key codes, passed to the screen as the key argument.
     */
    public static final int ENTER = 257;
    public static final int RIGHT = 262;
    public static final int LEFT = 263;
    public static final int DOWN = 264;
    public static final int HOME = 268;
    public static final int END = 269;
    public static final int ESCAPE = 256;
    public static final class_310 CLIENT = class_310.method_1551();

    private TestGame() {
    }

    /**
     * Call this first in a test, because every other helper needs the started game and a player
     * for this client.
     */
    public static class_3222 player(int permissionLevel) {
        StandInGame.start(true);
        class_3222 player = StandInGame.join();
        player.permissionLevel = permissionLevel;
        // Connecting lets this client receive payloads; players joined without this step cannot.
        NetworkManager.connect(player);
        // Clears the screen, the played sounds and the shift flag left by an earlier test.
        CLIENT.method_1507(null);
        CLIENT.method_1483().takePlayed();
        class_437.shiftDown = false;
        return player;
    }

    /**
     * Opens the studio, searches for the query and opens the editor of the first match.
     */
    public static class_437 openEditor(class_3222 player, String query) {
        TeamStudioNetworking.openFor(player);
        // (37, 35) is the search field, which then takes the typed characters.
        click(37, 35, 0);
        query.chars().forEach(c -> screen().method_25400((char) c, 0));
        keys(ENTER);
        return screen();
    }

    public static class_437 screen() {
        return CLIENT.field_1755;
    }

    public static void keys(int... keyCodes) {
        for (int keyCode : keyCodes) {
            screen().method_25404(keyCode, 0, 0);
        }
    }

    public static void click(int x, int y, int button) {
        screen().method_25402(pixel(x, true), pixel(y, false), button);
    }

    public static List<String> render() {
        // A mouse at (-1, -1) lies off the screen, so nothing is hovered.
        return render(-1, -1);
    }

    /**
     * Renders with the mouse over a point of the layout.
     */
    public static List<String> hover(int x, int y) {
        return render((int) pixel(x, true), (int) pixel(y, false));
    }

    private static List<String> render(int mouseX, int mouseY) {
        class_332 graphics = new class_332();
        screen().method_25394(graphics, mouseX, mouseY, 0);
        // Returns the texts in the order they were drawn.
        return graphics.texts().stream().map(class_332.Text::text).toList();
    }

    private static double pixel(int coordinate, boolean horizontal) {
        float scale = TeamStudioUiLayout.scaleFor(CLIENT.guiWidth, CLIENT.guiHeight, 430, 292);
        int origin = horizontal ? TeamStudioUiLayout.left(CLIENT.guiWidth, 430, scale) : TeamStudioUiLayout.top(CLIENT.guiHeight, 292, scale);
        // Adding 0.5 aims at the middle of the layout unit, so truncating back lands on the same
        // unit. For example, with origin 43 and scale 0.5, x 37 becomes (43 + 37 + 0.5) × 0.5 =
        // 40.25.
        return (origin + coordinate + 0.5) * scale;
    }

    public static List<String> sounds() {
        // Drains the played sounds as path@pitch strings.
        return CLIENT.method_1483().takePlayed().stream().map(sound -> sound.sound().id().path() + "@" + sound.pitch()).toList();
    }

    public static List<String> messages(class_3222 player) {
        return player.takeMessages().stream().map(class_2561::getString).toList();
    }

    public static List<Pokemon> party(class_3222 player) {
        List<Pokemon> party = new ArrayList<>();
        // Copies the party into a list so tests can index it and take its size.
        Cobblemon.INSTANCE.getStorage().getParty(player).forEach(party::add);
        return party;
    }
}
