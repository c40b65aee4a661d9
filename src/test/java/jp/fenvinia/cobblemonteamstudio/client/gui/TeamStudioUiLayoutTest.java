/*
 * Checks the screen scale, the left edge and the conversion back to layout units for given window
 * sizes.
 */
package jp.fenvinia.cobblemonteamstudio.client.gui;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TeamStudioUiLayoutTest {

    @Test
    void scaleFitsTheSmallerSideWithinItsBounds() {
        // Height sets the scale here, since 226/292 ≈ 0.774 is below 400/430; left is then
        // (400/0.774 - 430)/2 ≈ 43.4, truncated to 43.
        float scale = TeamStudioUiLayout.scaleFor(400, 250, 430, 292);
        assertEquals(226F / 292F, scale, 1e-6);
        assertEquals(43, TeamStudioUiLayout.left(400, 430, scale));
        assertEquals(1.0F, TeamStudioUiLayout.scaleFor(1920, 1080, 430, 292));
        assertEquals(0.1F, TeamStudioUiLayout.scaleFor(30, 30, 430, 292));
        assertEquals(-2, TeamStudioUiLayout.toUi(-1, 0.5F));
    }
}
