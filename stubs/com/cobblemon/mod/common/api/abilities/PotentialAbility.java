package com.cobblemon.mod.common.api.abilities;

/**
 * Stand-in for Cobblemon's PotentialAbility: an ability that a form may have.
 */
public final class PotentialAbility {
    private final AbilityTemplate template;

    public PotentialAbility(AbilityTemplate template) {
        this.template = template;
    }

    public AbilityTemplate getTemplate() {
        return template;
    }
}
