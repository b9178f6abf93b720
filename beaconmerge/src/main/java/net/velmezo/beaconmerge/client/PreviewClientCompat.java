package net.velmezo.beaconmerge.client;

/**
 * Intentional no-op: no separate preview renderer is registered.
 */
public final class PreviewClientCompat {
	private PreviewClientCompat() {
	}

	/**
	 * Call sites may invoke this, and it never registers anything.
	 */
	public static void registerRenderer() {
	}
}
