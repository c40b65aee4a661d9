package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Cobblemon's party store: up to six Pokémon.
 */
public final class PlayerPartyStore implements Iterable<Pokemon> {
    private static final int SIZE = 6;

    private final List<Pokemon> pokemon = new ArrayList<>();

    /**
     * False when the party is full.
     */
    public boolean add(Pokemon added) {
        if (pokemon.size() >= SIZE) {
            return false;
        }
        return pokemon.add(added);
    }

    @Override
    public Iterator<Pokemon> iterator() {
        return pokemon.iterator();
    }
}
