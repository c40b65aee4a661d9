package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

/**
 * Stand-in for Cobblemon's species registry, which the game fills from its data at start.
 */
public final class PokemonSpecies {
    private static final Map<class_2960, Species> SPECIES = new LinkedHashMap<>();

    private PokemonSpecies() {
    }

    public static Species register(Species species) {
        SPECIES.put(species.getResourceIdentifier(), species);
        return species;
    }

    public static Collection<Species> getSpecies() {
        return SPECIES.values();
    }

    /**
     * Null when no species has that id.
     */
    public static Species getByIdentifier(class_2960 id) {
        return SPECIES.get(id);
    }
}
