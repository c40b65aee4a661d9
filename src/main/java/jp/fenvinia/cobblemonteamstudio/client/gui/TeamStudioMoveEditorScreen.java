/*
 * Edits the four move slots of a species. The left panel lists the slots and the right panel shows
 * a scrolling list of the moves the parent handed in. Picking a list entry writes its id straight
 * into the selectedMoves array the parent passed. Drawing and hit-testing both use a fixed 430 by
 * 292 layout that is scaled to fit the window, so mouse positions are divided by that same scale
 * before they are tested. Keyboard focus switches between the two panels, and closing puts the
 * parent screen back.
 */
package jp.fenvinia.cobblemonteamstudio.client.gui;

import com.cobblemon.mod.common.CobblemonSounds;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class TeamStudioMoveEditorScreen extends class_437 {
    private static final int WIDTH = 430;
    private static final int HEIGHT = 292;
    private static final int LIST_ROWS = 10;

    private final TeamStudioEditorScreen parent;
    private final Species species;
    /**
     * This is the caller's array and is written in place. It holds move ids as returned by
     * getName, and indexes 0 to 3 are read, so it needs at least four entries.
     */
    private final String[] selectedMoves;
    /**
     * A private copy, so changes to the caller's list cannot shift the indexes held in
     * selectedMove and topMove.
     */
    private final List<MoveTemplate> legalMoves;
    /**
     * Values 0 to 3 are move slots, 4 is the APPLY button and 5 is the BACK button.
     * moveSlotSelection keeps it within 0 to 5.
     */
    private int selectedSlot = 0;
    private int selectedMove = 0;
    /**
     * Index of the first visible list row. scrollMoves keeps it between 0 and size minus
     * LIST_ROWS.
     */
    private int topMove = 0;
    /**
     * When true, up and down move through the list. When false, they move through the slots and
     * the two buttons.
     */
    private boolean listFocused = true;

    public TeamStudioMoveEditorScreen(TeamStudioEditorScreen parent, Species species, String[] selectedMoves, List<MoveTemplate> legalMoves) {
        super(class_2561.method_43471("gui.cobblemonteamstudio.move_editor_title"));
        this.parent = parent;
        this.species = species;
        this.selectedMoves = selectedMoves;
        this.legalMoves = new ArrayList<>(legalMoves);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The fill is drawn in raw window pixels before the pose is scaled, so it covers the whole
        // window at any scale.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF05080C);
        float scale = this.uiScale();
        // The mouse position is converted to layout units so that super gets coordinates matching
        // the scaled drawing.
        int uiMouseX = TeamStudioUiLayout.toUi(mouseX, scale);
        int uiMouseY = TeamStudioUiLayout.toUi(mouseY, scale);
        graphics.method_51448().method_22903();
        // From here on every coordinate is in layout units. The pop at the end undoes this scale.
        graphics.method_51448().method_22905(scale, scale, 1.0F);
        int x = this.left();
        int y = this.top();
        this.renderFrame(graphics, x, y);
        this.drawScaledString(graphics, class_2561.method_43470("MOVE EDITOR").method_27692(class_124.field_1067), x + 22, y + 18, 0xFFFFFFFF, 0.9F, true);
        this.drawScaledString(graphics, this.species.getTranslatedName().method_27661().method_27695(class_124.field_1075, class_124.field_1067), x + 244, y + 20, 0xFFFFFFFF, 0.9F, true);
        this.renderSlots(graphics);
        this.renderMoveList(graphics);
        this.renderButton(graphics, x + 246, y + HEIGHT - 45, 68, "APPLY", !this.listFocused && this.selectedSlot == 4);
        this.renderButton(graphics, x + 324, y + HEIGHT - 45, 62, "BACK", !this.listFocused && this.selectedSlot == 5);
        super.method_25394(graphics, uiMouseX, uiMouseY, delta);
        graphics.method_51448().method_22909();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        float scale = this.uiScale();
        // Dividing by the same scale the renderer uses makes the hit boxes line up with what is
        // drawn.
        double uiMouseX = mouseX / scale;
        double uiMouseY = mouseY / scale;
        int slot = this.slotAt((int)uiMouseX, (int)uiMouseY);
        if (slot >= 0) {
            this.selectedSlot = slot;
            this.listFocused = false;
            this.playCursorSound();
            return true;
        }
        // Clicking a row both selects it and assigns it. When the slot cursor is on APPLY or BACK
        // (4 or 5), assignSelectedMove returns without changing anything.
        int move = this.moveAt((int)uiMouseX, (int)uiMouseY);
        if (move >= 0) {
            this.selectedMove = move;
            this.listFocused = true;
            this.assignSelectedMove();
            return true;
        }
        int x = this.left();
        int y = this.top();
        if (inside((int)uiMouseX, (int)uiMouseY, x + 246, y + HEIGHT - 45, 68, 18)) {
            this.closeToParent();
            return true;
        }
        if (inside((int)uiMouseX, (int)uiMouseY, x + 324, y + HEIGHT - 45, 62, 18)) {
            this.closeToParent();
            return true;
        }
        return super.method_25402(uiMouseX, uiMouseY, button);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each wheel event moves one row whatever its size. The sign is negated so scrolling up
        // lowers topMove. Only the view moves; selectedMove stays the same.
        this.scrollMoves(-(int)Math.signum(verticalAmount));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 256 is the GLFW Escape key.
        if (keyCode == 256) {
            this.closeToParent();
            return true;
        }
        // GLFW Left (263) focuses the slots and Right (262) focuses the list. Entering the list
        // jumps to the current slot's move, but only from slots 0 to 3, because the buttons have
        // no array entry.
        if (keyCode == 263 || keyCode == 262) {
            this.listFocused = keyCode == 262;
            if (this.listFocused && this.selectedSlot < 4) {
                this.syncListToSlot();
            }
            this.playCursorSound();
            return true;
        }
        if (keyCode == 265) {
            if (this.listFocused) {
                this.moveListSelection(-1);
            } else {
                this.moveSlotSelection(-1);
            }
            return true;
        }
        if (keyCode == 264) {
            if (this.listFocused) {
                this.moveListSelection(1);
            } else {
                this.moveSlotSelection(1);
            }
            return true;
        }
        // Page Up and Page Down (266, 267) move a full page through the list whatever the focus,
        // and they leave listFocused unchanged.
        if (keyCode == 266) {
            this.moveListSelection(-LIST_ROWS);
            return true;
        }
        if (keyCode == 267) {
            this.moveListSelection(LIST_ROWS);
            return true;
        }
        // Enter, keypad Enter or Space assigns the move when the list is focused and closes when a
        // button is focused. On a slot, it moves focus to the list at that slot's move.
        if (keyCode == 257 || keyCode == 335 || keyCode == 32) {
            if (this.listFocused) {
                this.assignSelectedMove();
            } else if (this.selectedSlot >= 4) {
                this.closeToParent();
            } else {
                this.listFocused = true;
                this.syncListToSlot();
                this.playCursorSound();
            }
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25421() {
        return false;
    }

    private void renderSlots(class_332 graphics) {
        int x = this.left() + 26;
        int y = this.top() + 55;
        this.drawScaledString(graphics, class_2561.method_43470("Slots"), x, y - 16, 0xFFBFEFFF, 0.8F, true);
        for (int i = 0; i < 4; ++i) {
            this.renderRow(graphics, x, y + i * 32, 154, "Move " + (i + 1), this.moveDisplayName(this.selectedMoves[i]), !this.listFocused && this.selectedSlot == i);
        }
        this.drawScaledString(graphics, class_2561.method_43470("Left/right: panel  Enter: assign"), x, y + 140, 0xFFBFEFFF, 0.65F, false);
    }

    private void renderMoveList(class_332 graphics) {
        int x = this.left() + 205;
        int y = this.top() + 55;
        this.drawScaledString(graphics, class_2561.method_43470("Usable Moves"), x, y - 16, 0xFFBFEFFF, 0.8F, true);
        // At most LIST_ROWS rows are drawn from topMove onward. The min also covers a list shorter
        // than one page.
        int end = Math.min(this.legalMoves.size(), this.topMove + LIST_ROWS);
        for (int i = this.topMove; i < end; ++i) {
            MoveTemplate move = this.legalMoves.get(i);
            // The label is the display name and the value is the move id.
            this.renderRow(graphics, x, y + (i - this.topMove) * 18, 184, move.getDisplayName().getString(), move.getName(), this.listFocused && this.selectedMove == i);
        }
        this.renderScrollbar(graphics, x + 188, y, 126);
    }

    private void renderRow(class_332 graphics, int x, int y, int width, String label, String value, boolean selected) {
        graphics.method_25294(x, y, x + width, y + 16, selected ? 0xFF6D5F18 : 0xFF092D40);
        graphics.method_25294(x + 1, y + 1, x + width - 1, y + 15, selected ? 0xFFFFE36E : 0xFF6BDDF7);
        graphics.method_25294(x + 2, y + 2, x + width - 2, y + 14, selected ? 0xFF403609 : 0xFF06364F);
        this.drawScaledString(graphics, class_2561.method_43470(label), x + 5, y + 5, 0xFFFFFFFF, 0.64F, false);
        // The value starts a fixed 70 units before the row's right edge; its width is not
        // measured.
        this.drawScaledString(graphics, class_2561.method_43470(value), x + width - 70, y + 5, 0xFFBFEFFF, 0.58F, false);
    }

    private void renderButton(class_332 graphics, int x, int y, int width, String label, boolean selected) {
        graphics.method_25294(x, y, x + width, y + 18, selected ? 0xFFFFE36E : 0xFF6BDDF7);
        graphics.method_25294(x + 2, y + 2, x + width - 2, y + 16, selected ? 0xFF403609 : 0xFF092D40);
        this.drawScaledString(graphics, class_2561.method_43470(label), x + 8, y + 6, 0xFFFFFFFF, 0.72F, true);
    }

    private void renderFrame(class_332 graphics, int x, int y) {
        graphics.method_25294(x, y + 8, x + WIDTH, y + HEIGHT - 4, 0xFF2B0A10);
        graphics.method_25294(x + 2, y + 10, x + WIDTH - 2, y + HEIGHT - 6, 0xFFEF4B4B);
        graphics.method_25294(x + 8, y + 16, x + WIDTH - 8, y + HEIGHT - 12, 0xFF8D1724);
        graphics.method_25294(x + 14, y + 22, x + WIDTH - 14, y + HEIGHT - 18, 0xFF142B3E);
        this.drawPanel(graphics, x + 18, y + 38, x + 188, y + HEIGHT - 28);
        this.drawPanel(graphics, x + 197, y + 38, x + WIDTH - 18, y + HEIGHT - 28);
    }

    private void drawPanel(class_332 graphics, int left, int top, int right, int bottom) {
        graphics.method_25294(left, top, right, bottom, 0xFF031822);
        graphics.method_25294(left + 2, top + 2, right - 2, bottom - 2, 0xFF6BDDF7);
        graphics.method_25294(left + 4, top + 4, right - 4, bottom - 4, 0xFF06364F);
    }

    private void renderScrollbar(class_332 graphics, int x, int y, int height) {
        // No scrollbar is drawn when every move fits on one page.
        if (this.legalMoves.size() <= LIST_ROWS) {
            return;
        }
        graphics.method_25294(x, y, x + 3, y + height, 0xFF3A96B6);
        // The handle is proportional to the visible share but at least 18 tall. For example, 30
        // moves give max(18, 126 * 10 / 30) = 42, and with maxTop 20 and topMove 10 the handle
        // starts (126 - 42) * 10 / 20 = 42 below y.
        int handleHeight = Math.max(18, height * LIST_ROWS / this.legalMoves.size());
        int maxTop = Math.max(1, this.legalMoves.size() - LIST_ROWS);
        int handleY = y + (height - handleHeight) * this.topMove / maxTop;
        graphics.method_25294(x, handleY, x + 3, handleY + handleHeight, 0xFFFFFFFF);
    }

    private void assignSelectedMove() {
        // The guard skips an empty list and a cursor on the buttons, since slots 4 and 5 have no
        // array entry.
        if (this.legalMoves.isEmpty() || this.selectedSlot < 0 || this.selectedSlot >= 4) {
            return;
        }
        String moveId = this.legalMoves.get(this.selectedMove).getName();
        int existingSlot = this.selectedSlotFor(moveId);
        // Assigning a move that another slot already holds swaps the two slots, so no move appears
        // twice. For example, with [Tackle, Growl] and slot 1 selected, picking Tackle gives
        // [Growl, Tackle].
        if (existingSlot >= 0 && existingSlot != this.selectedSlot) {
            this.selectedMoves[existingSlot] = this.selectedMoves[this.selectedSlot];
        }
        this.selectedMoves[this.selectedSlot] = moveId;
        this.playSelectSound();
    }

    /**
     * Callers reach this only with selectedSlot below 4. When the slot's id is not in the list,
     * for example an empty slot, selectedMove and topMove stay as they were.
     */
    private void syncListToSlot() {
        String moveId = this.selectedMoves[this.selectedSlot];
        for (int i = 0; i < this.legalMoves.size(); ++i) {
            if (this.legalMoves.get(i).getName().equals(moveId)) {
                this.selectedMove = i;
                this.ensureMoveVisible();
                return;
            }
        }
    }

    private void moveSlotSelection(int amount) {
        int previous = this.selectedSlot;
        // The clamp to 0 to 5 lets down from slot 3 reach APPLY and then BACK, and stops at both
        // ends.
        this.selectedSlot = Math.max(0, Math.min(5, this.selectedSlot + amount));
        if (previous != this.selectedSlot) {
            this.playCursorSound();
        }
    }

    private void moveListSelection(int amount) {
        if (this.legalMoves.isEmpty()) {
            return;
        }
        int previous = this.selectedMove;
        // The selection is clamped to the list bounds and then scrolled into view. The sound plays
        // only when the selection actually moved.
        this.selectedMove = Math.max(0, Math.min(this.legalMoves.size() - 1, this.selectedMove + amount));
        this.ensureMoveVisible();
        if (previous != this.selectedMove) {
            this.playCursorSound();
        }
    }

    private void scrollMoves(int amount) {
        int previousTop = this.topMove;
        // The upper bound is size minus LIST_ROWS, or 0 for a short list. With 25 moves, topMove
        // stays between 0 and 15.
        this.topMove = Math.max(0, Math.min(Math.max(0, this.legalMoves.size() - LIST_ROWS), this.topMove + amount));
        if (previousTop != this.topMove) {
            this.playCursorSound();
        }
    }

    /**
     * The view scrolls the least amount needed. For example, selectedMove 14 with topMove 0 sets
     * topMove to 14 - 10 + 1 = 5, so row 14 becomes the last visible row.
     */
    private void ensureMoveVisible() {
        if (this.selectedMove < this.topMove) {
            this.topMove = this.selectedMove;
        } else if (this.selectedMove >= this.topMove + LIST_ROWS) {
            this.topMove = this.selectedMove - LIST_ROWS + 1;
        }
    }

    private int slotAt(int mouseX, int mouseY) {
        int x = this.left() + 26;
        int y = this.top() + 55;
        for (int i = 0; i < 4; ++i) {
            if (inside(mouseX, mouseY, x, y + i * 32, 154, 16)) {
                return i;
            }
        }
        return -1;
    }

    private int moveAt(int mouseX, int mouseY) {
        int x = this.left() + 205;
        int y = this.top() + 55;
        if (!inside(mouseX, mouseY, x, y, 184, LIST_ROWS * 18)) {
            return -1;
        }
        // Rows are 18 units apart. A click 37 units below the list top maps to row 2, that is
        // topMove + 2, and rows past the end of the list return -1.
        int index = this.topMove + (mouseY - y) / 18;
        return index < this.legalMoves.size() ? index : -1;
    }

    private void closeToParent() {
        this.playSelectSound();
        this.field_22787.method_1507(this.parent);
    }

    /**
     * Returns "-" for a null or blank slot and for any id that is not in legalMoves.
     */
    private String moveDisplayName(String moveId) {
        for (MoveTemplate move : this.legalMoves) {
            if (move.getName().equals(moveId)) {
                return move.getDisplayName().getString();
            }
        }
        return "-";
    }

    /**
     * Returns the first slot holding moveId, or -1. A null or blank id never matches.
     */
    private int selectedSlotFor(String moveId) {
        if (moveId == null || moveId.isBlank()) {
            return -1;
        }
        for (int i = 0; i < this.selectedMoves.length; ++i) {
            if (moveId.equals(this.selectedMoves[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The bounds are half-open, so a point exactly at x + width or y + height is outside.
     */
    private static boolean inside(int mouseX, int mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * These positions are in layout units, which is the space the scaled pose and the divided
     * mouse coordinates share.
     */
    private int left() {
        return TeamStudioUiLayout.left(this.field_22789, WIDTH, this.uiScale());
    }

    private int top() {
        return TeamStudioUiLayout.top(this.field_22790, HEIGHT, this.uiScale());
    }

    private float uiScale() {
        return TeamStudioUiLayout.scaleFor(this.field_22789, this.field_22790, WIDTH, HEIGHT);
    }

    private void playCursorSound() {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(CobblemonSounds.GUI_CLICK, 1.0f));
    }

    /**
     * This differs from the cursor sound only in the float passed with it, 1.2 instead of 1.0.
     */
    private void playSelectSound() {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(CobblemonSounds.GUI_CLICK, 1.2f));
    }

    /**
     * The order is translate to (x, y), then scale, then draw at the origin. This shrinks the text
     * about its own top-left corner without moving it. The translation also pushes the text
     * forward in depth.
     */
    private void drawScaledString(class_332 graphics, class_2561 text, int x, int y, int color, float scale, boolean shadow) {
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(x, y, 150.0f);
        graphics.method_51448().method_22905(scale, scale, 1.0f);
        graphics.method_51439(this.field_22793, text, 0, 0, color, shadow);
        graphics.method_51448().method_22909();
    }
}
