package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's Screen (class_437): its size, font and widgets, and the input the client hands
 * it. A click focuses the widget under the point; keys and typed chars go to the focused widget, but Esc
 * (256) closes the screen.
 */
public abstract class class_437 {
    /**
     * Whether shift is held; the host sets it, as the game reads it off the keyboard.
     */
    public static boolean shiftDown;

    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_339> widgets = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    /**
     * Opens the screen at a size: clears its widgets, then lets it build them again.
     */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        widgets.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        method_25420(graphics, mouseX, mouseY, delta);
        for (class_339 widget : widgets) {
            widget.method_25394(graphics, mouseX, mouseY, delta);
        }
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 widget : widgets) {
            if (widget.method_25402(mouseX, mouseY, button)) {
                if (focused != null) {
                    focused.focused = false;
                }
                focused = widget;
                widget.focused = true;
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Releases and scrolls reach no widget here, while the game passes them on to its child
        // widgets.
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Esc closes the screen here even when a subclass overrides method_25421 to return false,
        // while the game checks that method first.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25400(char character, int modifiers) {
        return focused != null && focused.method_25400(character, modifiers);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /**
     * The game darkens the world behind the screen here; nothing is drawn in this stand-in.
     */
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25421() {
        return true;
    }

    public static boolean method_25442() {
        return shiftDown;
    }
}
