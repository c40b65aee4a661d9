package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for Cobblemon's FormData: a form's name, aspects, base stats, abilities and learnset.
 */
public final class FormData {
    private final String name;
    private final List<String> aspects;
    private final Map<Stat, Integer> baseStats;
    private final List<PotentialAbility> abilities;
    private final Learnset moves;

    public FormData(String name, List<String> aspects, Map<Stat, Integer> baseStats, List<PotentialAbility> abilities, Learnset moves) {
        this.name = name;
        this.aspects = aspects;
        this.baseStats = baseStats;
        this.abilities = abilities;
        this.moves = moves;
    }

    public String getName() {
        return name;
    }

    public List<String> getAspects() {
        return aspects;
    }

    public Map<Stat, Integer> getBaseStats() {
        return baseStats;
    }

    public List<PotentialAbility> getAbilities() {
        return abilities;
    }

    public Learnset getMoves() {
        return moves;
    }
}
