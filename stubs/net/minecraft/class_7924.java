package net.minecraft;

/**
 * Stand-in for Minecraft's Registries (class_7924). The game names each registry by a key; here the field is
 * the registry itself: items and creative tabs.
 */
public final class class_7924 {
    public static final class_2378<class_1792> field_41197 = new class_2378<>();
    public static final class_2378<class_1761> field_44688 = new class_2378<>();

    private class_7924() {
    }
}
