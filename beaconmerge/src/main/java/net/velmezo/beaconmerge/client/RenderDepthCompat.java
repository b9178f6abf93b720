package net.velmezo.beaconmerge.client;

import com.mojang.blaze3d.systems.RenderSystem;

/**
 * Toggles the depth and blend state used when drawing 3D content in a GUI.
 */
public final class RenderDepthCompat {
	private RenderDepthCompat() {
	}

	/**
	 * Depth is enabled before blending so the 3D preview is occluded correctly. Call
	 * disableGui3DState afterwards, which undoes the state in reverse order.
	 */
	public static void enableGui3DState() {
		RenderSystem.enableDepthTest();
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
	}

	public static void disableGui3DState() {
		RenderSystem.disableBlend();
		RenderSystem.disableDepthTest();
	}

	public static void setDepthMask(boolean enabled) {
		RenderSystem.depthMask(enabled);
	}
}
