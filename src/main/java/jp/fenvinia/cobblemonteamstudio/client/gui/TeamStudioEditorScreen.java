/*
 * Edits the creation settings for one species form (six IVs, six EVs, level, shiny flag, nature,
 * ability and four move names) and sends them to the server as a CreatePokemonPayload when
 * confirmed. Nineteen controls are addressed by index: 0–5 IVs, 6–11 EVs, 12 level, 13 shiny, 14
 * nature, 15 ability, 16 moves, 17 confirm, 18 back. renderControls and controlAt must use the
 * same geometry, because clicks are resolved by recomputing each control's rectangle. Drawing and
 * hit testing both work in a fixed 430×292 layout scaled by uiScale(), so pointer positions are
 * converted into layout units first. Held-button auto-repeat is advanced from the draw method on
 * each frame rather than by a timer.
 */
package jp.fenvinia.cobblemonteamstudio.client.gui;

import com.cobblemon.mod.common.CobblemonSounds;
import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.RenderablePokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.aspects.PokemonAspectsKt;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jp.fenvinia.cobblemonteamstudio.network.CreatePokemonPayload;

import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.joml.Quaternionf;

public class TeamStudioEditorScreen extends class_437 {
    private static final int WIDTH = 430;
    private static final int HEIGHT = 292;
    private static final int STAT_COUNT = 6;
    /**
     * Valid indices are 0 through 18, and moveControl clamps the selection to this range.
     */
    private static final int CONTROL_COUNT = 19;
    /**
     * Stat rows are 16 high on a 19 step, leaving a 3-unit gap. Wide rows use 18 on a 21 step in
     * the same way.
     */
    private static final int STAT_CONTROL_HEIGHT = 16;
    private static final int STAT_CONTROL_SPACING = 19;
    private static final int WIDE_CONTROL_HEIGHT = 18;
    private static final int WIDE_CONTROL_SPACING = 21;

    /**
     * STAT_NAMES lines up by index with the ivs and evs arrays, and BASE_STAT_LABELS lines up with
     * BASE_STAT_ORDER.
     */
    private static final String[] STAT_NAMES = {"HP", "ATK", "DEF", "SPA", "SPD", "SPE"};
    private static final String[] BASE_STAT_LABELS = {"H", "A", "B", "C", "D", "S"};
    private static final Stat[] BASE_STAT_ORDER = {
        Stats.HP, Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED
    };

    private final class_437 parent;
    private final Species species;
    private final FormData form;
    /**
     * Every IV starts at 31 and every EV at 0. The arrays go into the payload with one entry per
     * stat, in STAT_NAMES order.
     */
    private final int[] ivs = {31, 31, 31, 31, 31, 31};
    private final int[] evs = {0, 0, 0, 0, 0, 0};
    private final List<Nature> natures = new ArrayList<>();
    private final List<String> abilityIds = new ArrayList<>();
    /**
     * Four move-name slots, where an empty string marks an unfilled slot that moveSummary does not
     * count. This same array object is handed to the move editor.
     */
    private final String[] selectedMoves = {"", "", "", ""};
    /**
     * Keeps one FloatingState per species-and-aspect-set key, so toggling shiny switches between
     * two kept states instead of resetting a single one.
     */
    private final Map<String, FloatingState> previewStates = new HashMap<>();

    /**
     * Index of the highlighted control, shared by keyboard navigation, clicks and the hold-repeat
     * logic.
     */
    private int selectedControl = 0;
    private int level = 10;
    private boolean shiny = false;
    private int natureIndex = 0;
    private int abilityIndex = 0;
    /**
     * -1 means no held adjustment. Otherwise it is the control being repeated,
     * heldNumericDirection is +1 or -1, and nextHeldRepeatAt is an epoch-millisecond deadline.
     */
    private int heldNumericControl = -1;
    private int heldNumericDirection = 0;
    private long nextHeldRepeatAt = 0L;
    /**
     * Set on the first confirm, so repeated clicks or key presses send only one payload.
     */
    private boolean submitted = false;
    /**
     * 0 means no frame has been timed yet; animationTicks treats it that way.
     */
    private long lastAnimationMillis = 0L;

    public TeamStudioEditorScreen(class_437 parent, Species species, FormData form) {
        super(class_2561.method_43471("gui.cobblemonteamstudio.editor_title"));
        this.parent = parent;
        this.species = species;
        this.form = form;
        // Natures are sorted by their id string so the cycling order is stable. The default is the
        // cobblemon:hardy entry, or index 0 if it is absent, because indexOfNature returns 0 in
        // that case.
        natures.addAll(Natures.all());
        natures.sort(Comparator.comparing(nature -> nature.getName().toString()));
        natureIndex = Math.max(0, indexOfNature(class_2960.method_60655("cobblemon", "hardy")));
        // Ability names are collected without duplicates. An exception while reading the form
        // keeps whatever was collected before it.
        try {
            for (PotentialAbility ability : form.getAbilities()) {
                String name = ability.getTemplate().getName();
                if (!abilityIds.contains(name)) {
                    abilityIds.add(name);
                }
            }
        } catch (Exception ignored) {
        }
        // If the form gives no abilities, the first entry of Abilities.all() is used, so
        // abilityIds stays empty only when that collection is empty too.
        if (abilityIds.isEmpty()) {
            Abilities.all().stream().findFirst().ifPresent(ability -> abilityIds.add(ability.getName()));
        }
        // Sorting runs after collection, so abilityIndex 0 is the alphabetically first name, not
        // the form's first listed ability.
        abilityIds.sort(String::compareTo);
        initializeDefaultMoves();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Called first, so the elapsed time is measured once per frame.
        float animationTicks = animationTicks();
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF05080C);
        float scale = uiScale();
        // Converts the pointer into layout units so hover checks and the super call line up with
        // the scaled content.
        int uiMouseX = TeamStudioUiLayout.toUi(mouseX, scale);
        int uiMouseY = TeamStudioUiLayout.toUi(mouseY, scale);
        // Everything up to the matching pop at the end is drawn in layout units multiplied by
        // scale.
        graphics.method_51448().method_22903();
        graphics.method_51448().method_22905(scale, scale, 1f);
        int x = left();
        int y = top();
        renderFrame(graphics, x, y);
        drawScaledString(graphics, class_2561.method_43470("TEAM BUILDER").method_27692(class_124.field_1067), x + 22, y + 18, 0xFFFFFFFF, 0.9f, true);
        drawScaledString(graphics, species.getTranslatedName().method_27661().method_27695(class_124.field_1075, class_124.field_1067),
            x + 250, y + 21, 0xFFFFFFFF, 1.0f, true);
        drawScaledString(graphics, class_2561.method_43470(form.getName()), x + 250, y + 34, 0xFFBFEFFF, 0.7f, false);
        // Because the hold repeat is advanced here, its rate is bounded by the frame rate: at most
        // one step per frame, and only once 65 ms have passed.
        repeatHeldNumericAdjustment();
        renderPokemonPreview(graphics, x + 335, y + 118, animationTicks);
        renderBaseStats(graphics, x + 250, y + 174);
        renderControls(graphics, uiMouseX, uiMouseY);
        // super receives layout-unit coordinates, matching the scaled matrix pushed above.
        super.method_25394(graphics, uiMouseX, uiMouseY, delta);
        graphics.method_51448().method_22909();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        float scale = uiScale();
        // Converts to layout units so controlAt can test against the unscaled rectangles.
        double uiMouseX = mouseX / scale;
        double uiMouseY = mouseY / scale;
        int control = controlAt((int) uiMouseX, (int) uiMouseY);
        if (control >= 0) {
            selectedControl = control;
            playCursorSound();
            // Controls 16–18 act once per click. Any other control steps up on button 0 and down
            // on button 1, and IV, EV and level controls then start repeating. Any other button
            // only selects the control.
            if (control == 16) {
                openMoveEditor();
            } else if (control == 17) {
                confirm();
            } else if (control == 18) {
                this.field_22787.method_1507(parent);
            } else if (button == 0) {
                adjustSelected(1);
                startHeldNumericAdjustment(control, 1);
            } else if (button == 1) {
                adjustSelected(-1);
                startHeldNumericAdjustment(control, -1);
            }
            // A click on a control is always consumed, even when the button changed nothing.
            return true;
        }
        // Outside every control, the event goes to super with the layout-unit position.
        return super.method_25402(uiMouseX, uiMouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Any button release stops the repeat, whichever button started it.
        heldNumericControl = -1;
        heldNumericDirection = 0;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 256 returns to the parent screen, 265 and 264 move the selection back and forward, and
        // 263 and 262 step the selected value down and up.
        if (keyCode == 256) {
            this.field_22787.method_1507(parent);
            return true;
        }
        if (keyCode == 265) {
            moveControl(-1);
            return true;
        }
        if (keyCode == 264) {
            moveControl(1);
            return true;
        }
        if (keyCode == 263) {
            adjustSelected(-1);
            return true;
        }
        if (keyCode == 262) {
            adjustSelected(1);
            return true;
        }
        // Keys 257, 335 and 32 trigger controls 16–18 and otherwise step the selected value up by
        // one.
        if (keyCode == 257 || keyCode == 335 || keyCode == 32) {
            if (selectedControl == 16) {
                openMoveEditor();
            } else if (selectedControl == 17) {
                confirm();
            } else if (selectedControl == 18) {
                this.field_22787.method_1507(parent);
            } else {
                adjustSelected(1);
            }
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Overridden with an empty body; the backdrop is the solid fill at the start of method_25394.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * These positions are repeated exactly in controlAt, and changing one without the other makes
     * clicks select the wrong control. EV row i is control STAT_COUNT + i, so the SPA EV is
     * control 9.
     */
    private void renderControls(class_332 graphics, int mouseX, int mouseY) {
        int x = left() + 22;
        int y = top() + 45;
        drawScaledString(graphics, class_2561.method_43470("IV"), x, y - 12, 0xFFBFEFFF, 0.8f, true);
        for (int i = 0; i < STAT_COUNT; i++) {
            renderControl(graphics, i, x, y + i * STAT_CONTROL_SPACING, STAT_NAMES[i], ivs[i] + " / 31");
        }
        int evX = left() + 126;
        drawScaledString(graphics, class_2561.method_43470("EV"), evX, y - 12, 0xFFBFEFFF, 0.8f, true);
        for (int i = 0; i < STAT_COUNT; i++) {
            renderControl(graphics, STAT_COUNT + i, evX, y + i * STAT_CONTROL_SPACING, STAT_NAMES[i], evs[i] + " / 252");
        }
        int lowerY = top() + 164;
        renderWideControl(graphics, 12, x, lowerY, "Level", Integer.toString(level));
        renderWideControl(graphics, 13, x, lowerY + WIDE_CONTROL_SPACING, "Shiny", shiny ? "ON" : "OFF");
        renderWideControl(graphics, 14, x, lowerY + WIDE_CONTROL_SPACING * 2, "Nature", natureName());
        renderWideControl(graphics, 15, x, lowerY + WIDE_CONTROL_SPACING * 3, "Ability", abilityName());
        renderWideControl(graphics, 16, x, lowerY + WIDE_CONTROL_SPACING * 4, "Moves", moveSummary());
        int rightX = left() + 250;
        renderButton(graphics, 17, rightX, top() + HEIGHT - 51, 74, "CONFIRM");
        renderButton(graphics, 18, rightX + 84, top() + HEIGHT - 51, 62, "BACK");
    }

    /**
     * Three nested fills give a one-unit outer edge and a one-unit bright border, and the selected
     * control switches to the alternate palette.
     */
    private void renderControl(class_332 graphics, int control, int x, int y, String label, String value) {
        boolean selected = selectedControl == control;
        graphics.method_25294(x, y, x + 92, y + STAT_CONTROL_HEIGHT, selected ? 0xFF6D5F18 : 0xFF092D40);
        graphics.method_25294(x + 1, y + 1, x + 91, y + STAT_CONTROL_HEIGHT - 1, selected ? 0xFFFFE36E : 0xFF6BDDF7);
        graphics.method_25294(x + 2, y + 2, x + 90, y + STAT_CONTROL_HEIGHT - 2, selected ? 0xFF403609 : 0xFF06364F);
        drawScaledString(graphics, class_2561.method_43470(label), x + 5, y + 4, 0xFFFFFFFF, 0.65f, false);
        drawScaledString(graphics, class_2561.method_43470(value), x + 36, y + 4, 0xFFBFEFFF, 0.65f, false);
    }

    private void renderWideControl(class_332 graphics, int control, int x, int y, String label, String value) {
        boolean selected = selectedControl == control;
        graphics.method_25294(x, y, x + 196, y + WIDE_CONTROL_HEIGHT, selected ? 0xFF6D5F18 : 0xFF092D40);
        graphics.method_25294(x + 1, y + 1, x + 195, y + WIDE_CONTROL_HEIGHT - 1, selected ? 0xFFFFE36E : 0xFF6BDDF7);
        graphics.method_25294(x + 2, y + 2, x + 194, y + WIDE_CONTROL_HEIGHT - 2, selected ? 0xFF403609 : 0xFF06364F);
        drawScaledString(graphics, class_2561.method_43470(label), x + 6, y + 5, 0xFFFFFFFF, 0.68f, false);
        drawScaledString(graphics, class_2561.method_43470(value), x + 64, y + 5, 0xFFBFEFFF, 0.68f, false);
    }

    /**
     * Buttons are a fixed 18 high with a two-unit border, matching the 18-unit hit box in
     * controlAt.
     */
    private void renderButton(class_332 graphics, int control, int x, int y, int w, String label) {
        boolean selected = selectedControl == control;
        graphics.method_25294(x, y, x + w, y + 18, selected ? 0xFFFFE36E : 0xFF6BDDF7);
        graphics.method_25294(x + 2, y + 2, x + w - 2, y + 16, selected ? 0xFF403609 : 0xFF092D40);
        drawScaledString(graphics, class_2561.method_43470(label), x + 8, y + 6, 0xFFFFFFFF, 0.72f, true);
    }

    /**
     * Nested fills build the outer frame, then two panels: the left holds the controls, and the
     * right holds the preview, base stats and buttons.
     */
    private void renderFrame(class_332 graphics, int x, int y) {
        graphics.method_25294(x, y + 8, x + WIDTH, y + HEIGHT - 4, 0xFF2B0A10);
        graphics.method_25294(x + 2, y + 10, x + WIDTH - 2, y + HEIGHT - 6, 0xFFEF4B4B);
        graphics.method_25294(x + 8, y + 16, x + WIDTH - 8, y + HEIGHT - 12, 0xFF8D1724);
        graphics.method_25294(x + 14, y + 22, x + WIDTH - 14, y + HEIGHT - 18, 0xFF142B3E);
        drawPanel(graphics, x + 18, y + 38, x + 220, y + HEIGHT - 28);
        drawPanel(graphics, x + 230, y + 38, x + WIDTH - 18, y + HEIGHT - 28);
    }

    private void drawPanel(class_332 graphics, int left, int top, int right, int bottom) {
        graphics.method_25294(left, top, right, bottom, 0xFF031822);
        graphics.method_25294(left + 2, top + 2, right - 2, bottom - 2, 0xFF6BDDF7);
        graphics.method_25294(left + 4, top + 4, right - 4, bottom - 4, 0xFF06364F);
    }

    /**
     * The clip rectangle spans 152 by 86 layout units around (x, y) and is scaled by uiScale()
     * like the rest of the layout.
     */
    private void renderPokemonPreview(class_332 graphics, int x, int y, float delta) {
        TeamStudioUiLayout.enableScaledScissor(graphics, uiScale(), x - 76, y - 42, x + 76, y + 44);
        graphics.method_51448().method_22903();
        // The model is placed at depth 1000 and enlarged 1.85 times on top of the current layout
        // scale.
        graphics.method_51448().method_46416(x, y - 42, 1000.0f);
        graphics.method_51448().method_22905(1.85f, 1.85f, 1.85f);
        // A fresh copy of the form's aspects, so adding the shiny aspect never changes the form's
        // own set.
        Set<String> aspects = new HashSet<>(form.getAspects());
        if (shiny) {
            aspects.add(PokemonAspectsKt.getSHINY_ASPECT().getAspect());
        }
        // Reusing the cached state keeps the preview's animation continuous from frame to frame.
        FloatingState state = stateFor(previewStates, species, aspects);
        PokemonGuiUtilsKt.drawProfilePokemon(
            new RenderablePokemon(species, aspects, class_1799.field_8037),
            graphics.method_51448(),
            new Quaternionf().rotationXYZ((float) Math.toRadians(13), (float) Math.toRadians(35), 0),
            PoseType.PROFILE,
            state,
            delta,
            20f,
            true,
            false,
            1f,
            1f,
            1f,
            1f,
            0f,
            0f
        );
        graphics.method_51448().method_22909();
        graphics.method_44380();
    }

    /**
     * Base stats are laid out in two rows of three. For i = 4 (SPD), column 1 and row 1 place it
     * at x + 93, y + 10.
     */
    private void renderBaseStats(class_332 graphics, int x, int y) {
        drawScaledString(graphics, class_2561.method_43471("gui.cobblemonteamstudio.base_stats"), x, y, 0xFFBFEFFF, 0.68f, true);
        for (int i = 0; i < BASE_STAT_ORDER.length; i++) {
            int column = i % 3;
            int row = i / 3;
            String text = BASE_STAT_LABELS[i] + " " + baseStat(BASE_STAT_ORDER[i]);
            drawScaledString(graphics, class_2561.method_43470(text), x + 58 + column * 35, y + row * 10, 0xFFFFFFFF, 0.68f, false);
        }
    }

    /**
     * A stat missing from the form's map is shown as 0.
     */
    private int baseStat(Stat stat) {
        Map<Stat, Integer> baseStats = form.getBaseStats();
        Integer value = baseStats.get(stat);
        return value == null ? 0 : value;
    }

    /**
     * The selection clamps rather than wraps, so moving back from 0 stays on 0 and plays no sound.
     */
    private void moveControl(int amount) {
        int previous = selectedControl;
        selectedControl = Math.max(0, Math.min(CONTROL_COUNT - 1, selectedControl + amount));
        if (previous != selectedControl) {
            playCursorSound();
        }
    }

    /**
     * Routes by control index. IVs step by 1 within 0–31, EVs by 4 between 0 and the remaining EV
     * budget, level by 1 within 1–100, shiny toggles whatever the direction, and nature and
     * ability wrap around their lists. Any other index changes nothing but still plays the click.
     */
    private void adjustSelected(int amount) {
        if (selectedControl < STAT_COUNT) {
            ivs[selectedControl] = adjustedNumber(ivs[selectedControl], amount, 0, 31, 1);
        } else if (selectedControl < STAT_COUNT * 2) {
            int stat = selectedControl - STAT_COUNT;
            evs[stat] = adjustedNumber(evs[stat], amount, 0, evLimitFor(stat), 4);
        } else if (selectedControl == 12) {
            level = adjustedNumber(level, amount, 1, 100, 1);
        } else if (selectedControl == 13) {
            shiny = !shiny;
        } else if (selectedControl == 14 && !natures.isEmpty()) {
            natureIndex = wrap(natureIndex + amount, natures.size());
        } else if (selectedControl == 15 && !abilityIds.isEmpty()) {
            abilityIndex = wrap(abilityIndex + amount, abilityIds.size());
        }
        playCursorSound();
    }

    /**
     * Sends the nature id (cobblemon:hardy if the list is empty) and the ability id ("" if none)
     * rather than display names. It then calls method_1507(null) instead of returning to the
     * parent.
     */
    private void confirm() {
        if (submitted) {
            return;
        }
        submitted = true;
        playSelectSound();
        NetworkManager.sendToServer(new CreatePokemonPayload(
            species.getResourceIdentifier(),
            form.getName(),
            level,
            shiny,
            ivs,
            evs,
            natures.isEmpty() ? class_2960.method_60655("cobblemon", "hardy") : natures.get(natureIndex).getName(),
            abilityIds.isEmpty() ? "" : abilityIds.get(abilityIndex),
            List.of(selectedMoves)
        ));
        TeamStudioSounds.playPokedexClose();
        this.field_22787.method_1507(null);
    }

    /**
     * Starts from the move set of species.create(10) after initialize and setForm, and ignores any
     * failure there. Each slot i still blank afterwards gets the i-th entry of the sorted legal
     * list, provided that list has at least i + 1 entries.
     */
    private void initializeDefaultMoves() {
        try {
            Pokemon pokemon = species.create(10);
            pokemon.initialize();
            pokemon.setForm(form);
            int index = 0;
            for (Move move : pokemon.getMoveSet()) {
                // At most four moves are copied, even when the move set holds more.
                if (index >= selectedMoves.length) {
                    break;
                }
                selectedMoves[index++] = move.getTemplate().getName();
            }
        } catch (Exception ignored) {
        }
        List<MoveTemplate> fallbackMoves = legalMoves();
        for (int i = 0; i < selectedMoves.length && i < fallbackMoves.size(); i++) {
            if (selectedMoves[i].isBlank()) {
                selectedMoves[i] = fallbackMoves.get(i).getName();
            }
        }
    }

    /**
     * Rectangles are tested in drawing order, the first one containing the point wins, and -1
     * means none.
     */
    private int controlAt(int mouseX, int mouseY) {
        int x = left() + 22;
        int y = top() + 45;
        for (int i = 0; i < STAT_COUNT; i++) {
            if (inside(mouseX, mouseY, x, y + i * STAT_CONTROL_SPACING, 92, STAT_CONTROL_HEIGHT)) return i;
        }
        int evX = left() + 126;
        for (int i = 0; i < STAT_COUNT; i++) {
            if (inside(mouseX, mouseY, evX, y + i * STAT_CONTROL_SPACING, 92, STAT_CONTROL_HEIGHT)) return STAT_COUNT + i;
        }
        int lowerY = top() + 164;
        if (inside(mouseX, mouseY, x, lowerY, 196, WIDE_CONTROL_HEIGHT)) return 12;
        if (inside(mouseX, mouseY, x, lowerY + WIDE_CONTROL_SPACING, 196, WIDE_CONTROL_HEIGHT)) return 13;
        if (inside(mouseX, mouseY, x, lowerY + WIDE_CONTROL_SPACING * 2, 196, WIDE_CONTROL_HEIGHT)) return 14;
        if (inside(mouseX, mouseY, x, lowerY + WIDE_CONTROL_SPACING * 3, 196, WIDE_CONTROL_HEIGHT)) return 15;
        if (inside(mouseX, mouseY, x, lowerY + WIDE_CONTROL_SPACING * 4, 196, WIDE_CONTROL_HEIGHT)) return 16;
        int rightX = left() + 250;
        if (inside(mouseX, mouseY, rightX, top() + HEIGHT - 51, 74, 18)) return 17;
        if (inside(mouseX, mouseY, rightX + 84, top() + HEIGHT - 51, 62, 18)) return 18;
        return -1;
    }

    private String natureName() {
        // Falls back to the literal "hardy" only when no natures are registered; otherwise it
        // translates the nature's display-name key.
        return natures.isEmpty() ? "hardy" : class_2561.method_43471(natures.get(natureIndex).getDisplayName()).getString();
    }

    private String abilityName() {
        if (abilityIds.isEmpty()) {
            return "-";
        }
        // Builds the translation key as cobblemon.ability.<id>.
        return class_2561.method_43471("cobblemon.ability." + abilityIds.get(abilityIndex)).getString();
    }

    private String moveSummary() {
        int count = 0;
        for (String move : selectedMoves) {
            if (!move.isBlank()) {
                count++;
            }
        }
        return count + " moves selected";
    }

    /**
     * Compares ids with equals; an unknown id yields 0, the same as the first nature.
     */
    private int indexOfNature(class_2960 id) {
        for (int i = 0; i < natures.size(); i++) {
            if (natures.get(i).getName().equals(id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Gives this stat's EV ceiling: at most 252, and at most 510 minus the other five. With the
     * others totalling 400, the limit is min(252, 110) = 110, so stepping from 108 by 4 clamps to
     * 110. If the others reach 510 or more, the limit is zero or negative and clamp returns 0.
     */
    private int evLimitFor(int stat) {
        int otherTotal = 0;
        for (int i = 0; i < evs.length; i++) {
            if (i != stat) {
                otherTotal += evs[i];
            }
        }
        return Math.min(252, 510 - otherTotal);
    }

    private int adjustedNumber(int current, int amount, int min, int max, int step) {
        // When class_437.method_25442() is true, one step jumps straight to max (amount > 0) or to
        // min, ignoring step.
        if (class_437.method_25442()) {
            return amount > 0 ? max : min;
        }
        return clamp(current + amount * step, min, max);
    }

    private void startHeldNumericAdjustment(int control, int direction) {
        // Only IVs, EVs and level repeat, and not in the jump mode above, which already reaches
        // the bound in one step. The first repeat is due 350 ms after the press.
        if ((control >= 0 && control < STAT_COUNT * 2 || control == 12) && !class_437.method_25442()) {
            heldNumericControl = control;
            heldNumericDirection = direction;
            nextHeldRepeatAt = System.currentTimeMillis() + 350L;
        } else {
            heldNumericControl = -1;
            heldNumericDirection = 0;
        }
    }

    /**
     * Called from method_25394 each frame. Once the deadline passes, it reselects the held
     * control, so the repeat lands there even if the keyboard moved the selection, then schedules
     * the next step 65 ms later.
     */
    private void repeatHeldNumericAdjustment() {
        if (heldNumericControl < 0 || heldNumericDirection == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now < nextHeldRepeatAt) {
            return;
        }
        selectedControl = heldNumericControl;
        adjustSelected(heldNumericDirection);
        nextHeldRepeatAt = now + 65L;
    }

    /**
     * The move editor gets this screen as its parent, the selectedMoves array object itself rather
     * than a copy, and a freshly built legal move list.
     */
    private void openMoveEditor() {
        playSelectSound();
        this.field_22787.method_1507(new TeamStudioMoveEditorScreen(this, species, selectedMoves, legalMoves()));
    }

    /**
     * Builds a new list on each call from the form's legal moves. If that lookup throws or returns
     * nothing, it uses every registered move instead, and the result is sorted by display text.
     */
    private List<MoveTemplate> legalMoves() {
        List<MoveTemplate> legalMoves = new ArrayList<>();
        try {
            legalMoves.addAll(form.getMoves().getAllLegalMoves());
        } catch (Exception ignored) {
        }
        if (legalMoves.isEmpty()) {
            legalMoves.addAll(Moves.all());
        }
        legalMoves.sort(Comparator.comparing(move -> move.getDisplayName().getString()));
        return legalMoves;
    }

    /**
     * Half-open box: a point is inside when x ≤ mouseX < x + width, and likewise for y.
     */
    private static boolean inside(int mouseX, int mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * floorMod keeps negative values in range, so stepping back from 0 with 25 entries gives 24.
     */
    private static int wrap(int value, int size) {
        return Math.floorMod(value, size);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * left, top and uiScale are recomputed from the current width and height on every call, so a
     * size change shows on the next frame.
     */
    private int left() {
        return TeamStudioUiLayout.left(this.field_22789, WIDTH, uiScale());
    }

    private int top() {
        return TeamStudioUiLayout.top(this.field_22790, HEIGHT, uiScale());
    }

    private float uiScale() {
        return TeamStudioUiLayout.scaleFor(this.field_22789, this.field_22790, WIDTH, HEIGHT);
    }

    /**
     * Both sounds use CobblemonSounds.GUI_CLICK and differ only in the float passed: 1.0F here and
     * 1.2F in playSelectSound.
     */
    private void playCursorSound() {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(CobblemonSounds.GUI_CLICK, 1.0F));
    }

    private void playSelectSound() {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(CobblemonSounds.GUI_CLICK, 1.2F));
    }

    /**
     * Translates to (x, y) before scaling, so text scales around its own anchor instead of
     * drifting toward the origin. The same translation sets depth 150.
     */
    private void drawScaledString(class_332 graphics, class_2561 text, int x, int y, int color, float scale, boolean shadow) {
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(x, y, 150.0f);
        graphics.method_51448().method_22905(scale, scale, 1.0f);
        graphics.method_51439(this.field_22793, text, 0, 0, color, shadow);
        graphics.method_51448().method_22909();
    }

    private static FloatingState stateFor(Map<String, FloatingState> states, Species species, Set<String> aspects) {
        return states.computeIfAbsent(previewKey(species, aspects), key -> new FloatingState());
    }

    /**
     * Aspects pass through a TreeSet so equal sets always give the same key regardless of HashSet
     * order. For example, a shiny preview with no form aspects gives "<species id>|" followed by
     * the shiny aspect string.
     */
    private static String previewKey(Species species, Set<String> aspects) {
        return species.getResourceIdentifier() + "|" + String.join(",", new TreeSet<>(aspects));
    }

    /**
     * Converts wall time since the previous frame into 50 ms ticks, capped at 1: 25 ms gives 0.5
     * and 200 ms gives 1. The first call only records the time and returns 0, and a backward clock
     * step also gives 0.
     */
    private float animationTicks() {
        long now = System.currentTimeMillis();
        if (lastAnimationMillis == 0L) {
            lastAnimationMillis = now;
            return 0f;
        }
        long elapsedMillis = Math.max(0L, now - lastAnimationMillis);
        lastAnimationMillis = now;
        return Math.min(1f, elapsedMillis / 50f);
    }
}
