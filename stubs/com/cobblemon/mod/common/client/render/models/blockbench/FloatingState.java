package com.cobblemon.mod.common.client.render.models.blockbench;

/**
 * Stand-in for Cobblemon's FloatingState, the animation state of a model drawn in a GUI. Models are not
 * drawn here, so it holds nothing.
 */
public class FloatingState {
}
