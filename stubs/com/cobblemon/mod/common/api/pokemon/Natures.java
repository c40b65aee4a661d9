package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Nature;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_2960;

/**
 * Stand-in for Cobblemon's natures: the 25 natures, as cobblemon:name.
 */
public final class Natures {
    private static final List<Nature> NATURES = Stream.of(
            "hardy", "lonely", "brave", "adamant", "naughty", "bold", "docile", "relaxed", "impish", "lax",
            "timid", "hasty", "serious", "jolly", "naive", "modest", "mild", "quiet", "bashful", "rash",
            "calm", "gentle", "sassy", "careful", "quirky"
    ).map(name -> new Nature(class_2960.method_60655("cobblemon", name), "cobblemon.nature." + name)).toList();

    private Natures() {
    }

    /**
     * Null when no nature has that id.
     */
    public static Nature getNature(class_2960 id) {
        return NATURES.stream().filter(nature -> nature.getName().equals(id)).findFirst().orElse(null);
    }

    public static List<Nature> all() {
        return NATURES;
    }
}
