/*
 * Fits a fixed-size layout into the window. It computes a scale no larger than 1, centres the
 * layout in scaled units and converts mouse or scissor coordinates between window and layout
 * space.
 */
package jp.fenvinia.cobblemonteamstudio.client.gui;

import net.minecraft.class_332;

final class TeamStudioUiLayout {
    private static final int SAFE_MARGIN = 12;

    private TeamStudioUiLayout() {
    }

    /**
     * Keeps a 12-unit margin on each side and never enlarges. For example, a 400 by 300 window and
     * a 430 by 292 layout give min(376 / 430, 276 / 292) ≈ 0.874.
     */
    static float scaleFor(int screenWidth, int screenHeight, int baseWidth, int baseHeight) {
        float widthScale = Math.max(0.1F, (float)(screenWidth - SAFE_MARGIN * 2) / baseWidth);
        float heightScale = Math.max(0.1F, (float)(screenHeight - SAFE_MARGIN * 2) / baseHeight);
        return Math.min(1.0F, Math.min(widthScale, heightScale));
    }

    /**
     * The window width is converted to layout units before centring. With the example above, (400
     * / 0.874 - 430) / 2 rounds to 14.
     */
    static int left(int screenWidth, int baseWidth, float scale) {
        return Math.round((screenWidth / scale - baseWidth) / 2.0F);
    }

    static int top(int screenHeight, int baseHeight, float scale) {
        return Math.round((screenHeight / scale - baseHeight) / 2.0F);
    }

    static int toUi(double coordinate, float scale) {
        return (int)Math.floor(coordinate / scale);
    }

    /**
     * The rectangle is given in layout units and multiplied by scale to get window coordinates.
     * The pose is scaled by the inverse of scale only around the scissor call.
     */
    static void enableScaledScissor(class_332 graphics, float scale, int left, int top, int right, int bottom) {
        graphics.method_51448().method_22903();
        graphics.method_51448().method_22905(1.0F / scale, 1.0F / scale, 1.0F);
        graphics.method_44379(Math.round(left * scale), Math.round(top * scale), Math.round(right * scale), Math.round(bottom * scale));
        graphics.method_51448().method_22909();
    }
}
