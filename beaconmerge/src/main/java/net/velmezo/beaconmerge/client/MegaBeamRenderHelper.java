package net.velmezo.beaconmerge.client;

import net.minecraft.class_4587;

/**
 * Thread-local draw state and matrix transforms for merged mega beams and the
 * {@link #PREVIEW_GRID_SIZE}×{@link #PREVIEW_GRID_SIZE} scale-morph preview beam.
 */
public final class MegaBeamRenderHelper {
    /**
     * Flags are thread-local so draw state set during one beam cannot leak into rendering on
     * another thread.
     */
    private static final ThreadLocal<Boolean> DRAWING_MERGED_BEAM = ThreadLocal.withInitial(() -> false);

    public static boolean beamOutlineEnabled = true;
    /** Active beam render mode (default / old / multy). */
    public static BeamRenderMode beamRenderMode = BeamRenderMode.DEFAULT;

    /** Grid size for scale-morph (3×3). */
    public static final int PREVIEW_GRID_SIZE = 3;
    /** Beam core radii. */
    public static final float BEAM_INNER_RADIUS = 0.2f;
    public static final float BEAM_OUTER_RADIUS = 0.25f;

    private static final ThreadLocal<Boolean> DRAWING_PREVIEW_BEAM = ThreadLocal.withInitial(() -> false);
    /** Final render scale of the beam currently being drawn. */
    private static final ThreadLocal<Float> BEAM_RENDER_SCALE = ThreadLocal.withInitial(() -> 1f);
    private static final ThreadLocal<Boolean> DEFERRED_MERGED_BEAM = ThreadLocal.withInitial(() -> false);

    private MegaBeamRenderHelper() {
    }

    /** Call before drawing the scaled vanilla beam for a merge anchor. */
    public static void beginMergedBeamDraw() {
        DRAWING_MERGED_BEAM.set(Boolean.TRUE);
        DRAWING_PREVIEW_BEAM.set(Boolean.FALSE);
    }

    /** Call before drawing the small scale-morph preview beam. */
    public static void beginPreviewBeamDraw() {
        // The preview counts as a merged beam too, so merged-beam effects also apply to it.
        DRAWING_MERGED_BEAM.set(Boolean.TRUE);
        DRAWING_PREVIEW_BEAM.set(Boolean.TRUE);
    }

    /**
     * Calling remove instead of setting false also clears the thread-local entry.
     */
    public static void endMergedBeamDraw() {
        DRAWING_MERGED_BEAM.remove();
        DRAWING_PREVIEW_BEAM.remove();
    }

    public static void enableDeferredMergedBeam() {
        DEFERRED_MERGED_BEAM.set(Boolean.TRUE);
    }

    public static void clearDeferredMergedBeam() {
        DEFERRED_MERGED_BEAM.remove();
        // The stored scale resets to 1 here, so later vanilla beams are not drawn at a stale
        // scale.
        BEAM_RENDER_SCALE.remove();
    }

    public static boolean isDeferredMergedBeamActive() {
        return Boolean.TRUE.equals(DEFERRED_MERGED_BEAM.get());
    }

    /** True while a merged beam is being drawn or a deferred merged beam is active. */
    public static boolean isMergedBeamEffectsActive() {
        return isDrawingMergedBeam() || isDeferredMergedBeamActive();
    }

    public static void beginPreviewBeamFlush() {
        DRAWING_MERGED_BEAM.set(Boolean.TRUE);
        DRAWING_PREVIEW_BEAM.set(Boolean.TRUE);
    }

    public static void endPreviewBeamFlush() {
        endMergedBeamDraw();
    }

    public static boolean isDrawingMergedBeam() {
        return Boolean.TRUE.equals(DRAWING_MERGED_BEAM.get());
    }

    public static boolean isDrawingPreviewBeam() {
        return Boolean.TRUE.equals(DRAWING_PREVIEW_BEAM.get());
    }

    public static BeamRenderMode getBeamRenderMode() {
        return beamRenderMode;
    }

    public static float getBeamRenderScale() {
        return BEAM_RENDER_SCALE.get();
    }

    /** Interpolates from 1/16 up to 3 × sizeX by the clamped multiplier. */
    public static float computeFinalScale(int sizeX, float beamSizeMultiplier) {
        float base = 0.0625f;
        float peak = sizeX * 3f;
        float blend = Math.max(0f, Math.min(1f, beamSizeMultiplier));
        return base + (peak - base) * blend;
    }

    private static float previewBeaconX(int x, float morph) {
        float coreCenter = 1.0f;
        // Cells 0 and 1 form the 2×2 core and slide +0.5 toward center, while cell 2 collapses
        // onto coordinate 1 as morph reaches 1.
        if (x < 2) {
            return x + 0.5f * morph;
        }
        return x + (coreCenter - x) * morph;
    }

    private static float previewBeaconZ(int z, float morph) {
        float coreCenter = 1.0f;
        if (z < 2) {
            return z + 0.5f * morph;
        }
        return z + (coreCenter - z) * morph;
    }

    private static boolean isPreviewBeaconVisible(int x, int z, float morph) {
        boolean core = x < 2 && z < 2;
        // Outer ring cells fade out with morph and are treated as gone below 0.05 alpha; core
        // cells stay fully visible.
        float alpha = core ? 1.0f : 1.0f - morph;
        return alpha >= 0.05f;
    }

    /**
     * Scale + center the beam to the interpolated ghost blocks for the scale morph.
     */
    public static void applyPreviewBeamTransform(class_4587 matrices, float morph, float beamSizeMultiplier) {
        // The beam is centered on the average center of the visible ghost cells; at morph 0 that
        // is 1.5, the middle of the 3×3 grid.
        float centerX = 0;
        float centerZ = 0;
        int n = 0;
        for (int z = 0; z < PREVIEW_GRID_SIZE; z++) {
            for (int x = 0; x < PREVIEW_GRID_SIZE; x++) {
                if (isPreviewBeaconVisible(x, z, morph)) {
                    centerX += previewBeaconX(x, morph) + 0.5f;
                    centerZ += previewBeaconZ(z, morph) + 0.5f;
                    n++;
                }
            }
        }
        if (n == 0) {
            centerX = 0.5f * PREVIEW_GRID_SIZE;
            centerZ = 0.5f * PREVIEW_GRID_SIZE;
        } else {
            centerX /= n;
            centerZ /= n;
        }
        matrices.method_22904(centerX, 0, centerZ);
        float scalePreview = computeFinalScale(PREVIEW_GRID_SIZE, beamSizeMultiplier);
        float scaleMerged = computeFinalScale(2, beamSizeMultiplier);
        // Scale moves linearly from the 3×3 value to the 2×2 value as morph goes from 0 to 1.
        float finalScale = scalePreview + (scaleMerged - scalePreview) * morph;
        BEAM_RENDER_SCALE.set(finalScale);
        // In DEFAULT mode only the scale is stored, and beam geometry reads it through
        // getBeamRenderScale instead of using a matrix scale.
        if (beamRenderMode == BeamRenderMode.OLD || beamRenderMode == BeamRenderMode.MULTY) {
            matrices.method_22905(finalScale, 1f, finalScale);
        }
    }

    /** True when this quad lies outside the inner beam radius (outer glow layer). */
    public static boolean isOuterBeamLayer(float x1, float z1, float x2, float z2,
            float x3, float z3, float x4, float z4) {
        float r = Math.max(
            Math.max(Math.max(Math.abs(x1), Math.abs(x2)), Math.max(Math.abs(x3), Math.abs(x4))),
            Math.max(Math.max(Math.abs(z1), Math.abs(z2)), Math.max(Math.abs(z3), Math.abs(z4)))
        );
        // In DEFAULT mode the radii are not matrix-scaled, so the inner radius is scaled here. The
        // 0.001 margin absorbs float error on the inner quads.
        float inner = beamRenderMode == BeamRenderMode.DEFAULT
            ? BEAM_INNER_RADIUS * getBeamRenderScale()
            : BEAM_INNER_RADIUS;
        return r > inner + 0.001f;
    }

    /**
     * Centers on the sizeX×sizeX footprint and stores the final scale; X/Z are scaled in OLD and MULTY modes.
     */
    public static void applyMergedBeamTransform(class_4587 matrices, int sizeX, float beamSizeMultiplier) {
        // Translates to the center of the footprint. For sizeX 3 the offset is 1.5 blocks in X and
        // Z.
        matrices.method_22904(sizeX / 2.0, 0.0, sizeX / 2.0);
        float finalScale = computeFinalScale(sizeX, beamSizeMultiplier);
        BEAM_RENDER_SCALE.set(finalScale);
        if (beamRenderMode == BeamRenderMode.OLD || beamRenderMode == BeamRenderMode.MULTY) {
            matrices.method_22905(finalScale, 1f, finalScale);
        }
    }
}
