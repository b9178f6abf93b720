/*
 * Brackets the method_22993 flush inside method_70913 with two injections, but only for states
 * that implement MegaBeamPreviewRenderStateMarker. Just before the flush, beam fog is started, its
 * result is stored in PreviewFogCompat, and MegaBeamRenderHelper is told the flush has begun. Just
 * after the flush, the two steps are undone in reverse order. States of any other type are left
 * untouched.
 */
package net.velmezo.beaconmerge.mixin;

import net.minecraft.class_11239;
import net.minecraft.class_11246;
import net.minecraft.class_11256;
import net.minecraft.class_4597;
import net.velmezo.beaconmerge.client.MegaBeamPreviewRenderStateMarker;
import net.velmezo.beaconmerge.client.MegaBeamRenderHelper;
import net.velmezo.beaconmerge.client.PreviewFogCompat;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_11239.class)
public abstract class SpecialGuiElementRendererMixin<T extends class_11256> {

	@Shadow
	@Final
	protected class_4597.class_4598 field_59933;

	// Wraps the buffer flush of preview beam states so their fog is swapped out and restored afterwards.
	@Inject(
		method = "method_70913(Lnet/minecraft/class_11256;Lnet/minecraft/class_11246;I)V",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_4597$class_4598;method_22993()V"
		)
	)
	private void megabeam$beforePreviewBeamFlush(T state, class_11246 guiRenderState, int windowScaleFactor, CallbackInfo ci) {
		if (state instanceof MegaBeamPreviewRenderStateMarker) {
			// The result of beginBeamFog is parked in PreviewFogCompat because the after-injection
			// is a separate call with no shared locals.
			PreviewFogCompat.storeDeferredPreviewFog(PreviewFogCompat.beginBeamFog());
			MegaBeamRenderHelper.beginPreviewBeamFlush();
		}
	}

	@Inject(
		method = "method_70913(Lnet/minecraft/class_11256;Lnet/minecraft/class_11246;I)V",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_4597$class_4598;method_22993()V",
			shift = At.Shift.AFTER
		)
	)
	private void megabeam$afterPreviewBeamFlush(T state, class_11246 guiRenderState, int windowScaleFactor, CallbackInfo ci) {
		if (state instanceof MegaBeamPreviewRenderStateMarker) {
			MegaBeamRenderHelper.endPreviewBeamFlush();
			// Ending the helper first and the fog last mirrors the begin order, so the nesting
			// stays balanced.
			PreviewFogCompat.endBeamFog(PreviewFogCompat.takeDeferredPreviewFog());
		}
	}
}
