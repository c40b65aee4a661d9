package net.minecraft;

import java.util.function.Consumer;

/**
 * Stand-in for Minecraft's EditBox (class_342): a one-line text field. Typed chars and backspace change its
 * text and tell its responder; it draws its text, or its hint while empty.
 */
public class class_342 extends class_339 {
    private static final int BACKSPACE = 259;

    private final class_327 font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private int textColor = 0xFFE0E0E0;
    private class_2561 hint;
    private Consumer<String> responder = value -> {
    };

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height);
        this.font = font;
    }

    public void method_1858(boolean bordered) {
        this.bordered = bordered;
    }

    public void method_1868(int textColor) {
        this.textColor = textColor;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_47404(class_2561 hint) {
        this.hint = hint;
    }

    public void method_1863(Consumer<String> responder) {
        this.responder = responder;
    }

    @Override
    public boolean method_25400(char character, int modifiers) {
        // Chars are only appended and backspace only drops the last one, because this box has no
        // cursor or selection, while the game's box edits at its cursor.
        if (character < ' ' || value.length() >= maxLength) {
            return false;
        }
        setValue(value + character);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != BACKSPACE || value.isEmpty()) {
            return false;
        }
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    private void setValue(String value) {
        this.value = value;
        responder.accept(value);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The whole value is drawn here, not cut to the box's inner width as the game does.
        class_2561 shown = value.isEmpty() && hint != null ? hint : class_2561.method_43470(value);
        int inset = bordered ? 4 : 0;
        graphics.method_51439(font, shown, x + inset, y + (bordered ? (height - 8) / 2 : 0), textColor, true);
    }
}
