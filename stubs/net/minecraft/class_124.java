package net.minecraft;

/**
 * Stand-in for Minecraft's ChatFormatting (class_124): the formats the mod names.
 */
public enum class_124 {
    field_1067,
    field_1075,
    field_1080
}
