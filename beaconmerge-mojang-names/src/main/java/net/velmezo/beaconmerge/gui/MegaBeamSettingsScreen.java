/*
 * Holds the client's merged-beam settings in public static fields and shows a screen that edits
 * them: a size slider, an outline toggle, a style cycle button and a sound toggle. The slider
 * works on an integer offset from -50 to 50, which getBeamSizeMultiplier maps to a width
 * multiplier that the beacon renderer reads each time it draws a merged beam. The toggle buttons
 * write straight into static fields of the render and sound helpers, so changes take effect while
 * the screen is still open. The last button returns to the screen that opened this one.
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

public class MegaBeamSettingsScreen extends Screen {

  private static final int WIDGET_WIDTH = 200;
  private static final int WIDGET_HEIGHT = 20;
  private static final int WIDGET_SPACING = 24;
  private final Screen parent;

  /**
   * Current size offset, shared with the renderer through getBeamSizeMultiplier; the slider writes
   * it and keeps it within BEAM_SIZE_OFFSET_MIN..BEAM_SIZE_OFFSET_MAX.
   */
  public static int beamSizeOffset = 0;
  public static final int BEAM_SIZE_OFFSET_MIN = -50;
  public static final int BEAM_SIZE_OFFSET_MAX = 50;
  private static final float BEAM_SIZE_MULTIPLIER_CENTER = 0.75f;
  private static final float BEAM_SIZE_MULTIPLIER_MAX = 1.0f;

  // Offsets up to 0 scale linearly from 0 to the center multiplier; positive offsets continue up to the max.
  public static float getBeamSizeMultiplier() {
    if (beamSizeOffset <= 0) {
      // Linear from offset -50 (multiplier 0) to 0 (0.75); for example, -25 gives 0.75 * 25 / 50 =
      // 0.375.
      return BEAM_SIZE_MULTIPLIER_CENTER * (beamSizeOffset - BEAM_SIZE_OFFSET_MIN) / (-BEAM_SIZE_OFFSET_MIN);
    }
    // For example, 25 gives 0.75 + 0.5 * 0.25 = 0.875, and 50 gives 1.0.
    return BEAM_SIZE_MULTIPLIER_CENTER + (beamSizeOffset / (float) BEAM_SIZE_OFFSET_MAX) * (BEAM_SIZE_MULTIPLIER_MAX - BEAM_SIZE_MULTIPLIER_CENTER);
  }

  /**
   * Maps -50..50 onto the slider's 0..1 range: -50 gives 0, 0 gives 0.5 and 50 gives 1.
   */
  public static float offsetToSliderValue(int offset) {
    return (offset - BEAM_SIZE_OFFSET_MIN) / (float) (BEAM_SIZE_OFFSET_MAX - BEAM_SIZE_OFFSET_MIN);
  }

  private static int sliderValueToOffset(double sliderValue) {
    // Inverse of offsetToSliderValue, rounded to a whole step; for example, 0.73 gives round(-50 +
    // 73) = 23.
    int offset = (int) Math.round(BEAM_SIZE_OFFSET_MIN + sliderValue * (BEAM_SIZE_OFFSET_MAX - BEAM_SIZE_OFFSET_MIN));
    // The clamp keeps any slider value outside 0..1 from producing an offset beyond the documented
    // bounds.
    return Math.max(BEAM_SIZE_OFFSET_MIN, Math.min(BEAM_SIZE_OFFSET_MAX, offset));
  }

  private static String formatBeamSizeLabel(int offset) {
    if (offset == 0) {
      return "Megabeam Size: " + offset + " (default)";
    }
    if (offset == BEAM_SIZE_OFFSET_MIN) {
      return "Megabeam Size: " + offset + " (min)";
    }
    if (offset == BEAM_SIZE_OFFSET_MAX) {
      return "Megabeam Size: " + offset + " (max)";
    }
    return "Megabeam Size: " + offset;
  }

  public MegaBeamSettingsScreen(Screen parent) {
    super(Component.translatable("screen.megabeaconbeams.settings"));
    this.parent = parent;
  }

  /**
   * Combines a group's width with the current size multiplier, using the same helper call the
   * renderer's transform is fed.
   */
  public static float computeFinalBeamScale(int sizeX) {
    return MegaBeamRenderHelper.computeFinalScale(sizeX, getBeamSizeMultiplier());
  }

  @Override
  protected void init() {
    int centerX = this.width / 2;
    int centerY = this.height / 2;
    int widgetX = centerX - WIDGET_WIDTH / 2;
    // The rows sit at y, y+24, y+48 and y+72, and the return button at y+104, leaving an extra
    // 8-pixel gap.
    int y = centerY - 88;

    this.addRenderableWidget(new AbstractSliderButton(widgetX, y, WIDGET_WIDTH, WIDGET_HEIGHT,
      Component.literal(formatBeamSizeLabel(beamSizeOffset)),
      offsetToSliderValue(beamSizeOffset)) {
      @Override
      protected void updateMessage() {
        // Uses the same conversion as applyValue, so the label shows exactly the rounded offset
        // that gets stored.
        int offset = sliderValueToOffset(this.value);
        this.setMessage(Component.literal(formatBeamSizeLabel(offset)));
      }

      @Override
      protected void applyValue() {
        beamSizeOffset = sliderValueToOffset(this.value);
      }
    });
    this.addRenderableWidget(Button.builder(getOutlineMessage(), button -> {
      // Each button's label is rebuilt from the field after the toggle, so the text always matches
      // the new state.
      MegaBeamRenderHelper.beamOutlineEnabled = !MegaBeamRenderHelper.beamOutlineEnabled;
      button.setMessage(getOutlineMessage());
    }).bounds(widgetX, y + WIDGET_SPACING, WIDGET_WIDTH, WIDGET_HEIGHT).build());
    this.addRenderableWidget(Button.builder(getBeamStyleMessage(), button -> {
      // The style button steps through the render modes using the mode's own next() order.
      MegaBeamRenderHelper.beamRenderMode = MegaBeamRenderHelper.beamRenderMode.next();
      button.setMessage(getBeamStyleMessage());
    }).bounds(widgetX, y + WIDGET_SPACING * 2, WIDGET_WIDTH, WIDGET_HEIGHT).build());

    this.addRenderableWidget(Button.builder(getCustomSoundMessage(), button -> {
      MegaBeamSoundHelper.megaBeaconSoundsEnabled = !MegaBeamSoundHelper.megaBeaconSoundsEnabled;
      button.setMessage(getCustomSoundMessage());
    }).bounds(widgetX, y + WIDGET_SPACING * 3, WIDGET_WIDTH, WIDGET_HEIGHT).build());

    this.addRenderableWidget(Button.builder(Component.literal("Готово"), button -> {
      // Guarded because the client reference may be null, in which case the click does nothing.
      if (this.minecraft != null) {
        this.minecraft.gui.setScreen(this.parent);
      }
    }).bounds(widgetX, y + WIDGET_SPACING * 4 + 8, WIDGET_WIDTH, WIDGET_HEIGHT).build());
  }

  @Override
  public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    // A dark, translucent gradient that is slightly more opaque at the bottom; the world stays
    // visible behind it.
    graphics.fillGradient(0, 0, this.width, this.height, 0xC0101010, 0xD0101010);
  }

  @Override
  public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    // The title is drawn after super, so it lands on top of the widgets, centred and 20 pixels
    // from the top.
    super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    int titleWidth = this.font.width(this.title);
    graphics.text(this.font, this.title, (this.width - titleWidth) / 2, 20, 0xFFFFFFFF, false);
  }

  @Override
  public boolean isPauseScreen() {
    // Returning false keeps the game running behind the screen, so beams keep rendering while
    // settings change.
    return false;
  }

  private Component getOutlineMessage() {
    return Component.literal("Megabeam Outline: ").append(
      MegaBeamRenderHelper.beamOutlineEnabled
        ? Component.literal("ON").withStyle(ChatFormatting.AQUA)
        : Component.literal("OFF").withStyle(ChatFormatting.DARK_AQUA)
    );
  }

  private Component getBeamStyleMessage() {
    return Component.literal("Megabeam Style: ").append(
      Component.literal(MegaBeamRenderHelper.beamRenderMode.getLabel()).withStyle(ChatFormatting.YELLOW)
    );
  }

  private Component getCustomSoundMessage() {
    return Component.literal("Megabeam Sounds ").append(
      MegaBeamSoundHelper.megaBeaconSoundsEnabled
        ? Component.literal("ON").withStyle(ChatFormatting.WHITE)
        : Component.literal("OFF").withStyle(ChatFormatting.DARK_GRAY)
    );
  }

}
