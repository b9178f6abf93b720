/*
 * Holds shared static render state and math for drawing one beam over a merged beacon square. A
 * nesting counter, plus a count of deferred parts that renderMergedBeam raises by two per beam,
 * together tell whether merged-beam drawing is under way. applyMergedBeamTransform centres and
 * scales the pose and stores the scale that renderMergedBeam and isOuterBeamLayer read, so it must
 * run before them. clearDeferredMergedBeam resets the deferred state and sets that scale back to
 * 1.
 */
package net.velmezo.beaconmerge.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.resources.Identifier;

public final class MegaBeamRenderHelper {
    public static final float BEAM_INNER_RADIUS = 0.2F;
    public static final float BEAM_OUTER_RADIUS = 0.25F;

    public static boolean beamOutlineEnabled = true;
    public static BeamRenderMode beamRenderMode = BeamRenderMode.DEFAULT;

    /**
     * Counts begin calls not yet matched by an end; endMergedBeamDraw never takes it below zero,
     * so an extra end is ignored.
     */
    private static int mergedBeamContextDepth = 0;
    private static int deferredRenderPartsRemaining = 0;
    private static boolean deferredMergedBeamActive = false;
    private static float mergedBeamScale = 1.0F;

    private MegaBeamRenderHelper() {
    }

    public static void beginMergedBeamDraw() {
        mergedBeamContextDepth++;
    }

    public static void endMergedBeamDraw() {
        if (mergedBeamContextDepth > 0) {
            mergedBeamContextDepth--;
        }
    }

    public static void scheduleDeferredRenderParts(int parts) {
        deferredRenderPartsRemaining += parts;
    }

    public static void completeDeferredRenderPart() {
        if (deferredRenderPartsRemaining > 0) {
            deferredRenderPartsRemaining--;
        }
    }

    public static void enableDeferredMergedBeam() {
        deferredMergedBeamActive = true;
    }

    public static void clearDeferredMergedBeam() {
        deferredMergedBeamActive = false;
        deferredRenderPartsRemaining = 0;
        mergedBeamScale = 1.0F;
    }

    public static boolean isDeferredMergedBeamActive() {
        return deferredMergedBeamActive;
    }

    /**
     * True while any begin call is unmatched or any scheduled deferred part has not yet been
     * completed.
     */
    public static boolean affectsMergedBeamRendering() {
        return mergedBeamContextDepth > 0 || deferredRenderPartsRemaining > 0;
    }

    /**
     * Also counts the deferred flag, which stays set after both counters reach zero until
     * clearDeferredMergedBeam is called.
     */
    public static boolean isMergedBeamEffectsActive() {
        return isDrawingMergedBeam() || isDeferredMergedBeamActive();
    }

    public static boolean isDrawingMergedBeam() {
        return mergedBeamContextDepth > 0 || deferredRenderPartsRemaining > 0;
    }

    public static BeamRenderMode getBeamRenderMode() {
        return beamRenderMode;
    }

    public static float getBeamRenderScale() {
        return mergedBeamScale;
    }

    /**
     * Maps the clamped multiplier linearly onto a scale between 1/16 and three times the side
     * length. Example: sizeX 4 and multiplier 0.5 give 0.0625 + (12 - 0.0625) * 0.5 = 6.03125; a
     * multiplier below 0 or above 1 gives exactly 0.0625 or 12.
     */
    public static float computeFinalScale(int sizeX, float beamSizeMultiplier) {
        float minScale = 1.0F / 16.0F;
        float maxScale = sizeX * 3.0F;
        float clampedMultiplier = Math.max(0.0F, Math.min(1.0F, beamSizeMultiplier));
        return minScale + (maxScale - minScale) * clampedMultiplier;
    }

    /**
     * Takes the largest absolute x or z of the four corners and reports whether it exceeds the
     * inner radius by more than 0.001. In DEFAULT mode the radii themselves are enlarged, so the
     * comparison radius is scaled too. In the other modes the pose carries the scale, so vertex
     * coordinates stay at the unscaled radius.
     */
    public static boolean isOuterBeamLayer(float x1, float z1, float x2, float z2, float x3, float z3, float x4, float z4) {
        float maxExtent = Math.max(
                Math.max(Math.max(Math.abs(x1), Math.abs(x2)), Math.max(Math.abs(x3), Math.abs(x4))),
                Math.max(Math.max(Math.abs(z1), Math.abs(z2)), Math.max(Math.abs(z3), Math.abs(z4)))
        );
        float innerExtent = beamRenderMode == BeamRenderMode.DEFAULT
                ? BEAM_INNER_RADIUS * getBeamRenderScale()
                : BEAM_INNER_RADIUS;
        return maxExtent > innerExtent + 0.001F;
    }

    public static void applyMergedBeamTransform(PoseStack poseStack, int sizeX, float beamSizeMultiplier) {
        // Moves the origin from the anchor corner to the centre of the square, e.g. 1.5 blocks
        // along X and Z for a 3x3 group.
        poseStack.translate(sizeX / 2.0, 0.0, sizeX / 2.0);
        float finalScale = computeFinalScale(sizeX, beamSizeMultiplier);
        mergedBeamScale = finalScale;
        // DEFAULT mode leaves the pose unscaled; renderMergedBeam widens the radii instead.
        if (beamRenderMode == BeamRenderMode.OLD || beamRenderMode == BeamRenderMode.MULTY) {
            poseStack.scale(finalScale, 1.0F, finalScale);
        }
    }

    public static void renderMergedBeam(PoseStack poseStack, SubmitNodeCollector nodeCollector, Identifier texture,
            float animationTime, float partialTick, int yOffset, int height, int color) {
        float scale = getBeamRenderScale();
        float innerRadius = BEAM_INNER_RADIUS;
        float outerRadius = BEAM_OUTER_RADIUS;

        if (beamRenderMode == BeamRenderMode.DEFAULT) {
            innerRadius *= scale;
            outerRadius *= scale;
        }

        // Records two deferred parts before submitting, so affectsMergedBeamRendering stays true
        // until completeDeferredRenderPart has been called twice.
        scheduleDeferredRenderParts(2);
        BeaconRenderer.submitBeaconBeam(poseStack, nodeCollector, texture, partialTick,
                animationTime, yOffset, height, color, innerRadius, outerRadius);
    }
}
