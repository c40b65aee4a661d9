package com.cobblemon.mod.common.api.pokemon.stats;

/**
 * Stand-in for Cobblemon's permanent stats, in the order that the mod's payload uses.
 */
public enum Stats implements Stat {
    HP,
    ATTACK,
    DEFENCE,
    SPECIAL_ATTACK,
    SPECIAL_DEFENCE,
    SPEED
}
