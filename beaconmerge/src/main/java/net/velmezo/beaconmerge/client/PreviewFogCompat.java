package net.velmezo.beaconmerge.client;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.systems.RenderSystem;

/**
 * Beam-fog suppression is inactive; kept as an inert stub for call sites.
 */
public final class PreviewFogCompat {
	private static GpuBufferSlice deferredPreviewFog;

	private PreviewFogCompat() {
	}

	@SuppressWarnings("unused")
	public static boolean isSuppressingBeamFog() {
		// This always returns false, so callers never suppress beam fog.
		return false;
	}

	/**
	 * Returns the current fog to restore later; nothing is suppressed.
	 */
	public static GpuBufferSlice beginBeamFog() {
		return RenderSystem.getShaderFog();
	}

	public static void endBeamFog(GpuBufferSlice savedFog) {
	}

	public static void storeDeferredPreviewFog(GpuBufferSlice fog) {
		deferredPreviewFog = fog;
	}

	public static GpuBufferSlice takeDeferredPreviewFog() {
		GpuBufferSlice fog = deferredPreviewFog;
		deferredPreviewFog = null;
		return fog;
	}

	/**
	 * No "no fog" slice exists while suppression is inactive.
	 */
	public static GpuBufferSlice getNoneFogSlice() {
		return null;
	}
}
