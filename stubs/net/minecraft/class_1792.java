package net.minecraft;

/**
 * Stand-in for Minecraft's Item (class_1792) with its Properties (class_1793).
 */
public class class_1792 implements class_1935 {
    private final int maxStackSize;

    public class_1792(class_1793 properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    /**
     * A right click with the item; a plain item passes.
     */
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return class_1271.method_22427(player.method_5998(hand));
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public static class class_1793 {
        private int maxStackSize = 64;

        public class_1793 method_7889(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
