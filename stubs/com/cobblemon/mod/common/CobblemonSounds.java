package com.cobblemon.mod.common;

import net.minecraft.class_2960;
import net.minecraft.class_3414;

/**
 * Stand-in for Cobblemon's sound events: the one the mod plays.
 */
public final class CobblemonSounds {
    public static final class_3414 GUI_CLICK = class_3414.method_47908(class_2960.method_60655("cobblemon", "ui.click"));

    private CobblemonSounds() {
    }
}
