/*
 * Groups the GUI draw hooks for the beacon preview. Here the 3D preview is on, deferred drawing is
 * off, and the opaque-framebuffer and queue hooks do nothing. Matrices come straight from the draw
 * context, and lighting toggles go to class_308.
 */
package net.velmezo.beaconmerge.client;

import net.minecraft.class_308;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * Isolates the GUI draw calls used by the beacon preview.
 */
public final class PreviewDrawCompat {
	public static final int OPAQUE_FRAMEBUFFER_CLEAR = 0;

	private PreviewDrawCompat() {
	}

	public static boolean is3DPreviewEnabled() {
		return true;
	}

	public static boolean usesDeferredPreview() {
		return false;
	}

	public static void beginOpaqueFramebuffer() {
	}

	public static void endOpaqueFramebuffer() {
	}

	public static boolean useOpaqueFramebufferClear() {
		return false;
	}

	public static void queuePreview(
		class_332 context,
		int centerX,
		int centerY,
		int halfWidth,
		int halfHeight,
		float morph,
		float beamSizeMultiplier,
		long worldTime,
		float tickDelta
	) {
	}

	/**
	 * No new matrix stack is built; the value comes directly from the draw context.
	 */
	public static class_4587 createPreviewMatrices(class_332 context) {
		return context.method_51448();
	}

	public static void enablePreviewLighting() {
		class_308.method_24211();
	}

	public static void disablePreviewLighting() {
		class_308.method_24210();
	}
}
