package com.cobblemon.mod.common.api.pokemon.stats;

/**
 * Stand-in for Cobblemon's Stat.
 */
public interface Stat {
}
