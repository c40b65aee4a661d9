package com.cobblemon.mod.common.client.gui;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.RenderablePokemon;

import net.minecraft.class_4587;

import org.joml.Quaternionf;

/**
 * Stand-in for Cobblemon's GUI model drawing. A renderer is not rebuilt: it draws nothing.
 */
public final class PokemonGuiUtilsKt {
    private PokemonGuiUtilsKt() {
    }

    public static void drawProfilePokemon(RenderablePokemon pokemon, class_4587 poseStack, Quaternionf rotation, PoseType poseType,
            FloatingState state, float partialTicks, float scale, boolean applyProfileTransform, boolean applyBaseScale,
            float r, float g, float b, float a, float headYaw, float headPitch) {
    }
}
