/*
 * Shared static state and math for drawing a merged beacon's beam: a transform step centres the
 * pose on the merged area and records a scale, and the draw step submits the vanilla beam with
 * radii adjusted to the active render mode. A nesting counter marks an explicit merged-draw
 * context, and a second counter tracks submitted beam parts drawn later, so callers can ask
 * whether rendering still belongs to a merged beam after the context has closed.
 * applyMergedBeamTransform must run before renderMergedBeam or isOuterBeamLayer in DEFAULT mode,
 * since both read the scale it stores.
 */
package net.velmezo.beaconmerge.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.resources.Identifier;

/**
 * Centralized construct for merged/mega beacon beam rendering.
 * Mode-specific scale application lives here.
 */
public final class MegaBeamRenderHelper {
    public static final float BEAM_INNER_RADIUS = 0.2F;
    public static final float BEAM_OUTER_RADIUS = 0.25F;
    public static boolean beamOutlineEnabled = true;

    public static BeamRenderMode beamRenderMode = BeamRenderMode.DEFAULT;

    /**
     * Incremented per begin and decremented per end, never below zero, so an unmatched end is
     * ignored.
     */
    private static int mergedBeamContextDepth;
    private static int deferredRenderPartsRemaining;
    private static float mergedBeamScale = 1.0F;

    private MegaBeamRenderHelper() {}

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

    /**
     * Counts down only when no merged-draw context is open and never below zero; parts completed
     * inside an open context are not counted off.
     */
    public static void completeDeferredRenderPart() {
        if (mergedBeamContextDepth == 0 && deferredRenderPartsRemaining > 0) {
            deferredRenderPartsRemaining--;
        }
    }

    public static boolean affectsMergedBeamRendering() {
        return mergedBeamContextDepth > 0 || deferredRenderPartsRemaining > 0;
    }

    public static boolean isDrawingMergedBeam() {
        return affectsMergedBeamRendering();
    }

    public static BeamRenderMode getBeamRenderMode() {
        return beamRenderMode;
    }

    public static float getBeamRenderScale() {
        return mergedBeamScale;
    }

    /**
     * Linear blend from 1/16 at multiplier 0 to three times sizeX at multiplier 1, with the
     * multiplier clamped to 0–1; e.g. sizeX 3 and multiplier 0.75 give 0.0625 + (9 − 0.0625) ×
     * 0.75 ≈ 6.77.
     */
    public static float computeFinalScale(int sizeX, float beamSizeMultiplier) {
        float baselineMinimumScale = 1.0F / 16.0F;
        float multiplierScale = sizeX * 3.0F;
        float clampedMultiplier = Math.max(0.0F, Math.min(1.0F, beamSizeMultiplier));
        return baselineMinimumScale + (multiplierScale - baselineMinimumScale) * clampedMultiplier;
    }

    /**
     * Takes the largest absolute x or z of the four corners and reports an outer layer when it
     * exceeds the inner radius by more than 0.001; in DEFAULT mode the inner radius is multiplied
     * by the stored scale, because there the radii, not the pose, are enlarged.
     */
    public static boolean isOuterBeamLayer(float x1, float z1, float x2, float z2, float x3, float z3, float x4, float z4) {
        float maxExtent = Math.max(Math.max(Math.max(Math.abs(x1), Math.abs(x2)), Math.max(Math.abs(x3), Math.abs(x4))),
            Math.max(Math.max(Math.abs(z1), Math.abs(z2)), Math.max(Math.abs(z3), Math.abs(z4))));
        float innerExtent = (beamRenderMode == BeamRenderMode.DEFAULT) ? BEAM_INNER_RADIUS * getBeamRenderScale() : BEAM_INNER_RADIUS;
        return maxExtent > innerExtent + 0.001F;
    }

    public static void applyMergedBeamTransform(PoseStack poses, int sizeX, float beamSizeMultiplier) {
        // Center the beam over the merged beacon area.
        poses.translate(sizeX / 2.0, 0.0D, sizeX / 2.0);

        float finalScale = computeFinalScale(sizeX, beamSizeMultiplier);
        // Kept until the next transform call, so later radius and layer checks use the most
        // recently transformed beam's scale.
        mergedBeamScale = finalScale;

        // In OLD and MULTY the pose itself is stretched horizontally while the radii stay vanilla;
        // DEFAULT leaves the pose unscaled and scales the radii in renderMergedBeam instead.
        if (beamRenderMode == BeamRenderMode.OLD || beamRenderMode == BeamRenderMode.MULTY) {
            poses.scale(finalScale, 1.0F, finalScale);
        }
    }

    public static void renderMergedBeam(PoseStack poseStack, SubmitNodeCollector node, Identifier texture, float animationTime, float partialTick, int yOffset, int height, int color) {
        float innerRadius = BEAM_INNER_RADIUS;
        float outerRadius = BEAM_OUTER_RADIUS;

        // Only DEFAULT enlarges the radii here, since OLD and MULTY already got their scale from
        // the pose.
        if (beamRenderMode == BeamRenderMode.DEFAULT) {
            float scale = getBeamRenderScale();
            innerRadius *= scale;
            outerRadius *= scale;
        }

        // The submitted beam is tracked as two deferred render parts.
        scheduleDeferredRenderParts(2);
        BeaconRenderer.submitBeaconBeam(poseStack, node, texture, partialTick, animationTime, yOffset, height, color, innerRadius, outerRadius);
    }

}
