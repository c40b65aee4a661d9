/*
 * Plays the Cobblemon pokedex open and close sounds through the client sound manager. The sound
 * events are built once from cobblemon-namespaced ids.
 */
package jp.fenvinia.cobblemonteamstudio.client.gui;

import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;

public final class TeamStudioSounds {
    private static final class_3414 POKEDEX_OPEN = class_3414.method_47908(cobblemon("item.pokedex.open"));
    private static final class_3414 POKEDEX_CLOSE = class_3414.method_47908(cobblemon("item.pokedex.close"));

    private TeamStudioSounds() {
    }

    public static void playPokedexOpen() {
        play(POKEDEX_OPEN);
    }

    public static void playPokedexClose() {
        play(POKEDEX_CLOSE);
    }

    private static void play(class_3414 sound) {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(sound, 1.0f));
    }

    /**
     * Builds an identifier in the "cobblemon" namespace from the given path.
     */
    private static class_2960 cobblemon(String path) {
        return class_2960.method_60655("cobblemon", path);
    }
}
