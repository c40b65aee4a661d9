package com.cobblemon.mod.common.api.abilities;

/**
 * Stand-in for Cobblemon's Ability: the ability a Pokémon has.
 */
public final class Ability {
    private final AbilityTemplate template;

    public Ability(AbilityTemplate template) {
        this.template = template;
    }

    public String getName() {
        return template.getName();
    }
}
