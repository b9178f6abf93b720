/*
 * Draws the mega beam preview for each MegaBeamPreviewGuiElementRenderState: method_70905 applies
 * a fixed client setting, then passes the matrices, inherited vertex consumers and block render
 * manager to MegaBeamPreviewRenderer.render along with the state's morph, size multiplier, world
 * time and tick delta.
 */
package net.velmezo.beaconmerge.client;

import net.minecraft.class_11239;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_776;

public class MegaBeamPreviewGuiElementRenderer extends class_11239<MegaBeamPreviewGuiElementRenderState> {
	public MegaBeamPreviewGuiElementRenderer(class_4597.class_4598 vertexConsumers) {
		super(vertexConsumers);
	}

	@Override
	public Class<MegaBeamPreviewGuiElementRenderState> method_70903() {
		return MegaBeamPreviewGuiElementRenderState.class;
	}

	@Override
	protected void method_70905(MegaBeamPreviewGuiElementRenderState state, class_4587 matrices) {
		class_310 client = class_310.method_1551();
		// Applied before rendering so the beam is drawn under this setting.
		client.field_1773.method_71114().method_71034(class_308.class_11274.field_60028);

		class_776 blockRenderManager = client.method_1541();
		MegaBeamPreviewRenderer.render(
			matrices,
			this.field_59933,
			blockRenderManager,
			state.morph(),
			state.beamSizeMultiplier(),
			state.worldTime(),
			state.tickDelta(),
			true
		);
	}

	@Override
	protected float method_70907(int height, int windowScaleFactor) {
		return height / 2.0F;
	}

	@Override
	protected String method_70906() {
		return "megabeam_preview";
	}
}
