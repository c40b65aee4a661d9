/*
 * Shows a searchable, scrollable grid of every registered species as animated models, with a
 * detail panel for the hovered or selected species, and opens TeamStudioEditorScreen for the one
 * picked. The constructor sorts the species once into allSpecies, and applyFilter rebuilds
 * filteredSpecies from that list whenever the search text changes. selectedIndex, hoveredIndex and
 * topRow all refer to positions in filteredSpecies. Drawing and input both work in a fixed 430 by
 * 292 layout scaled by uiScale, so mouse positions are converted before any hit test. Each render
 * recomputes hoveredIndex, which click handling and the detail panel then read; form stepping, the
 * preview and the editor launch share one remembered species id and form index.
 */
package jp.fenvinia.cobblemonteamstudio.client.gui;

import com.cobblemon.mod.common.CobblemonSounds;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.RenderablePokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

import org.joml.Quaternionf;

public class TeamStudioScreen extends class_437 {
    private static final int BASE_WIDTH = 430;
    private static final int BASE_HEIGHT = 292;
    /**
     * All LIST_, DETAIL_ and PREVIEW_ offsets are in unscaled layout units relative to left() and
     * top(). The hit tests in speciesIndexAt and formArrowAt depend on the same constants as the
     * drawing code, so a change here moves both together.
     */
    private static final int LIST_X = 24;
    private static final int LIST_Y = 48;
    private static final int LIST_WIDTH = 170;
    private static final int LIST_HEIGHT = 178;
    private static final int DETAIL_X = 215;
    private static final int DETAIL_Y = 48;
    private static final int DETAIL_WIDTH = 190;
    private static final int DETAIL_HEIGHT = 210;
    private static final int PREVIEW_X = 310;
    private static final int PREVIEW_TOP_OFFSET = 58;
    private static final int PREVIEW_BOTTOM_OFFSET = 34;
    private static final int PREVIEW_MODEL_Y_OFFSET = -13;
    /**
     * A slot is 38 units wide and 4 apart, so columns start 42 units apart. Rows are 41 units
     * apart, which makes the 4 visible rows 164 units tall inside the 178-unit list.
     */
    private static final int SLOT_SIZE = 38;
    private static final int SLOT_SPACING = 4;
    private static final int COLUMNS = 4;
    private static final int ROW_HEIGHT = 41;
    private static final int VISIBLE_ROWS = 4;
    /**
     * Entries line up by index with BASE_STAT_ORDER, so the two arrays must keep the same length
     * and order.
     */
    private static final String[] STAT_LABELS = {"H", "A", "B", "C", "D", "S"};
    private static final Stat[] BASE_STAT_ORDER = {
            Stats.HP,
            Stats.ATTACK,
            Stats.DEFENCE,
            Stats.SPECIAL_ATTACK,
            Stats.SPECIAL_DEFENCE,
            Stats.SPEED
    };
    private static final class_2960 GLOBE = cobblemon("textures/gui/pokedex/globe_icon.png");

    /**
     * Sorted once in the constructor and never changed after that. applyFilter always copies from
     * this list, so filtered results keep the same order.
     */
    private final List<Species> allSpecies = new ArrayList<>();
    private final List<Species> filteredSpecies = new ArrayList<>();
    /**
     * Each preview model keeps its own FloatingState across frames, keyed by previewKey. Grid and
     * detail use separate maps, so the same model drawn in both places does not share animation
     * state.
     */
    private final Map<String, FloatingState> gridPreviewStates = new HashMap<>();
    private final Map<String, FloatingState> detailPreviewStates = new HashMap<>();

    private class_342 searchBox;
    /**
     * topRow is the first visible grid row, clamped to the range 0 to maxTopRow().
     */
    private int topRow = 0;
    /**
     * Set during each render from the converted mouse position and -1 when the pointer is off
     * every slot. Click handling reads the value left by the last frame.
     */
    private int hoveredIndex = -1;
    private int selectedIndex = 0;
    /**
     * Only one species remembers a chosen form at a time. selectedForm resets the index to 0 when
     * it is asked about any other species.
     */
    private class_2960 selectedFormSpeciesId = null;
    private int selectedFormIndex = 0;
    /**
     * Zero means no frame has been timed yet; animationTicks uses this to return 0 on its first
     * call.
     */
    private long lastAnimationMillis = 0;

    public TeamStudioScreen() {
        super(class_2561.method_43469("gui.cobblemonteamstudio.title", 1, 1));
        allSpecies.addAll(PokemonSpecies.getSpecies());
        // Species with a dex number of zero or less are sorted last, using Integer.MAX_VALUE.
        // Species with equal numbers are ordered by identifier string, so the order does not
        // depend on registry iteration.
        allSpecies.sort(Comparator
                .comparingInt((Species species) -> species.getNationalPokedexNumber() <= 0 ? Integer.MAX_VALUE : species.getNationalPokedexNumber())
                .thenComparing(species -> species.getResourceIdentifier().toString())
        );
        filteredSpecies.addAll(allSpecies);
    }

    @Override
    protected void method_25426() {
        // The search box is placed in layout units, like the rest of the UI, because it is drawn
        // inside the scaled pose in method_25394.
        int x = left();
        int y = top();

        searchBox = new class_342(
                this.field_22793,
                x + LIST_X + 8,
                y + 30,
                152,
                11,
                class_2561.method_43471("gui.cobblemonteamstudio.search")
        );
        searchBox.method_1858(false);
        searchBox.method_1868(0xFFFFFFFF);
        searchBox.method_1880(64);
        searchBox.method_47404(class_2561.method_43471("gui.cobblemonteamstudio.search").method_27692(class_124.field_1080));
        // Each text change refilters the list, then scrolls back to the top. applyFilter itself
        // resets selectedIndex but leaves topRow alone.
        searchBox.method_1863(value -> {
            applyFilter(value);
            topRow = 0;
        });
        method_37063(searchBox);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        float animationTicks = animationTicks();
        // Filled before the scale is applied, so it covers the whole real screen and not only the
        // 430 by 292 layout.
        graphics.method_25294(0, 0, field_22789, field_22790, 0xFF05080C);

        float uiScale = uiScale();
        // Mouse positions are converted into layout units with the same uiScale applied to the
        // pose below, so every hit test can compare against unscaled constants.
        int uiMouseX = TeamStudioUiLayout.toUi(mouseX, uiScale);
        int uiMouseY = TeamStudioUiLayout.toUi(mouseY, uiScale);

        graphics.method_51448().method_22903();
        graphics.method_51448().method_22905(uiScale, uiScale, 1.0F);

        int x = left();
        int y = top();

        renderStudioFrame(graphics, x, y);
        graphics.method_25290(GLOBE, x + LIST_X + 2, y + 17, 0, 0, 14, 14, 14, 14);

        drawScaledString(graphics, class_2561.method_43470("TEAM STUDIO").method_27692(class_124.field_1067), x + LIST_X + 19, y + 19, 0xFFFFFFFF, 0.82F, true);
        drawScaledString(graphics, class_2561.method_43469("gui.cobblemonteamstudio.species_count", filteredSpecies.size()), x + DETAIL_X, y + 22, 0xFFFFFFFF, 0.82F, true);

        // Widgets get the converted mouse position because they are drawn inside the scaled pose.
        // The grid must render before the selection panel because renderSpeciesGrid sets the
        // hoveredIndex that the panel reads.
        super.method_25394(graphics, uiMouseX, uiMouseY, delta);
        renderSpeciesGrid(graphics, uiMouseX, uiMouseY, animationTicks);
        renderSelectionPanel(graphics, uiMouseX, uiMouseY, animationTicks);
        renderScrollbar(graphics);

        graphics.method_51448().method_22909();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        float uiScale = uiScale();
        // Converted the same way as in rendering, so a click lands on the same slot the render
        // pass highlighted.
        double uiMouseX = mouseX / uiScale;
        double uiMouseY = mouseY / uiScale;
        // Widgets such as the search box get the first chance at a click. After them come the form
        // arrows, then grid slots.
        if (super.method_25402(uiMouseX, uiMouseY, button)) {
            return true;
        }

        int formDirection = formArrowAt((int) uiMouseX, (int) uiMouseY);
        if (formDirection != 0) {
            // Same hovered-over-selected rule as renderSelectionPanel, so the arrows step the
            // species the panel is showing. An arrow is not a grid slot, so hoveredIndex from the
            // last frame is normally -1 and the selected species is used.
            int panelIndex = hoveredIndex >= 0 && hoveredIndex < filteredSpecies.size() ? hoveredIndex : selectedIndex;
            if (panelIndex >= 0 && panelIndex < filteredSpecies.size()) {
                changeForm(filteredSpecies.get(panelIndex), formDirection);
                return true;
            }
        }

        int index = speciesIndexAt((int) uiMouseX, (int) uiMouseY);
        if (index >= 0 && index < filteredSpecies.size()) {
            selectedIndex = index;
            // A click both selects the slot and opens the editor at once. The remembered form is
            // used only if this species was the last one asked about; otherwise selectedForm
            // resets to form 0.
            openEditor(filteredSpecies.get(index), selectedForm(filteredSpecies.get(index)));
            return true;
        }

        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int maxRow = maxTopRow();
        // Moves one row per event whatever the amount, with the opposite sign. An amount of 2.5
        // and one of 0.1 both scroll up one row. The result is clamped to 0 through maxTopRow().
        // The mouse position is not checked, so scrolling anywhere on the screen moves the grid.
        topRow = Math.max(0, Math.min(maxRow, topRow - (int) Math.signum(verticalAmount)));
        return true;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Disable Minecraft's default dark screen overlay so we keep our own studio backdrop.
    }

    @Override
    public void method_25419() {
        TeamStudioSounds.playPokedexClose();
        super.method_25419();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Navigation keys are handled first, even while the search box has focus. When the
        // filtered list is empty, moveSelectionForKey returns false and the key falls through to
        // the checks below.
        if (moveSelectionForKey(keyCode)) {
            return true;
        }

        // Space, Q and E are typed into the search box while it has focus.
        if (keyCode == 257 || keyCode == 335 || (keyCode == 32 && !searchBox.method_25370())) {
            // The bounds check also covers selectedIndex being -1 after a search that matched
            // nothing.
            if (selectedIndex >= 0 && selectedIndex < filteredSpecies.size()) {
                openEditor(filteredSpecies.get(selectedIndex), selectedForm(filteredSpecies.get(selectedIndex)));
                return true;
            }
        }

        if ((keyCode == 81 || keyCode == 69) && !searchBox.method_25370()) {
            if (selectedIndex >= 0 && selectedIndex < filteredSpecies.size()) {
                // Code 69 steps forward one form and code 81 steps back one.
                changeForm(filteredSpecies.get(selectedIndex), keyCode == 69 ? 1 : -1);
                return true;
            }
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * The delta argument is the frame's animation tick count from animationTicks, not the partial
     * tick passed to method_25394.
     */
    private void renderSpeciesGrid(class_332 graphics, int mouseX, int mouseY, float delta) {
        int x = left() + LIST_X;
        int y = top() + LIST_Y;
        hoveredIndex = speciesIndexAt(mouseX, mouseY);

        TeamStudioUiLayout.enableScaledScissor(graphics, uiScale(), x, y, x + LIST_WIDTH, y + LIST_HEIGHT);
        // Only the 16 slots of the visible rows are drawn. For example, with topRow 2 the loop
        // covers indices 8 to 23, and index 9 sits in column 1, row 0, 42 units from the list's
        // left edge.
        int startIndex = topRow * COLUMNS;
        int endIndex = Math.min(filteredSpecies.size(), startIndex + COLUMNS * VISIBLE_ROWS);
        for (int index = startIndex; index < endIndex; index++) {
            Species species = filteredSpecies.get(index);
            int relativeIndex = index - startIndex;
            int column = relativeIndex % COLUMNS;
            int row = relativeIndex / COLUMNS;
            int slotX = x + column * (SLOT_SIZE + SLOT_SPACING);
            int slotY = y + row * ROW_HEIGHT + 1;
            renderSpeciesSlot(graphics, slotX, slotY, index == selectedIndex, index == hoveredIndex);
            renderPokemon(graphics, species, slotX, slotY, delta);
        }
        graphics.method_44380();
    }

    private void renderSpeciesSlot(class_332 graphics, int x, int y, boolean selected, boolean hovered) {
        // Hover takes priority over selection, so a selected slot under the pointer uses the hover
        // colours.
        int border = hovered ? 0xFFFFFFFF : selected ? 0xFFFFE36E : 0xFF79DDF5;
        int innerTop = hovered ? 0xFF1B7293 : selected ? 0xFF6D5F18 : 0xFF0F5570;
        int innerBottom = hovered ? 0xFF0B4058 : selected ? 0xFF403609 : 0xFF082F43;

        // Nested fills, each inset by one more unit, build the outer edge, border, inner well, a
        // two-tone body split at half height, and top and bottom highlight lines.
        graphics.method_25294(x, y, x + SLOT_SIZE, y + SLOT_SIZE, 0xFF021720);
        graphics.method_25294(x + 1, y + 1, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, border);
        graphics.method_25294(x + 2, y + 2, x + SLOT_SIZE - 2, y + SLOT_SIZE - 2, 0xFF062B3C);
        graphics.method_25294(x + 3, y + 3, x + SLOT_SIZE - 3, y + SLOT_SIZE / 2, innerTop);
        graphics.method_25294(x + 3, y + SLOT_SIZE / 2, x + SLOT_SIZE - 3, y + SLOT_SIZE - 3, innerBottom);
        graphics.method_25294(x + 4, y + 4, x + SLOT_SIZE - 4, y + 5, 0xFF8FEAFF);
        graphics.method_25294(x + 4, y + SLOT_SIZE - 5, x + SLOT_SIZE - 4, y + SLOT_SIZE - 4, 0xFF031822);
    }

    private void renderStudioFrame(class_332 graphics, int x, int y) {
        // Nested fills inset by 2, 8 and 14 units build the layered outer frame. The thin strips
        // along the inner panel's edges give it a bevel.
        graphics.method_25294(x, y + 8, x + BASE_WIDTH, y + BASE_HEIGHT - 4, 0xFF2B0A10);
        graphics.method_25294(x + 2, y + 10, x + BASE_WIDTH - 2, y + BASE_HEIGHT - 6, 0xFFEF4B4B);
        graphics.method_25294(x + 8, y + 16, x + BASE_WIDTH - 8, y + BASE_HEIGHT - 12, 0xFF8D1724);
        graphics.method_25294(x + 14, y + 22, x + BASE_WIDTH - 14, y + BASE_HEIGHT - 18, 0xFF142B3E);
        graphics.method_25294(x + 14, y + 22, x + BASE_WIDTH - 14, y + 24, 0xFF5F9DB4);
        graphics.method_25294(x + 14, y + BASE_HEIGHT - 20, x + BASE_WIDTH - 14, y + BASE_HEIGHT - 18, 0xFF020C12);
        graphics.method_25294(x + 14, y + 22, x + 16, y + BASE_HEIGHT - 18, 0xFF5F9DB4);
        graphics.method_25294(x + BASE_WIDTH - 16, y + 22, x + BASE_WIDTH - 14, y + BASE_HEIGHT - 18, 0xFF020C12);

        drawInsetPanel(graphics, x + LIST_X - 6, y + 15, x + LIST_X + LIST_WIDTH + 6, y + LIST_Y + LIST_HEIGHT + 11);
        drawInsetPanel(graphics, x + DETAIL_X - 6, y + 15, x + DETAIL_X + DETAIL_WIDTH + 6, y + DETAIL_Y + DETAIL_HEIGHT + 11);
        graphics.method_25294(x + LIST_X + 1, y + LIST_Y - 5, x + LIST_X + LIST_WIDTH - 1, y + LIST_Y + LIST_HEIGHT + 4, 0xFF06364F);
        graphics.method_25294(x + DETAIL_X + 1, y + DETAIL_Y - 5, x + DETAIL_X + DETAIL_WIDTH - 1, y + DETAIL_Y + DETAIL_HEIGHT + 4, 0xFF06364F);

        int detailLeft = x + DETAIL_X + 9;
        int detailRight = x + DETAIL_X + DETAIL_WIDTH - 9;
        int previewTop = y + DETAIL_Y + PREVIEW_TOP_OFFSET;
        int previewBottom = y + DETAIL_Y + DETAIL_HEIGHT - PREVIEW_BOTTOM_OFFSET;
        // The detail area splits into three boxes: a header above the preview, the model preview,
        // and a base-stats strip below it. The preview bounds here match those that
        // renderSelectionPanel clips the model to.
        drawFlatPanel(graphics, detailLeft, y + DETAIL_Y + 7, detailRight, y + DETAIL_Y + PREVIEW_TOP_OFFSET - 7, 0xFF092D40);
        drawFlatPanel(graphics, detailLeft, previewTop, detailRight, previewBottom, 0xFF0C425A);
        drawFlatPanel(graphics, detailLeft, previewBottom + 8, detailRight, y + DETAIL_Y + DETAIL_HEIGHT - 8, 0xFF092D40);
    }

    private void drawInsetPanel(class_332 graphics, int left, int top, int right, int bottom) {
        graphics.method_25294(left, top, right, bottom, 0xFF062E43);
        graphics.method_25294(left, top, right, top + 2, 0xFF9AF1FF);
        graphics.method_25294(left, bottom - 2, right, bottom, 0xFF031822);
        graphics.method_25294(left, top, left + 2, bottom, 0xFF9AF1FF);
        graphics.method_25294(right - 2, top, right, bottom, 0xFF031822);
    }

    private void drawFlatPanel(class_332 graphics, int left, int top, int right, int bottom, int fillColor) {
        graphics.method_25294(left, top, right, bottom, 0xFF031822);
        graphics.method_25294(left + 1, top + 1, right - 1, bottom - 1, 0xFF6BDDF7);
        graphics.method_25294(left + 2, top + 2, right - 2, bottom - 2, fillColor);
    }

    private void renderPokemon(class_332 graphics, Species species, int slotX, int slotY, float delta) {
        // Each slot sets its own clip, slightly inside the border, so a large model cannot draw
        // over neighbouring slots.
        TeamStudioUiLayout.enableScaledScissor(graphics, uiScale(), slotX + 1, slotY + 1, slotX + SLOT_SIZE - 1, slotY + SLOT_SIZE - 2);
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(slotX + SLOT_SIZE / 2.0F, slotY + 2.0F, 100F);
        graphics.method_51448().method_22905(3.4F, 3.4F, 1.0F);
        // Grid previews always use the standard form's aspects, whatever form is remembered for
        // the detail panel. The aspect set is copied into a new HashSet for RenderablePokemon and
        // the state key.
        HashSet<String> aspects = new HashSet<>(species.getStandardForm().getAspects());
        FloatingState state = stateFor(gridPreviewStates, species, aspects);
        // Tilted 13 degrees about X and 35 degrees about Y. The detail preview uses the same
        // angles.
        Quaternionf rotation = new Quaternionf().rotationXYZ((float) Math.toRadians(13), (float) Math.toRadians(35), 0);
        PokemonGuiUtilsKt.drawProfilePokemon(
                new RenderablePokemon(species, aspects, class_1799.field_8037),
                graphics.method_51448(),
                rotation,
                PoseType.PROFILE,
                state,
                delta,
                5F,
                true,
                false,
                1.0F,
                1.0F,
                1.0F,
                1.0F,
                0.0F,
                0.0F
        );
        graphics.method_51448().method_22909();
        graphics.method_44380();
    }

    private void renderSelectionPanel(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The panel follows the hovered slot when there is one and falls back to the selected
        // index. A null species here means the filter matched nothing.
        int panelIndex = hoveredIndex >= 0 && hoveredIndex < filteredSpecies.size() ? hoveredIndex : selectedIndex;
        Species selected = panelIndex >= 0 && panelIndex < filteredSpecies.size() ? filteredSpecies.get(panelIndex) : null;
        int x = left() + DETAIL_X + 12;
        int y = top() + DETAIL_Y + 13;

        if (selected == null) {
            drawScaledString(graphics, class_2561.method_43471("gui.cobblemonteamstudio.add_hint"), x, y, 0xFFFFFFFF, 0.8F, true);
            return;
        }

        drawScaledString(graphics, class_2561.method_43470(dexNumber(selected)).method_27692(class_124.field_1080), x, y, 0xFFBFEFFF, 0.75F, false);
        drawScaledString(graphics, selected.getTranslatedName().method_27661().method_27695(class_124.field_1075, class_124.field_1067), x, y + 10, 0xFFFFFFFF, 1.0F, true);
        drawScaledString(graphics, class_2561.method_43470(selected.getResourceIdentifier().toString()), x, y + 23, 0xFF7CE7FF, 0.65F, false);

        // selectedForm resets the form index to 0 whenever it is asked about a different species
        // than last time, so a species other than the one whose form was chosen shows its first
        // form here without discarding that choice.
        FormData form = selected.getResourceIdentifier().equals(selectedFormSpeciesId) ? selectedForm(selected) : forms(selected).get(0);
        renderFormRow(graphics, selected, form, x, y + 37);

        int previewLeft = left() + DETAIL_X + 12;
        int previewTop = top() + DETAIL_Y + PREVIEW_TOP_OFFSET;
        int previewRight = left() + DETAIL_X + DETAIL_WIDTH - 12;
        int previewBottom = top() + DETAIL_Y + DETAIL_HEIGHT - PREVIEW_BOTTOM_OFFSET;
        // The model is drawn at a fixed horizontal position, PREVIEW_X, and clipped to the preview
        // box drawn by renderStudioFrame.
        TeamStudioUiLayout.enableScaledScissor(graphics, uiScale(), previewLeft, previewTop, previewRight, previewBottom);
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(left() + PREVIEW_X, previewTop + PREVIEW_MODEL_Y_OFFSET, 1000F);
        graphics.method_51448().method_22905(2.15F, 2.15F, 2.15F);
        HashSet<String> aspects = new HashSet<>(form.getAspects());
        // The state key uses the displayed form's aspects, so each form of a species keeps
        // separate animation state in detailPreviewStates.
        FloatingState state = stateFor(detailPreviewStates, selected, aspects);
        PokemonGuiUtilsKt.drawProfilePokemon(
                new RenderablePokemon(selected, aspects, class_1799.field_8037),
                graphics.method_51448(),
                new Quaternionf().rotationXYZ((float) Math.toRadians(13), (float) Math.toRadians(35), 0),
                PoseType.PROFILE,
                state,
                delta,
                20F,
                true,
                false,
                1.0F,
                1.0F,
                1.0F,
                1.0F,
                0.0F,
                0.0F
        );
        graphics.method_51448().method_22909();
        graphics.method_44380();

        renderBaseStats(graphics, form, left() + DETAIL_X + 20, top() + DETAIL_Y + DETAIL_HEIGHT - 23);
    }

    private void renderScrollbar(class_332 graphics) {
        // No bar is drawn while every row fits in the 4 visible rows.
        int rows = totalRows();
        if (rows <= VISIBLE_ROWS) {
            return;
        }

        int x = left() + LIST_X + LIST_WIDTH - 3;
        int y = top() + LIST_Y + 3;
        int height = LIST_HEIGHT - 6;
        graphics.method_25294(x, y, x + 3, y + height, 0xFF3A96B6);
        // The handle's length is proportional to the visible share of rows, never less than 24.
        // For example, 100 species make 25 rows; the track is 172 units, so the handle is max(24,
        // 172*4/25 = 27) = 27. At topRow 21 (the maximum) it sits 145 units down.
        int handleHeight = Math.max(24, height * VISIBLE_ROWS / rows);
        int maxTop = maxTopRow();
        int handleY = y + (maxTop == 0 ? 0 : (height - handleHeight) * topRow / maxTop);
        graphics.method_25294(x, handleY, x + 3, handleY + handleHeight, 0xFFFFFFFF);
    }

    private void applyFilter(String value) {
        // The match is a case-insensitive substring test against the identifier, the internal
        // name, the translated name and the dex number's digits. A query of 25 therefore also
        // matches numbers such as 125 or 250.
        String query = value.trim().toLowerCase(Locale.ROOT);
        filteredSpecies.clear();

        if (query.isEmpty()) {
            filteredSpecies.addAll(allSpecies);
            // An empty query restores the full sorted list. In both branches the selection moves
            // to the first match, or to -1 when nothing is left.
            selectedIndex = filteredSpecies.isEmpty() ? -1 : 0;
            return;
        }

        for (Species species : allSpecies) {
            String id = species.getResourceIdentifier().toString().toLowerCase(Locale.ROOT);
            String name = species.getName().toLowerCase(Locale.ROOT);
            String translatedName = species.getTranslatedName().getString().toLowerCase(Locale.ROOT);
            if (id.contains(query) || name.contains(query) || translatedName.contains(query) || Integer.toString(species.getNationalPokedexNumber()).contains(query)) {
                filteredSpecies.add(species);
            }
        }

        selectedIndex = filteredSpecies.isEmpty() ? -1 : 0;
    }

    private boolean moveSelectionForKey(int keyCode) {
        if (filteredSpecies.isEmpty()) {
            selectedIndex = -1;
            return false;
        }

        // A selection of -1 is treated as 0 before moving. Each handled key code moves by one
        // slot, by one row of COLUMNS, or by a page of 16, or jumps to the first or last entry.
        int next = selectedIndex < 0 ? 0 : selectedIndex;
        if (keyCode == 263) {
            next--;
        } else if (keyCode == 262) {
            next++;
        } else if (keyCode == 265) {
            next -= COLUMNS;
        } else if (keyCode == 264) {
            next += COLUMNS;
        } else if (keyCode == 266) {
            next -= COLUMNS * VISIBLE_ROWS;
        } else if (keyCode == 267) {
            next += COLUMNS * VISIBLE_ROWS;
        } else if (keyCode == 268) {
            next = 0;
        } else if (keyCode == 269) {
            next = filteredSpecies.size() - 1;
        } else {
            return false;
        }

        int previousIndex = selectedIndex;
        // Clamped instead of wrapped. From index 2, a one-row step forward gives 6, and a step
        // back one slot from index 0 stays at 0. The key is still consumed in that case, but no
        // sound plays.
        selectedIndex = Math.max(0, Math.min(filteredSpecies.size() - 1, next));
        ensureSelectionVisible();
        if (selectedIndex != previousIndex) {
            playCursorMoveSound();
        }
        return true;
    }

    private void playCursorMoveSound() {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(CobblemonSounds.GUI_CLICK, 1.0F));
    }

    private void openEditor(Species species, FormData form) {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(CobblemonSounds.GUI_CLICK, 1.2F));
        // The new TeamStudioEditorScreen receives this screen along with the species and form, so
        // the state of the grid lives on in this instance.
        field_22787.method_1507(new TeamStudioEditorScreen(this, species, form));
    }

    private void renderFormRow(class_332 graphics, Species species, FormData form, int x, int y) {
        // With a single form, no arrows are drawn and the label can use the full 166-unit width.
        // formArrowAt also returns 0 in that case.
        if (forms(species).size() <= 1) {
            drawFittedString(graphics, "Form: " + form.getName(), x, y, 166, 0xFFBFEFFF, 0.68F, false);
            return;
        }

        // The row box covers x to x+158. formArrowAt treats its first and last 16 units as the
        // back and forward arrows, so the two methods must move together.
        graphics.method_25294(x, y - 1, x + 158, y + 10, 0xFF092D40);
        drawScaledString(graphics, class_2561.method_43470("<"), x + 4, y + 2, 0xFFFFFFFF, 0.75F, true);
        drawFittedString(graphics, "Form: " + form.getName(), x + 18, y + 2, 120, 0xFFBFEFFF, 0.65F, false);
        drawScaledString(graphics, class_2561.method_43470(">"), x + 148, y + 2, 0xFFFFFFFF, 0.75F, true);
    }

    private void renderBaseStats(class_332 graphics, FormData form, int x, int y) {
        drawScaledString(graphics, class_2561.method_43471("gui.cobblemonteamstudio.base_stats"), x, y, 0xFFBFEFFF, 0.62F, true);
        // Six stats form 2 rows of 3; for example, index 4 lands in column 1, row 1.
        for (int i = 0; i < BASE_STAT_ORDER.length; i++) {
            int column = i % 3;
            int row = i / 3;
            String text = STAT_LABELS[i] + " " + baseStat(form, BASE_STAT_ORDER[i]);
            drawScaledString(graphics, class_2561.method_43470(text), x + 47 + column * 35, y + row * 8, 0xFFFFFFFF, 0.62F, false);
        }
    }

    private int baseStat(FormData form, Stat stat) {
        Map<Stat, Integer> baseStats = form.getBaseStats();
        Integer value = baseStats.get(stat);
        // A stat missing from the form's map shows as 0 instead of failing.
        return value == null ? 0 : value;
    }

    private int formArrowAt(int mouseX, int mouseY) {
        int panelIndex = hoveredIndex >= 0 && hoveredIndex < filteredSpecies.size() ? hoveredIndex : selectedIndex;
        if (panelIndex < 0 || panelIndex >= filteredSpecies.size() || forms(filteredSpecies.get(panelIndex)).size() <= 1) {
            return 0;
        }

        int x = left() + DETAIL_X + 12;
        // Has to match the y used for renderFormRow in renderSelectionPanel, which is DETAIL_Y +
        // 13 + 37.
        int y = top() + DETAIL_Y + 13 + 37;
        if (inside(mouseX, mouseY, x, y - 1, 16, 12)) {
            return -1;
        }
        if (inside(mouseX, mouseY, x + 142, y - 1, 16, 12)) {
            return 1;
        }
        return 0;
    }

    private void changeForm(Species species, int direction) {
        List<FormData> forms = forms(species);
        if (forms.size() <= 1) {
            return;
        }

        // formIndex goes through selectedForm, and the id is stored after it. Stepping on a species
        // other than the last one seen therefore starts from index 0.
        // floorMod wraps in both directions. For example, with 3 forms, stepping back from index 0
        // lands on index 2.
        selectedFormIndex = Math.floorMod(formIndex(species) + direction, forms.size());
        selectedFormSpeciesId = species.getResourceIdentifier();
        playCursorMoveSound();
    }

    private FormData selectedForm(Species species) {
        List<FormData> forms = forms(species);
        // Asking about a different species starts that species again at form 0 and makes it the
        // remembered one. Render code that calls this therefore changes the state, which is why
        // renderSelectionPanel checks the id first.
        if (selectedFormSpeciesId == null || !selectedFormSpeciesId.equals(species.getResourceIdentifier())) {
            selectedFormSpeciesId = species.getResourceIdentifier();
            selectedFormIndex = 0;
        }

        // Clamped in case the remembered index is past the end of this species' form list.
        return forms.get(Math.max(0, Math.min(forms.size() - 1, selectedFormIndex)));
    }

    private int formIndex(Species species) {
        // Called for its side effect: it resets the index when the species differs from the
        // remembered one.
        selectedForm(species);
        return selectedFormIndex;
    }

    private List<FormData> forms(Species species) {
        List<FormData> forms = species.getForms();
        // Falls back to the standard form, so the list always has at least one entry and get(0)
        // always has an element.
        return forms.isEmpty() ? List.of(species.getStandardForm()) : forms;
    }

    private static boolean inside(int mouseX, int mouseY, int x, int y, int width, int height) {
        // Half-open bounds: x is included and x + width is not.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    private void ensureSelectionVisible() {
        if (selectedIndex < 0) {
            return;
        }

        // Scrolls just far enough to bring the selection's row into view. For example, index 37 is
        // in row 9; with topRow 2, row 9 is past the last visible row 5, so topRow becomes 6.
        int selectedRow = selectedIndex / COLUMNS;
        if (selectedRow < topRow) {
            topRow = selectedRow;
        } else if (selectedRow >= topRow + VISIBLE_ROWS) {
            topRow = selectedRow - VISIBLE_ROWS + 1;
        }
        topRow = Math.max(0, Math.min(maxTopRow(), topRow));
    }

    private int speciesIndexAt(int mouseX, int mouseY) {
        int x = left() + LIST_X;
        int y = top() + LIST_Y;
        if (mouseX < x || mouseX >= x + LIST_WIDTH || mouseY < y || mouseY >= y + LIST_HEIGHT) {
            return -1;
        }

        int localX = mouseX - x;
        int localY = mouseY - y;
        // localX 40 falls in column 0 (40 / 42), but 40 is past slotX + 38, so the spacing gap
        // returns -1. localX 38 still counts as inside the slot.
        int column = localX / (SLOT_SIZE + SLOT_SPACING);
        int row = localY / ROW_HEIGHT;
        // A point in the list area below the fourth row (local y 164 or more) gives row 4 and is
        // rejected.
        if (column < 0 || column >= COLUMNS || row < 0 || row >= VISIBLE_ROWS) {
            return -1;
        }
        int slotX = column * (SLOT_SIZE + SLOT_SPACING);
        if (localX > slotX + SLOT_SIZE) {
            return -1;
        }

        // The result can be past the end of filteredSpecies for empty slots on the last row, so
        // every caller checks the range.
        return (topRow + row) * COLUMNS + column;
    }

    private int left() {
        return TeamStudioUiLayout.left(field_22789, BASE_WIDTH, uiScale());
    }

    private int top() {
        return TeamStudioUiLayout.top(field_22790, BASE_HEIGHT, uiScale());
    }

    private float uiScale() {
        return TeamStudioUiLayout.scaleFor(field_22789, field_22790, BASE_WIDTH, BASE_HEIGHT);
    }

    private int totalRows() {
        // Rounds up, so 17 species need 5 rows.
        return (filteredSpecies.size() + COLUMNS - 1) / COLUMNS;
    }

    private int maxTopRow() {
        return Math.max(0, totalRows() - VISIBLE_ROWS);
    }

    private static String dexNumber(Species species) {
        int dexNumber = species.getNationalPokedexNumber();
        // Padded to four digits, so 25 shows as #0025; a dex number of zero or less shows dashes.
        return dexNumber > 0 ? "#" + String.format(Locale.ROOT, "%04d", dexNumber) : "#----";
    }

    private void drawScaledString(class_332 graphics, class_2561 text, int x, int y, int color, float scale, boolean shadow) {
        graphics.method_51448().method_22903();
        // The text is positioned through the pose instead of being drawn at (x, y), so the scale
        // is applied around its top-left corner.
        graphics.method_51448().method_46416(x, y, 150F);
        graphics.method_51448().method_22905(scale, scale, 1.0F);
        graphics.method_51439(this.field_22793, text, 0, 0, color, shadow);
        graphics.method_51448().method_22909();
    }

    private void drawFittedString(class_332 graphics, String text, int x, int y, int maxWidth, int color, float scale, boolean shadow) {
        drawScaledString(graphics, class_2561.method_43470(fitText(text, maxWidth, scale)), x, y, color, scale, shadow);
    }

    private String fitText(String text, int maxWidth, float scale) {
        // The width limit is in layout units, so it is divided by the scale to compare with
        // unscaled font widths. With maxWidth 120 at scale 0.65, text up to 184 units fits. Longer
        // text is cut to 184 minus the width of the suffix, and the suffix is appended.
        int unscaledWidth = Math.max(0, (int) (maxWidth / scale));
        if (field_22793.method_1727(text) <= unscaledWidth) {
            return text;
        }

        String suffix = "...";
        int bodyWidth = Math.max(0, unscaledWidth - field_22793.method_1727(suffix));
        return field_22793.method_27523(text, bodyWidth) + suffix;
    }

    private static class_2960 cobblemon(String path) {
        return class_2960.method_60655("cobblemon", path);
    }

    private static FloatingState stateFor(Map<String, FloatingState> states, Species species, Set<String> aspects) {
        return states.computeIfAbsent(previewKey(species, aspects), key -> new FloatingState());
    }

    private static String previewKey(Species species, Set<String> aspects) {
        // Aspects go through a TreeSet so the same set always gives the same key, whatever its
        // iteration order; {b, a} and {a, b} both end in "|a,b".
        return species.getResourceIdentifier() + "|" + String.join(",", new TreeSet<>(aspects));
    }

    private float animationTicks() {
        long now = System.currentTimeMillis();
        if (lastAnimationMillis == 0) {
            lastAnimationMillis = now;
            return 0.0F;
        }

        // Converts wall-clock time between frames into ticks at 50 ms each, capped at 1. A 25 ms
        // frame gives 0.5, and a 200 ms pause gives 1. A clock that goes backwards gives 0,
        // because the elapsed time is clamped at zero.
        long elapsedMillis = Math.max(0L, now - lastAnimationMillis);
        lastAnimationMillis = now;
        return Math.min(1.0F, (float) elapsedMillis / 50.0F);
    }
}
