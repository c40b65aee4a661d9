/*
 * Builds a Pokemon from a species and adds it to the player's Cobblemon party, sending a
 * translated message that says whether the add worked. addSpecies keeps the generated defaults at
 * level 10, while addConfigured layers the payload's form, level, shininess, IVs and EVs, nature,
 * ability and moves on top, in that order, then heals. Both paths end in addPokemon. Numbers are
 * clamped into range, and unknown nature, ability or move ids are ignored.
 */
package jp.fenvinia.cobblemonteamstudio.server;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.fenvinia.cobblemonteamstudio.network.CreatePokemonPayload;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class TeamStudioPokemonCreator {
    private TeamStudioPokemonCreator() {
    }

    public static void addSpecies(class_3222 player, Species species) {
        Pokemon pokemon = species.create(10);
        pokemon.initialize();

        addPokemon(player, species, pokemon);
    }

    public static void addConfigured(class_3222 player, Species species, CreatePokemonPayload payload) {
        Pokemon pokemon = species.create(10);
        // initialize runs before any payload value is applied, so the setters below overwrite what
        // it generated.
        pokemon.initialize();
        applyForm(pokemon, species, payload.formName());
        // For example, a level of 0 becomes 1 and 150 becomes 100.
        pokemon.setLevel(clamp(payload.level(), 1, 100));
        pokemon.setShiny(payload.shiny());
        applyStats(pokemon, payload.ivs(), payload.evs());
        applyNature(pokemon, payload.natureId());
        applyAbility(pokemon, payload.abilityId());
        applyMoves(pokemon, payload.moveIds());
        // Healing comes after the level and stat changes, so health matches the final stats.
        pokemon.heal();

        addPokemon(player, species, pokemon);
    }

    private static void applyForm(Pokemon pokemon, Species species, String formName) {
        if (formName == null || formName.isBlank()) {
            return;
        }

        FormData form = species.getFormByName(formName);
        pokemon.setForm(form);

        // The existing forced aspects are kept and the form's aspects are added to them, and the
        // set drops any that repeat.
        Set<String> forcedAspects = new HashSet<>(pokemon.getForcedAspects());
        forcedAspects.addAll(form.getAspects());
        pokemon.setForcedAspects(forcedAspects);
    }

    private static void addPokemon(class_3222 player, Species species, Pokemon pokemon) {
        // The boolean result of the party add picks which translation key is sent, with the
        // species' translated name as its argument.
        boolean added = Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon);

        if (added) {
            player.method_43496(class_2561.method_43469("message.cobblemonteamstudio.added", species.getTranslatedName()));
        } else {
            player.method_43496(class_2561.method_43469("message.cobblemonteamstudio.add_failed", species.getTranslatedName()));
        }
    }

    private static void applyStats(Pokemon pokemon, int[] ivs, int[] evs) {
        // The list order fixes the array layout: index 0 is HP and index 5 is speed, for both ivs
        // and evs.
        List<Stat> stats = List.of(Stats.HP, Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED);

        for (int i = 0; i < stats.size(); i++) {
            pokemon.setIV(stats.get(i), clamp(read(ivs, i), 0, 31));
            // Each stat is clamped on its own, so an EV of 300 becomes 252; the total across stats
            // is not limited here.
            pokemon.setEV(stats.get(i), clamp(read(evs, i), 0, 252));
        }
    }

    private static void applyNature(Pokemon pokemon, class_2960 natureId) {
        Nature nature = Natures.getNature(natureId);
        if (nature != null) {
            pokemon.setNature(nature);
        }
    }

    private static void applyAbility(Pokemon pokemon, String abilityId) {
        if (abilityId == null || abilityId.isBlank()) {
            return;
        }

        AbilityTemplate template = Abilities.get(abilityId);
        if (template != null) {
            pokemon.updateAbility(template.create(true, Priority.HIGHEST));
        }
    }

    private static void applyMoves(Pokemon pokemon, List<String> moveIds) {
        // Moves go into slot i of the payload, so a skipped or unknown entry leaves its slot empty
        // instead of shifting later moves forward.
        pokemon.getMoveSet().clear();

        Set<String> usedMoves = new HashSet<>();
        for (int i = 0; i < Math.min(CreatePokemonPayload.MOVE_COUNT, moveIds.size()); i++) {
            String moveId = moveIds.get(i);
            // usedMoves.add returns false for a repeated id, so ["a","a","b"] fills slot 0 with a
            // and slot 2 with b.
            if (moveId == null || moveId.isBlank() || !usedMoves.add(moveId)) {
                continue;
            }

            MoveTemplate move = Moves.getByName(moveId);
            if (move != null) {
                pokemon.getMoveSet().setMove(i, move.create());
            }
        }

        // If no payload id resolved to a move, the set is regenerated so the Pokemon is not left
        // without moves.
        if (pokemon.getMoveSet().getMoves().isEmpty()) {
            pokemon.initializeMoveset(true);
        }
    }

    private static int read(int[] values, int index) {
        // Arrays shorter than six are treated as padded with zeros.
        return index < values.length ? values[index] : 0;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
