package net.minecraft;

/**
 * Stand-in for Minecraft's AbstractWidget (class_339): a box on a screen that takes clicks inside it.
 */
public abstract class class_339 {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    boolean focused;

    protected class_339(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean method_25370() {
        return focused;
    }

    public abstract void method_25394(class_332 graphics, int mouseX, int mouseY, float delta);

    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any button counts here, while the game's widget takes only the left button (0), only
        // while it is active and visible, and plays its click sound.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean method_25400(char character, int modifiers) {
        return false;
    }
}
