package com.cobblemon.mod.common.pokemon;

import net.minecraft.class_2960;

/**
 * Stand-in for Cobblemon's Nature: its id and the translation key of its name. Stat changes are not
 * modelled.
 */
public final class Nature {
    private final class_2960 name;
    private final String displayName;

    public Nature(class_2960 name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public class_2960 getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }
}
