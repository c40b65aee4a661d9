package com.cobblemon.mod.common.api.moves;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Cobblemon's move registry.
 */
public final class Moves {
    private static final Map<String, MoveTemplate> MOVES = new LinkedHashMap<>();

    private Moves() {
    }

    public static MoveTemplate register(MoveTemplate move) {
        MOVES.put(move.getName(), move);
        return move;
    }

    /**
     * Null when no move has that name.
     */
    public static MoveTemplate getByName(String name) {
        return MOVES.get(name);
    }

    public static Collection<MoveTemplate> all() {
        return MOVES.values();
    }
}
