package com.cobblemon.mod.common.api.moves;

/**
 * Stand-in for Cobblemon's Move: a move that a Pokémon knows.
 */
public final class Move {
    private final MoveTemplate template;

    public Move(MoveTemplate template) {
        this.template = template;
    }

    public MoveTemplate getTemplate() {
        return template;
    }
}
