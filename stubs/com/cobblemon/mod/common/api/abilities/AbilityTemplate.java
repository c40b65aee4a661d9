package com.cobblemon.mod.common.api.abilities;

import com.cobblemon.mod.common.api.Priority;

/**
 * Stand-in for Cobblemon's AbilityTemplate: an ability by name, from which a Pokémon's ability is made.
 */
public final class AbilityTemplate {
    private final String name;

    public AbilityTemplate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Whether it is forced and its priority are not modelled here.
     */
    public Ability create(boolean forced, Priority priority) {
        return new Ability(this);
    }
}
