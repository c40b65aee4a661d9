package net.minecraft;

/**
 * Stand-in for Minecraft's client (class_310): the one client, its open screen, its font and sound manager,
 * and the GUI-scaled size of its window, which the host sets.
 */
public final class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    public int guiWidth = 427;
    public int guiHeight = 240;
    private final class_1144 soundManager = new class_1144();

    private class_310() {
    }

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /**
     * Opens a screen at the window's GUI size; null closes the open one.
     */
    public void method_1507(class_437 screen) {
        // Nothing is called on the screen being replaced here, while the game calls that screen's
        // removed method first.
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, guiWidth, guiHeight);
        }
    }

    public class_1144 method_1483() {
        return soundManager;
    }
}
