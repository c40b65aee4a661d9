package com.cobblemon.mod.common.api.pokemon.moves;

import com.cobblemon.mod.common.api.moves.MoveTemplate;

import java.util.List;

/**
 * Stand-in for Cobblemon's Learnset: the moves a form can learn, in the order it learns them.
 */
public final class Learnset {
    private final List<MoveTemplate> moves;

    public Learnset(List<MoveTemplate> moves) {
        this.moves = List.copyOf(moves);
    }

    public List<MoveTemplate> getAllLegalMoves() {
        return moves;
    }
}
