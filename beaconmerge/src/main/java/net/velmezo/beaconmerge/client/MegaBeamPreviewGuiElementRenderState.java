/*
 * Immutable record holding one preview element's corner coordinates, scale, beam morph and size
 * multiplier, world time and tick delta, plus optional scissor and bounds rectangles. The shorter
 * constructor derives bounds from the corners and scissor area via class_11256.method_71535, and
 * the comp_ methods expose stored components to that interface.
 */
package net.velmezo.beaconmerge.client;

import net.minecraft.class_11256;
import net.minecraft.class_8030;

import org.jetbrains.annotations.Nullable;

public record MegaBeamPreviewGuiElementRenderState(
	int x1,
	int y1,
	int x2,
	int y2,
	float scale,
	float morph,
	float beamSizeMultiplier,
	long worldTime,
	float tickDelta,
	@Nullable class_8030 scissorArea,
	@Nullable class_8030 bounds
) implements class_11256, MegaBeamPreviewRenderStateMarker {
	public MegaBeamPreviewGuiElementRenderState(
		int x1,
		int y1,
		int x2,
		int y2,
		float scale,
		float morph,
		float beamSizeMultiplier,
		long worldTime,
		float tickDelta,
		@Nullable class_8030 scissorArea
	) {
		// Delegates to the canonical constructor so bounds is computed from the same corners and
		// scissor area the record stores.
		this(
			x1,
			y1,
			x2,
			y2,
			scale,
			morph,
			beamSizeMultiplier,
			worldTime,
			tickDelta,
			scissorArea,
			class_11256.method_71535(x1, y1, x2, y2, scissorArea)
		);
	}

	// Interface accessors delegating to the record components
	public int comp_4122() {
		return x1;
	}

	public int comp_4123() {
		return y1;
	}

	public int comp_4124() {
		return x2;
	}

	public int comp_4125() {
		return y2;
	}

	public float comp_4133() {
		return scale;
	}

	/**
	 * Either rectangle may be null and is returned as stored.
	 */
	@Nullable
	public class_8030 comp_4128() {
		return scissorArea;
	}

	@Nullable
	public class_8030 comp_4274() {
		return bounds;
	}
}
