package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Cobblemon's Pokemon: the state the mod sets and the host reads. Battles, experience and
 * nature stat changes are not modelled; a new Pokémon takes the first nature, where the game rolls one.
 */
public final class Pokemon {
    private final Species species;
    private FormData form;
    private int level;
    private boolean shiny;
    private final Map<Stat, Integer> ivs = new HashMap<>();
    private final Map<Stat, Integer> evs = new HashMap<>();
    private Nature nature;
    private Ability ability;
    private final MoveSet moveSet = new MoveSet();
    private Set<String> forcedAspects = new HashSet<>();
    private int currentHealth;

    Pokemon(Species species, int level) {
        this.species = species;
        this.form = species.getStandardForm();
        this.level = level;
    }

    /**
     * Gives it a nature, its form's first ability, its moves and full health.
     */
    public void initialize() {
        nature = Natures.all().get(0);
        if (!form.getAbilities().isEmpty()) {
            ability = form.getAbilities().get(0).getTemplate().create(false, Priority.HIGHEST);
        }
        initializeMoveset(true);
        heal();
    }

    /**
     * Up to four moves of its form's learnset: the last ones learned, or with preferLatest false the first.
     */
    public void initializeMoveset(boolean preferLatest) {
        List<MoveTemplate> learnset = form.getMoves().getAllLegalMoves();
        int from = preferLatest ? Math.max(0, learnset.size() - 4) : 0;
        moveSet.clear();
        for (int slot = 0; slot < 4 && from + slot < learnset.size(); slot++) {
            moveSet.setMove(slot, learnset.get(from + slot).create());
        }
    }

    public void heal() {
        currentHealth = getMaxHealth();
    }

    /**
     * The games' HP formula from the form's base HP, the HP IV and EV, and the level.
     */
    public int getMaxHealth() {
        int base = form.getBaseStats().getOrDefault(Stats.HP, 0);
        return (2 * base + getIV(Stats.HP) + getEV(Stats.HP) / 4) * level / 100 + level + 10;
    }

    public int getCurrentHealth() {
        return currentHealth;
    }

    public Species getSpecies() {
        return species;
    }

    public FormData getForm() {
        return form;
    }

    public void setForm(FormData form) {
        this.form = form;
    }

    public Set<String> getForcedAspects() {
        return forcedAspects;
    }

    public void setForcedAspects(Set<String> forcedAspects) {
        this.forcedAspects = forcedAspects;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Any value is stored as given here, whereas Cobblemon bounds the level between 1 and its
     * configured level cap.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public int getIV(Stat stat) {
        return ivs.getOrDefault(stat, 0);
    }

    public void setIV(Stat stat, int value) {
        ivs.put(stat, value);
    }

    public int getEV(Stat stat) {
        return evs.getOrDefault(stat, 0);
    }

    public void setEV(Stat stat, int value) {
        evs.put(stat, value);
    }

    public Nature getNature() {
        return nature;
    }

    public void setNature(Nature nature) {
        this.nature = nature;
    }

    public Ability getAbility() {
        return ability;
    }

    public void updateAbility(Ability ability) {
        this.ability = ability;
    }

    public MoveSet getMoveSet() {
        return moveSet;
    }
}
