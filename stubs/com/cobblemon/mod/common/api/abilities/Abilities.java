package com.cobblemon.mod.common.api.abilities;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Cobblemon's ability registry.
 */
public final class Abilities {
    private static final Map<String, AbilityTemplate> ABILITIES = new LinkedHashMap<>();

    private Abilities() {
    }

    public static AbilityTemplate register(AbilityTemplate ability) {
        ABILITIES.put(ability.getName(), ability);
        return ability;
    }

    /**
     * Null when no ability has that name.
     */
    public static AbilityTemplate get(String name) {
        return ABILITIES.get(name);
    }

    public static Collection<AbilityTemplate> all() {
        return ABILITIES.values();
    }
}
