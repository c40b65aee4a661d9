/*
 * Client-to-server payload that describes one configured Pokémon: species, form, level, shiny
 * flag, six IVs, six EVs, nature, ability and moves. write and read must handle the fields in
 * exactly the same order. The IV and EV arrays and the move list are padded to fixed counts, so
 * the stream carries no lengths and the reader always gets the same shape back.
 */
package jp.fenvinia.cobblemonteamstudio.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record CreatePokemonPayload(
        class_2960 speciesId,
        String formName,
        int level,
        boolean shiny,
        int[] ivs,
        int[] evs,
        class_2960 natureId,
        String abilityId,
        List<String> moveIds
) implements class_8710 {

    /**
     * This is the number of IV and EV entries on the wire; writeInts pads or truncates each array
     * to this count.
     */
    public static final int STAT_COUNT = 6;
    /**
     * Moves are always sent as exactly this many strings, whatever the size of the list.
     */
    public static final int MOVE_COUNT = 4;

    public static final class_8710.class_9154<CreatePokemonPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemonteamstudio", "create_pokemon"));

    public static final class_9139<class_9129, CreatePokemonPayload> CODEC =
            class_9139.method_56437(
                    (buffer, payload) -> write(buffer, payload),
                    CreatePokemonPayload::read
            );

    private static void write(class_9129 buffer, CreatePokemonPayload payload) {
        buffer.method_10812(payload.speciesId());
        // Every string is written with a 128 limit, and read() uses the same limit for the
        // matching field.
        buffer.method_10788(payload.formName(), 128);
        buffer.method_53002(payload.level());
        buffer.method_52964(payload.shiny());
        writeInts(buffer, payload.ivs(), STAT_COUNT);
        writeInts(buffer, payload.evs(), STAT_COUNT);
        buffer.method_10812(payload.natureId());
        buffer.method_10788(payload.abilityId(), 128);

        List<String> moves = payload.moveIds();
        // Missing moves are sent as empty strings and any moves past the fourth are dropped. For
        // example, the list ["a","b"] is sent as "a","b","","".
        for (int i = 0; i < MOVE_COUNT; i++) {
            buffer.method_10788(i < moves.size() ? moves.get(i) : "", 128);
        }
    }

    private static CreatePokemonPayload read(class_9129 buffer) {
        class_2960 speciesId = buffer.method_10810();
        String formName = buffer.method_10800(128);
        int level = buffer.readInt();
        boolean shiny = buffer.readBoolean();
        int[] ivs = readInts(buffer, STAT_COUNT);
        int[] evs = readInts(buffer, STAT_COUNT);
        class_2960 natureId = buffer.method_10810();
        String abilityId = buffer.method_10800(128);
        List<String> moves = new ArrayList<>();
        for (int i = 0; i < MOVE_COUNT; i++) {
            // Empty slots arrive as "" and stay in the list, so the decoded list always has
            // MOVE_COUNT entries.
            moves.add(buffer.method_10800(128));
        }

        return new CreatePokemonPayload(speciesId, formName, level, shiny, ivs, evs, natureId, abilityId, moves);
    }

    private static void writeInts(class_9129 buffer, int[] values, int count) {
        for (int i = 0; i < count; i++) {
            // Short arrays are padded with 0 and long arrays are cut. For example, {31,31} with
            // count 6 writes 31,31,0,0,0,0.
            buffer.method_53002(i < values.length ? values[i] : 0);
        }
    }

    private static int[] readInts(class_9129 buffer, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = buffer.readInt();
        }
        return values;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
