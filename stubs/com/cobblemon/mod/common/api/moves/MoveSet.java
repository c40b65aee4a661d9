package com.cobblemon.mod.common.api.moves;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Cobblemon's MoveSet: four slots, each empty or holding a move.
 */
public final class MoveSet implements Iterable<Move> {
    private final Move[] slots = new Move[4];

    public void clear() {
        Arrays.fill(slots, null);
    }

    public void setMove(int slot, Move move) {
        slots[slot] = move;
    }

    /**
     * The filled slots, in slot order.
     */
    public List<Move> getMoves() {
        List<Move> moves = new ArrayList<>();
        for (Move move : slots) {
            if (move != null) {
                moves.add(move);
            }
        }
        return moves;
    }

    /**
     * Each slot, null where it is empty.
     */
    public Move get(int slot) {
        return slots[slot];
    }

    @Override
    public Iterator<Move> iterator() {
        return getMoves().iterator();
    }
}
