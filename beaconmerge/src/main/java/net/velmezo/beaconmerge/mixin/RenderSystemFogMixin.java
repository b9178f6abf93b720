package net.velmezo.beaconmerge.mixin;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.systems.RenderSystem;

import net.velmezo.beaconmerge.client.PreviewFogCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(RenderSystem.class)
public class RenderSystemFogMixin {

	// While a preview beam is being flushed, bind the "no fog" slice instead of the current shader fog.
	@Redirect(
		method = "bindDefaultUniforms",
		at = @At(
			value = "INVOKE",
			target = "Lcom/mojang/blaze3d/systems/RenderSystem;getShaderFog()Lcom/mojang/blaze3d/buffers/GpuBufferSlice;"
		)
	)
	private static GpuBufferSlice megabeam$redirectPreviewBeamFog() {
		// Only redirects while a preview flush has begun suppression; every other caller gets the
		// normal shader fog unchanged.
		if (PreviewFogCompat.isSuppressingBeamFog()) {
			GpuBufferSlice noneFog = PreviewFogCompat.getNoneFogSlice();
			// A missing "no fog" slice falls back to the current fog rather than binding null into
			// the default uniforms.
			if (noneFog != null) {
				return noneFog;
			}
		}
		return RenderSystem.getShaderFog();
	}
}
