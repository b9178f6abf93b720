package net.velmezo.beaconmerge.mixin;

import net.minecraft.class_761;
import net.velmezo.beaconmerge.client.MegaBeamRenderHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Clears the deferred merged beam state at the end of each world-render pass.
 */
@Mixin(class_761.class)
public class WorldRendererMixin {
    /**
     * The deferred merged beam is cleared at RETURN, after the whole render pass, so no state
     * leaks into the next frame.
     */
    @Inject(method = "method_22710", at = @At("RETURN"))
    private void megabeam$clearDeferredMergedBeam(CallbackInfo ci) {
        MegaBeamRenderHelper.clearDeferredMergedBeam();
    }
}
