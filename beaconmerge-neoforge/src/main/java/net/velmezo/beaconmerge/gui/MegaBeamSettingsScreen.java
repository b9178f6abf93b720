/*
 * Settings screen that edits static client options in place: a slider sets the beam size offset,
 * and three buttons flip the outline flag, cycle the render mode and flip the sounds flag on the
 * render and sound helpers. Changes take effect at once with no save step, and the last button
 * only returns to the parent screen. The offset is turned into a 0–1 multiplier here and fed to
 * the render helper's scale formula.
 */
package net.velmezo.beaconmerge.gui;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.velmezo.beaconmerge.client.MegaBeamRenderHelper;
import net.velmezo.beaconmerge.client.MegaBeamSoundHelper;

/**
 * Settings GUI for the Merging Beacons mod.
 * Opened with key [I] (modSettingsKey) or from the mod list Config button.
 */
public class MegaBeamSettingsScreen extends Screen {
    /**
     * Controls are stacked in one 200-wide column 24 pixels apart, so the 20-high controls leave a
     * 4-pixel gap.
     */
    private static final int WIDGET_WIDTH = 200;
    private static final int WIDGET_HEIGHT = 20;
    private static final int WIDGET_SPACING = 24;

    /**
     * Screen to return to when closing; it may be null when opened in game, and setting a null
     * screen returns to the game.
     */
    private final Screen parent;

    // Mega beam size offset range and the multipliers it maps to.
    public static final int BEAM_SIZE_OFFSET_MIN = -50;
    public static final int BEAM_SIZE_OFFSET_MAX = 50;
    private static final float BEAM_SIZE_MULTIPLIER_CENTER = 0.75f;
    private static final float BEAM_SIZE_MULTIPLIER_MAX = 1.0f;

    // Offset 0 maps to the center multiplier.
    public static int beamSizeOffset = 0;

    /**
     * Piecewise linear: offsets −50..0 map to 0..0.75 and 0..50 map to 0.75..1.0, so the midpoint
     * is not 0.5; e.g. −25 gives 0.75 × 25 / 50 = 0.375 and 25 gives 0.75 + 0.5 × 0.25 = 0.875.
     * Offsets outside the range are not clamped here, but computeFinalScale clamps the multiplier.
     */
    public static float getBeamSizeMultiplier() {
        if (beamSizeOffset <= 0) {
            return BEAM_SIZE_MULTIPLIER_CENTER * (beamSizeOffset - BEAM_SIZE_OFFSET_MIN) / (-BEAM_SIZE_OFFSET_MIN);
        }
        return BEAM_SIZE_MULTIPLIER_CENTER + ((float) beamSizeOffset / BEAM_SIZE_OFFSET_MAX) * (BEAM_SIZE_MULTIPLIER_MAX - BEAM_SIZE_MULTIPLIER_CENTER);
    }

    /** Slider 0.0–1.0 from offset BEAM_SIZE_OFFSET_MIN–MAX. */
    public static float offsetToSliderValue(int offset) {
        // E.g. offset 0 gives 50 / 100 = 0.5, the slider's centre, even though it stands for
        // multiplier 0.75.
        return (offset - BEAM_SIZE_OFFSET_MIN) / (float) (BEAM_SIZE_OFFSET_MAX - BEAM_SIZE_OFFSET_MIN);
    }
    /** Slider value 0.0–1.0 to offset, rounded and clamped to the range. */
    private static int sliderValueToOffset(double value) {
        // E.g. slider 0.734 gives 73.4 − 50 = 23.4, rounded to 23; the clamp keeps values beyond
        // 0–1 inside the offset range.
        int offset = (int) Math.round(value * (BEAM_SIZE_OFFSET_MAX - BEAM_SIZE_OFFSET_MIN) + BEAM_SIZE_OFFSET_MIN);
        return Math.max(BEAM_SIZE_OFFSET_MIN, Math.min(BEAM_SIZE_OFFSET_MAX, offset));
    }
    /**
     * Tags the default and both ends; offsets in between show only the number.
     */
    private static String formatBeamSizeLabel(int off) {
        if (off == 0) {
            return "Megabeam Size: 0 (default)";
        }
        if (off == BEAM_SIZE_OFFSET_MIN) {
            return "Megabeam Size: " + off + " (min)";
        }
        if (off == BEAM_SIZE_OFFSET_MAX) {
            return "Megabeam Size: " + off + " (max)";
        }
        return "Megabeam Size: " + off;
    }

    public MegaBeamSettingsScreen(Screen parent) {
        super(Component.translatable("screen.megabeaconbeams.settings"));
        this.parent = parent;
    }

    /**
     * Final beam scale for the given beacon base size, using the current size setting.
     */
    public static float computeFinalBeamScale(int sizeX) {
        // Combines the current slider setting with the render helper's formula; at the default
        // offset 0 the multiplier is 0.75.
        return MegaBeamRenderHelper.computeFinalScale(sizeX, getBeamSizeMultiplier());
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int cy = this.height / 2;
        int x = cx - WIDGET_WIDTH / 2;
        // The column starts 88 pixels above centre, and the five controls span 4 × 24 + 8 + 20 =
        // 124 pixels below that point.
        int y = cy - 88;

        addRenderableWidget(new AbstractSliderButton(
            x, y,
            WIDGET_WIDTH, WIDGET_HEIGHT,
            Component.literal(formatBeamSizeLabel(beamSizeOffset)),
            offsetToSliderValue(beamSizeOffset)
        ) {
            @Override
            protected void updateMessage() {
                // The label shows the rounded offset, so it matches exactly what applyValue
                // stores.
                int off = sliderValueToOffset(this.value);
                setMessage(Component.literal(formatBeamSizeLabel(off)));
            }

            @Override
            protected void applyValue() {
                // Writes the shared offset directly, so beam scale changes while the slider is
                // dragged rather than when the screen closes.
                beamSizeOffset = sliderValueToOffset(this.value);
            }
        });

        // Megabeam Outline ON/OFF
        addRenderableWidget(Button.builder(
            getOutlineMessage(),
            button -> {
                MegaBeamRenderHelper.beamOutlineEnabled = !MegaBeamRenderHelper.beamOutlineEnabled;
                // The label is rebuilt from the flag after flipping, so the button always shows
                // the current state.
                button.setMessage(getOutlineMessage());
            }
        ).bounds(x, y + WIDGET_SPACING, WIDGET_WIDTH, WIDGET_HEIGHT).build());

        // Megabeam Style: cycles through the render modes
        addRenderableWidget(Button.builder(
            getBeamStyleMessage(),
            button -> {
                // Cycle order comes from the mode's own next().
                MegaBeamRenderHelper.beamRenderMode = MegaBeamRenderHelper.beamRenderMode.next();
                button.setMessage(getBeamStyleMessage());
            }
        ).bounds(x, y + WIDGET_SPACING * 2, WIDGET_WIDTH, WIDGET_HEIGHT).build());

        addRenderableWidget(Button.builder(
            getCustomSoundMessage(),
            button -> {
                MegaBeamSoundHelper.megaBeaconSoundsEnabled = !MegaBeamSoundHelper.megaBeaconSoundsEnabled;
                button.setMessage(getCustomSoundMessage());
            }
        ).bounds(x, y + WIDGET_SPACING * 3, WIDGET_WIDTH, WIDGET_HEIGHT).build());

        // Done — back to parent screen
        addRenderableWidget(Button.builder(
            Component.literal("Готово"),
            button -> {
                // Returning to the stored parent drops this screen; settings already applied stay
                // in effect.
                if (this.minecraft != null) {
                    this.minecraft.setScreen(this.parent);
                }
            }
        ).bounds(x, y + WIDGET_SPACING * 4 + 8, WIDGET_WIDTH, WIDGET_HEIGHT).build());
    }

    /**
     * Super is not called, so only this gradient fill is drawn as the background.
     */
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Translucent dark tint over the whole screen.
        graphics.fillGradient(0, 0, this.width, this.height, 0xC0101010, 0xD0101010);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Super draws the widgets first, then the title is centred horizontally 20 pixels from the
        // top.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        int titleX = (this.width - this.font.width(this.title)) / 2;
        graphics.text(this.font, this.title, titleX, 20, 0xFFFFFFFF, false);
    }

    @Override
    public boolean isPauseScreen() {
        // False keeps the game running in singleplayer while settings are open.
        return false;
    }

    private Component getOutlineMessage() {
        return Component.literal("Megabeam Outline: ")
            .append(MegaBeamRenderHelper.beamOutlineEnabled
                ? Component.literal("ON").withStyle(ChatFormatting.AQUA)
                : Component.literal("OFF").withStyle(ChatFormatting.DARK_AQUA));
    }

    private Component getBeamStyleMessage() {
        return Component.literal("Megabeam Style: ")
            .append(Component.literal(MegaBeamRenderHelper.beamRenderMode.getLabel()).withStyle(ChatFormatting.YELLOW));
    }

    /**
     * The sound toggle uses white and dark gray, unlike the aqua shades of the outline button.
     */
    private Component getCustomSoundMessage() {
        return Component.literal("Megabeam Sounds ")
            .append(MegaBeamSoundHelper.megaBeaconSoundsEnabled
                ? Component.literal("ON").withStyle(ChatFormatting.WHITE)
                : Component.literal("OFF").withStyle(ChatFormatting.DARK_GRAY));
    }
}
