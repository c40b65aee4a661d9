package standin;

import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_2960;

/**
 * The Cobblemon stand-in's game data, which the game loads from its data packs: a few species with their
 * forms, base stats (HP, Atk, Def, SpA, SpD, Spe), abilities and learnsets. Their English names are in
 * assets/cobblemon/lang/en_us.json.
 */
final class GameData {
    private GameData() {
    }

    static void load() {
        species(1, "Bulbasaur", form("Normal", "", "45 49 49 65 65 45", "overgrow chlorophyll", "tackle growl vinewhip leechseed razorleaf sleeppowder"));
        species(4, "Charmander", form("Normal", "", "39 52 43 60 50 65", "blaze solarpower", "scratch growl ember smokescreen dragonbreath firefang"));
        species(7, "Squirtle", form("Normal", "", "44 48 65 50 64 43", "torrent raindish", "tackle tailwhip watergun withdraw rapidspin bite"));
        species(16, "Pidgey", form("Normal", "", "40 45 40 35 35 56", "keeneye tangledfeet bigpecks", "tackle sandattack gust quickattack"));
        species(19, "Rattata", form("Normal", "", "30 56 35 25 35 72", "runaway guts hustle", "tackle tailwhip quickattack bite hyperfang"));
        species(25, "Pikachu", form("Normal", "", "35 55 40 50 50 90", "static lightningrod", "thundershock growl quickattack thunderwave electroball spark"));
        species(35, "Clefairy", form("Normal", "", "70 45 48 60 65 35", "cutecharm magicguard friendguard", "pound growl sing defensecurl metronome"));
        species(37, "Vulpix",
                form("Normal", "", "38 41 40 50 65 65", "flashfire drought", "ember tailwhip quickattack confuseray incinerate flamethrower"),
                form("Alola", "alolan", "38 41 40 50 65 65", "snowcloak snowwarning", "powdersnow tailwhip quickattack confuseray iceshard icebeam"));
        species(39, "Jigglypuff", form("Normal", "", "115 45 20 45 25 20", "cutecharm competitive friendguard", "pound sing defensecurl rest"));
        species(52, "Meowth",
                form("Normal", "", "40 45 35 40 40 90", "pickup technician unnerve", "scratch growl bite fakeout payday slash"),
                form("Alola", "alolan", "40 35 35 50 40 90", "pickup technician rattled", "scratch growl bite fakeout payday nastyplot"));
        species(54, "Psyduck", form("Normal", "", "50 52 48 65 50 55", "damp cloudnine swiftswim", "scratch tailwhip watergun confusion"));
        species(63, "Abra", form("Normal", "", "25 20 15 105 55 90", "synchronize innerfocus magicguard", "teleport"));
        species(66, "Machop", form("Normal", "", "70 80 50 35 35 35", "guts noguard steadfast", "lowkick leer focusenergy karatechop"));
        species(92, "Gastly", form("Normal", "", "30 35 30 100 35 80", "levitate", "lick confuseray hypnosis nightshade"));
        species(122, "MrMime", form("Normal", "", "40 45 65 100 120 90", "soundproof filter technician", "confusion barrier mimic psybeam"));
        species(129, "Magikarp", form("Normal", "", "20 10 55 15 20 80", "swiftswim rattled", "splash tackle flail"));
        species(133, "Eevee", form("Normal", "", "55 55 50 45 65 55", "runaway adaptability anticipation", "tackle tailwhip growl quickattack sandattack bite swift"));
        species(0, "Emberling", form("Normal", "", "50 60 45 70 50 65", "blaze flashfire", "ember scratch smokescreen firefang"));
    }

    private static void species(int dex, String name, FormData standardForm, FormData... otherForms) {
        class_2960 id = class_2960.method_60655("cobblemon", name.toLowerCase());
        PokemonSpecies.register(new Species(dex, id, name, standardForm, otherForms));
    }

    private static FormData form(String name, String aspect, String baseStats, String abilities, String moves) {
        Stat[] order = {Stats.HP, Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED};
        String[] values = baseStats.split(" ");
        Map<Stat, Integer> stats = new HashMap<>();
        for (int i = 0; i < order.length; i++) {
            stats.put(order[i], Integer.parseInt(values[i]));
        }
        // Every ability becomes a plain potential ability, while Cobblemon's species data marks
        // hidden abilities apart; that mark is not kept here.
        List<PotentialAbility> potentialAbilities = Arrays.stream(abilities.split(" "))
                .map(ability -> new PotentialAbility(Objects.requireNonNullElseGet(Abilities.get(ability), () -> Abilities.register(new AbilityTemplate(ability)))))
                .toList();
        // The learnset is a plain list of moves, while Cobblemon's species data also records how
        // each move is learned (by level, TM, egg or tutor), and none of that is kept here.
        List<MoveTemplate> learnset = Arrays.stream(moves.split(" "))
                .map(move -> Objects.requireNonNullElseGet(Moves.getByName(move), () -> Moves.register(new MoveTemplate(move))))
                .toList();
        return new FormData(name, aspect.isEmpty() ? List.of() : List.of(aspect), stats, potentialAbilities, new Learnset(learnset));
    }
}
