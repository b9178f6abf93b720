package net.velmezo.beaconmerge.client;

/**
 * Beam-fog suppression is inactive; kept as an inert stub for call sites.
 */
public final class PreviewFogCompat {
	private PreviewFogCompat() {
	}

	@SuppressWarnings("unused")
	public static boolean isSuppressingBeamFog() {
		// This always returns false, so callers never suppress beam fog.
		return false;
	}
}
