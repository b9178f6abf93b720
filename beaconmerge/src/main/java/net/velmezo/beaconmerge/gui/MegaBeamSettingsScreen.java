/*
 * Builds the megabeam settings screen, where a size slider and three toggle buttons write straight
 * into static fields: beamSizeOffset here, and flags in MegaBeamRenderHelper and
 * MegaBeamSoundHelper. The beacon render mixin reads those fields. The slider works in integer
 * offsets from -50 to 50, and getBeamSizeMultiplier maps these onto a piecewise-linear beam scale.
 * When PreviewDrawCompat reports the 3D preview as enabled, the widgets move to the right of
 * centre and a clickable beam preview is drawn around the left-quarter point. Clicking the preview
 * flips a morph target, and every render frame eases previewMorph toward that target.
 */
package net.velmezo.beaconmerge.gui;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_776;
import net.velmezo.beaconmerge.client.MegaBeamPreviewRenderer;
import net.velmezo.beaconmerge.client.MegaBeamRenderHelper;
import net.velmezo.beaconmerge.client.MegaBeamSoundHelper;
import net.velmezo.beaconmerge.client.PreviewDrawCompat;
import net.velmezo.beaconmerge.client.RenderDepthCompat;

public class MegaBeamSettingsScreen extends class_437 {

    /**
     * Rate constant for the exponential easing in updatePreviewMorph; a larger value makes the
     * preview reach its morph target in fewer frames.
     */
    private static final float PREVIEW_MORPH_SPEED = 4.5F;
    /**
     * These half-sizes set the preview click rectangle in method_25426 and are also passed as the
     * preview extents to PreviewDrawCompat.queuePreview.
     */
    private static final int PREVIEW_CLICK_HALF_WIDTH = 95; // 190 wide — тело 3D-превью
    private static final int PREVIEW_CLICK_HALF_HEIGHT = 115; // 230 tall
    private static final int WIDGET_WIDTH = 150;

    /**
     * Screen shown again when the Done button is pressed.
     */
    private final class_437 parent;
    /**
     * previewMorph is the eased value handed to the preview renderer; previewMorphTarget only ever
     * holds 0 or 1 and is flipped by clicks.
     */
    private float previewMorph;
    private float previewMorphTarget;

    // Размер луча — индекс относительно дефолта:
    // -50..0 → множитель 0..0.75, 0..50 → множитель 0.75..1.0.
    public static final int BEAM_SIZE_OFFSET_MIN = -50;
    public static final int BEAM_SIZE_OFFSET_MAX = 50;
    private static final float BEAM_SIZE_MULTIPLIER_CENTER = 0.75F; // множитель при offset=0
    private static final float BEAM_SIZE_MULTIPLIER_MAX = 1.00F; // множитель при offset=50

    /**
     * Static, so the chosen size outlives this screen instance and is read by the render mixin
     * through getBeamSizeMultiplier.
     */
    public static int beamSizeOffset = 0;

    /**
     * The positive branch runs from 0.75 up to 1.0: offset 25 gives 0.75 + 0.5 * 0.25 = 0.875, and
     * offset 50 gives 1.0. The curve is therefore steeper below zero than above it.
     */
    public static float getBeamSizeMultiplier() {
        // offset <= 0: интерполяция 0→CENTER для offset -50→0
        if (beamSizeOffset <= 0) {
            // Worked example: offset -50 gives 0.75*0/50 = 0, offset -25 gives 0.75*25/50 = 0.375,
            // offset 0 gives 0.75. The float centre is multiplied in before dividing, so this is
            // not integer division.
            return BEAM_SIZE_MULTIPLIER_CENTER * (beamSizeOffset - BEAM_SIZE_OFFSET_MIN) / (-BEAM_SIZE_OFFSET_MIN);
        }
        // offset > 0: интерполяция CENTER→MAX для offset 0→50
        return BEAM_SIZE_MULTIPLIER_CENTER + (beamSizeOffset / (float) BEAM_SIZE_OFFSET_MAX) * (BEAM_SIZE_MULTIPLIER_MAX - BEAM_SIZE_MULTIPLIER_CENTER);
    }

    /**
     * Maps offsets linearly onto the slider's 0..1 range: -50 gives 0, 0 gives 0.5 and 50 gives 1.
     * The slider's midpoint is the default size even though the multiplier curve bends there.
     */
    public static float offsetToSliderValue(int offset) {
        return (offset - BEAM_SIZE_OFFSET_MIN) / (float) (BEAM_SIZE_OFFSET_MAX - BEAM_SIZE_OFFSET_MIN);
    }

    private static int sliderValueToOffset(double sliderValue) {
        // This is the inverse of offsetToSliderValue with rounding: slider 0.372 gives 0.372 * 100
        // - 50 = -12.8, which rounds to -13. The clamp keeps any value outside 0..1 inside
        // -50..50.
        int offset = (int) Math.round(sliderValue * (BEAM_SIZE_OFFSET_MAX - BEAM_SIZE_OFFSET_MIN) + BEAM_SIZE_OFFSET_MIN);
        return Math.max(BEAM_SIZE_OFFSET_MIN, Math.min(BEAM_SIZE_OFFSET_MAX, offset));
    }

    private static String formatBeamSizeLabel(int offset) {
        if (offset == 0) return "Megabeam Size: 0 (default)";
        if (offset == BEAM_SIZE_OFFSET_MIN) return "Megabeam Size: " + offset + " (min)";
        if (offset == BEAM_SIZE_OFFSET_MAX) return "Megabeam Size: " + offset + " (max)";
        return "Megabeam Size: " + offset;
    }

    public MegaBeamSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("screen.megabeaconbeams.settings"));
        this.parent = parent;
    }

    /**
     * Combines a group's sizeX with the current size multiplier, delegating the actual formula to
     * MegaBeamRenderHelper.computeFinalScale.
     */
    public static float computeFinalBeamScale(int sizeX) {
        return MegaBeamRenderHelper.computeFinalScale(sizeX, getBeamSizeMultiplier());
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int spacing = 22;
        // With the preview on, the widget column starts just right of centre, leaving the left
        // half for the preview centred at width/4. Otherwise the 150-wide column is centred.
        int widgetX = PreviewDrawCompat.is3DPreviewEnabled() ? centerX + 10 : centerX - WIDGET_WIDTH / 2;

        // Слайдер размера луча — сверху.
        this.method_37063(new class_357(widgetX, centerY - spacing * 2, WIDGET_WIDTH, 20,
                class_2561.method_43470(formatBeamSizeLabel(beamSizeOffset)),
                offsetToSliderValue(beamSizeOffset)) {
            @Override
            protected void method_25346() {
                // The label is derived through the same rounding as method_25344, so the text
                // always matches the offset that gets stored.
                this.method_25355(class_2561.method_43470(formatBeamSizeLabel(sliderValueToOffset(this.field_22753))));
            }

            @Override
            protected void method_25344() {
                // Writes the rounded offset into the shared static field, so the beam size changes
                // as soon as the slider value is applied.
                beamSizeOffset = sliderValueToOffset(this.field_22753);
            }
        });

        // Outline: включает или скрывает внешний слой мега-луча.
        this.method_37063(class_4185.method_46430(getOutlineMessage(), button -> {
            MegaBeamRenderHelper.beamOutlineEnabled = !MegaBeamRenderHelper.beamOutlineEnabled;
            // Rebuilds the label from the flag's new value, so the ON/OFF text tracks the state it
            // just toggled.
            button.method_25355(getOutlineMessage());
        }).method_46434(widgetX, centerY - spacing, WIDGET_WIDTH, 20).method_46431());

        // Переключение стиля мега-луча.
        this.method_37063(class_4185.method_46430(getBeamStyleMessage(), button -> {
            // Cycles to the next render mode with next(), then refreshes the label the same way.
            MegaBeamRenderHelper.beamRenderMode = MegaBeamRenderHelper.beamRenderMode.next();
            button.method_25355(getBeamStyleMessage());
        }).method_46434(widgetX, centerY, WIDGET_WIDTH, 20).method_46431());

        this.method_37063(class_4185.method_46430(getCustomSoundMessage(), button -> {
            MegaBeamSoundHelper.megaBeaconSoundsEnabled = !MegaBeamSoundHelper.megaBeaconSoundsEnabled;
            button.method_25355(getCustomSoundMessage());
        }).method_46434(widgetX, centerY + spacing, WIDGET_WIDTH, 20).method_46431());

        // Возврат к родительскому экрану.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Готово"),
                        button -> {
                            // field_22787 can be null, and in that case pressing the button does
                            // nothing.
                            if (this.field_22787 != null) {
                                this.field_22787.method_1507(this.parent);
                            }
                        })
                .method_46434(centerX - WIDGET_WIDTH / 2, this.field_22790 - 30, WIDGET_WIDTH, 20)
                .method_46431());

        // The hit box is centred on the preview point and is 190 by 230, so a click anywhere on
        // the preview body toggles the morph.
        if (PreviewDrawCompat.is3DPreviewEnabled()) this.method_37063(new PreviewToggleButton(getPreviewCenterX() - PREVIEW_CLICK_HALF_WIDTH, getPreviewCenterY() - PREVIEW_CLICK_HALF_HEIGHT, PREVIEW_CLICK_HALF_WIDTH * 2, PREVIEW_CLICK_HALF_HEIGHT * 2, this::togglePreviewMorph));
    }

    private void togglePreviewMorph() {
        // Comparing against 0.5 rather than testing equality means any target value flips to the
        // opposite end.
        this.previewMorphTarget = this.previewMorphTarget < 0.5F ? 1.0F : 0.0F;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The deferred preview is queued before the title and widgets are drawn. The immediate
        // preview is drawn after super.method_25394, so it lands on top. In both paths exceptions
        // are printed and swallowed, which keeps a preview failure from stopping the rest of the
        // screen.
        if (PreviewDrawCompat.is3DPreviewEnabled()) {
            this.updatePreviewMorph(delta);
            if (PreviewDrawCompat.usesDeferredPreview() && this.field_22787 != null) {
                try {
                    this.draw3DPreview(context, delta);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);

        if (PreviewDrawCompat.is3DPreviewEnabled() && !PreviewDrawCompat.usesDeferredPreview() && this.field_22787 != null) {
            try {
                this.draw3DPreview(context, delta);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean method_25421() {
        return false; // Чтобы время в мире шло, луч продолжал отрисовываться
    }

    private void updatePreviewMorph(float delta) {
        // The blend is frame-rate independent, because two steps of delta d move the value as far
        // as one step of 2d. For delta 0.1, blend = 1 - e^-0.45 ≈ 0.36; for delta 1 it is ≈ 0.989.
        float blend = 1.0F - (float) Math.exp(-PREVIEW_MORPH_SPEED * delta);
        this.previewMorph += (this.previewMorphTarget - this.previewMorph) * blend;
    }

    private int getPreviewCenterX() {
        // Horizontal centre of the left half of the screen, shared by the click box and both
        // preview draw paths.
        return this.field_22789 / 4;
    }

    private int getPreviewCenterY() {
        return this.field_22790 / 2;
    }

    private class_2561 getOutlineMessage() {
        // Built from the live flag each time it is called, both in method_25426 and after every
        // toggle.
        return class_2561.method_43470("Megabeam Outline: ").method_10852(MegaBeamRenderHelper.beamOutlineEnabled ? class_2561.method_43470("ON").method_27692(class_124.field_1075) : class_2561.method_43470("OFF").method_27692(class_124.field_1062)
        );
    }

    private class_2561 getBeamStyleMessage() {
        return class_2561.method_43470("Megabeam Style: ").method_10852(class_2561.method_43470(MegaBeamRenderHelper.beamRenderMode.getLabel()).method_27692(class_124.field_1054)
        );
    }

    private class_2561 getCustomSoundMessage() {
        return class_2561.method_43470("Megabeam Sounds ").method_10852(MegaBeamSoundHelper.megaBeaconSoundsEnabled ? class_2561.method_43470("ON").method_27692(class_124.field_1068) : class_2561.method_43470("OFF").method_27692(class_124.field_1063)
        );
    }

    private void draw3DPreview(class_332 context, float delta) {
        // Без загруженного мира время берётся из системного таймера.
        long worldTime = this.field_22787.field_1687 != null ? this.field_22787.field_1687.method_8510() : class_156.method_658() / 50L;
        float morph = this.previewMorph;

        // The deferred path only hands the position, extents, morph, multiplier and time to
        // PreviewDrawCompat and returns. Everything below runs only for immediate drawing.
        if (PreviewDrawCompat.usesDeferredPreview()) {
            PreviewDrawCompat.queuePreview(context, this.getPreviewCenterX(), this.getPreviewCenterY(), PREVIEW_CLICK_HALF_WIDTH, PREVIEW_CLICK_HALF_HEIGHT, morph, getBeamSizeMultiplier(), worldTime, delta);
            return;
        }

        class_4587 matrices = PreviewDrawCompat.createPreviewMatrices(context);
        class_4597.class_4598 vertexConsumers = this.field_22787.method_22940().method_23000();
        class_776 blockRenderManager = this.field_22787.method_1541();

        RenderDepthCompat.enableGui3DState();
        matrices.method_22903();
        // Moves the origin to the preview centre, with a large Z so the model sits in front of the
        // other GUI layers.
        matrices.method_46416(this.getPreviewCenterX(), this.getPreviewCenterY(), 1050.0F);
        // One model unit becomes 25 GUI pixels. GUI y grows downward, so the negative Y scale
        // flips the model upright.
        matrices.method_22905(25.0F, -25.0F, 25.0F);
        // Lighting is switched on only around the render call and switched off before the matrix
        // pop.
        PreviewDrawCompat.enablePreviewLighting();
        MegaBeamPreviewRenderer.render(matrices, vertexConsumers, blockRenderManager, morph, getBeamSizeMultiplier(), worldTime, delta);
        PreviewDrawCompat.disablePreviewLighting();
        // The pop must pair with the push above, and the depth-state toggles must stay
        // balanced, or later GUI drawing inherits the transform.
        matrices.method_22909();
        RenderDepthCompat.disableGui3DState();
    }
}
