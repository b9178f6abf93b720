package net.velmezo.beaconmerge.client;

import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_776;
import net.minecraft.class_7833;

/**
 * Shared beacon + beam preview renderer.
 * <p>
 * Draws a 3×3 grid of beacons (the 2×2 core stays full size while the outer
 * beacons shrink away and slide toward the center as {@code morph} rises from
 * 0 to 1) and then draws the merged beam through {@link BeamRenderCompat}.
 */
public final class MegaBeamPreviewRenderer {
	/**
	 * With the grid drawn at 0..2, a center of 1 makes the rotation pivot sit in the middle of the
	 * three columns.
	 */
	private static final float PREVIEW_GRID_CENTER = 1.0F;
	private static final int FULL_BRIGHT_LIGHT = 15728880;

	private MegaBeamPreviewRenderer() {
	}

	public static void render(
		class_4587 matrices,
		class_4597.class_4598 vertexConsumers,
		class_776 blockRenderManager,
		float morph,
		float beamSizeMultiplier,
		long worldTime,
		float tickDelta
	) {
		render(matrices, vertexConsumers, blockRenderManager, morph, beamSizeMultiplier, worldTime, tickDelta, false);
	}

	public static void render(
		class_4587 matrices,
		class_4597.class_4598 vertexConsumers,
		class_776 blockRenderManager,
		float morph,
		float beamSizeMultiplier,
		long worldTime,
		float tickDelta,
		boolean deferredGuiPipeline
	) {
		class_2680 beaconState = class_2246.field_10327.method_9564();

		// The 30 and 45 degree rotations give an isometric view. They run before the recentering
		// translate, so the grid turns about its center.
		matrices.method_22907(class_7833.field_40714.rotationDegrees(30.0F));
		matrices.method_22907(class_7833.field_40716.rotationDegrees(45.0F));
		matrices.method_46416(-PREVIEW_GRID_CENTER, 0.0F, -PREVIEW_GRID_CENTER);

		// 3 x 3 grid: the core 2 x 2 stays, the outer ring shrinks away as morph rises.
		for (int z = 0; z < MegaBeamRenderHelper.PREVIEW_GRID_SIZE; ++z) {
			for (int x = 0; x < MegaBeamRenderHelper.PREVIEW_GRID_SIZE; ++x) {
				boolean inCore2x2 = x < 2 && z < 2;
				float beaconScale = inCore2x2 ? 1.0F : 1.0F - morph;
				// Outer beacons below 5% scale are skipped rather than drawn as specks. With morph
				// 0.96 the scale is 0.04, so they vanish.
				if (beaconScale < 0.05F) {
					continue;
				}

				matrices.method_22903();
				matrices.method_46416(previewBeaconX(x, morph), 0.0F, previewBeaconZ(z, morph));
				matrices.method_22905(beaconScale, beaconScale, beaconScale);
				blockRenderManager.method_3353(
					beaconState,
					matrices,
					vertexConsumers,
					FULL_BRIGHT_LIGHT,
					class_4608.field_21444
				);
				matrices.method_22909();
			}
		}

		// Drawing the beacon batch first keeps the beam from being batched with the beacon blocks.
		// The flush after the beam draws it before the caller continues.
		vertexConsumers.method_22993();
		BeamRenderCompat.renderPreviewBeam(
			matrices,
			vertexConsumers,
			tickDelta,
			worldTime,
			beamSizeMultiplier,
			morph
		);
		vertexConsumers.method_22993();
	}

	/**
	 * Core columns 0 and 1 shift by half a block as morph goes 0 to 1, ending at 0.5 and 1.5.
	 * Column 2 slides from 2 toward the center at 1 and is fully shrunk away by then.
	 */
	private static float previewBeaconX(int x, float morph) {
		if (x < 2) {
			return x + 0.5F * morph;
		}

		return class_3532.method_16439(morph, x, PREVIEW_GRID_CENTER);
	}

	/**
	 * This uses the same rule as previewBeaconX, applied to rows.
	 */
	private static float previewBeaconZ(int z, float morph) {
		if (z < 2) {
			return z + 0.5F * morph;
		}

		return class_3532.method_16439(morph, z, PREVIEW_GRID_CENTER);
	}
}
