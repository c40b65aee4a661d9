/*
 * Client-to-server payload that carries only a species identifier. On the server,
 * TeamStudioNetworking looks the species up and passes it to TeamStudioPokemonCreator.addSpecies
 * for the sending player.
 */
package jp.fenvinia.cobblemonteamstudio.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SelectSpeciesPayload(class_2960 speciesId) implements class_8710 {

    public static final class_8710.class_9154<SelectSpeciesPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemonteamstudio", "select_species"));

    public static final class_9139<class_9129, SelectSpeciesPayload> CODEC =
            class_9139.method_56437(
                    (buffer, payload) -> buffer.method_10812(payload.speciesId()),
                    buffer -> new SelectSpeciesPayload(buffer.method_10810())
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
