package com.cobblemon.mod.common.api;

/**
 * Stand-in for Cobblemon's Priority: the one the mod passes.
 */
public enum Priority {
    HIGHEST
}
