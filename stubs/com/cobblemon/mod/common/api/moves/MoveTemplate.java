package com.cobblemon.mod.common.api.moves;

import net.minecraft.class_2561;

/**
 * Stand-in for Cobblemon's MoveTemplate: a move by name, from which a Pokémon's move is made.
 */
public final class MoveTemplate {
    private final String name;

    public MoveTemplate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public class_2561 getDisplayName() {
        return class_2561.method_43471("cobblemon.move." + name);
    }

    public Move create() {
        return new Move(this);
    }
}
