/*
 * Draws merged and preview beacon beams by passing radii from MegaBeamRenderHelper to the vanilla
 * beam-geometry call. The preview path saves the matrices, marks a preview draw as begun, applies
 * the preview transform, then draws a white beam 1024 tall from offset 0. Its finally block ends
 * the draw and restores the matrices even if drawing throws.
 */
package net.velmezo.beaconmerge.client;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_822;

/**
 * Isolates the beam-geometry call used for merged and preview beams.
 */
public final class BeamRenderCompat {
	private BeamRenderCompat() {
	}

	public static void renderMergedBeam(
		class_4587 matrices,
		Object renderSink,
		class_2960 texture,
		float tickDelta,
		float heightScale,
		long worldTime,
		int yOffset,
		int height,
		int color
	) {
		float scale = MegaBeamRenderHelper.getBeamRenderScale();
		// Only the default render mode scales the vanilla beam radii.
		float innerRadius = MegaBeamRenderHelper.BEAM_INNER_RADIUS;
		float outerRadius = MegaBeamRenderHelper.BEAM_OUTER_RADIUS;
		// Example: with a render scale of 2 in DEFAULT mode, both radii double; in any other mode
		// the constants pass through unscaled.
		if (MegaBeamRenderHelper.beamRenderMode == BeamRenderMode.DEFAULT) {
			innerRadius *= scale;
			outerRadius *= scale;
		}
		// renderSink is cast to class_4597 here, so a caller passing another type gets a
		// ClassCastException.
		class_822.method_3545(
			matrices,
			(class_4597)renderSink,
			texture,
			tickDelta,
			heightScale,
			worldTime,
			yOffset,
			height,
			color,
			innerRadius,
			outerRadius
		);
	}

	public static void renderPreviewBeam(
		class_4587 matrices,
		Object renderSink,
		float tickDelta,
		long worldTime,
		float beamSizeMultiplier,
		float morph
	) {
		matrices.method_22903();
		MegaBeamRenderHelper.beginPreviewBeamDraw();
		try {
			MegaBeamRenderHelper.applyPreviewBeamTransform(matrices, morph, beamSizeMultiplier);
			renderMergedBeam(
				matrices,
				renderSink,
				class_822.field_4338,
				tickDelta,
				1.0F,
				worldTime,
				0,
				1024,
				MegaBeamGroupResolver.VANILLA_WHITE_BEAM_COLOR
			);
		} finally {
			// Runs before the matrices are restored, so the helper's draw state is reset even when
			// drawing fails.
			MegaBeamRenderHelper.endMergedBeamDraw();
			matrices.method_22909();
		}
	}
}
