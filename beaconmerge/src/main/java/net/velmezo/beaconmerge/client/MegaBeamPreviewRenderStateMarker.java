package net.velmezo.beaconmerge.client;

/**
 * Marker for render states that belong to the beacon preview.
 */
public interface MegaBeamPreviewRenderStateMarker {
}
