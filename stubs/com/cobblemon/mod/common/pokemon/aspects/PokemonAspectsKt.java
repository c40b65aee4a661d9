package com.cobblemon.mod.common.pokemon.aspects;

/**
 * Stand-in for Cobblemon's aspect providers: the shiny aspect.
 */
public final class PokemonAspectsKt {
    private static final FlagAspect SHINY_ASPECT = new FlagAspect("shiny");

    private PokemonAspectsKt() {
    }

    public static FlagAspect getSHINY_ASPECT() {
        return SHINY_ASPECT;
    }

    /**
     * An aspect that a Pokémon has or not.
     */
    public static final class FlagAspect {
        private final String aspect;

        private FlagAspect(String aspect) {
            this.aspect = aspect;
        }

        public String getAspect() {
            return aspect;
        }
    }
}
