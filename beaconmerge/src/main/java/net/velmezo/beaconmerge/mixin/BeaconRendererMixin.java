/*
 * Hooks class_822's beam drawing so that beacons grouped by MegaBeamGroupCache show one merged
 * megabeam. onRender runs at the head of method_3541 and cancels the vanilla draw for every
 * grouped beacon. Only the group's anchor then draws one beam, scaled from sizeX and the settings
 * multiplier, by stacking the beacon's segments. That draw is bracketed by beginMergedBeamDraw and
 * endMergedBeamDraw, and the other handlers consult isDrawingMergedBeam to change the nested
 * calls. They centre the first translate on X/Z, may skip the outer layer, and scale U coordinates
 * in MULTY mode. During preview drawing the outer layer is drawn with depth writes off.
 */
package net.velmezo.beaconmerge.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2580;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_822;
import net.velmezo.beaconmerge.BeaconMergeClient;
import net.velmezo.beaconmerge.client.BeamRenderCompat;
import net.velmezo.beaconmerge.client.BeamRenderMode;
import net.velmezo.beaconmerge.client.MegaBeamGroupCache;
import net.velmezo.beaconmerge.client.MegaBeamRenderHelper;
import net.velmezo.beaconmerge.client.MegaBeamSoundHelper;
import net.velmezo.beaconmerge.gui.MegaBeamSettingsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_822.class)
public class BeaconRendererMixin {

    @Inject(
            method = "method_3541(Lnet/minecraft/class_2580;FLnet/minecraft/class_4587;Lnet/minecraft/class_4597;II)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onRender(class_2580 beacon, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, CallbackInfo ci) {
        // Each early return here leaves ci uncancelled, so vanilla drawing proceeds for disabled
        // mode, a missing level, unloaded chunks and beacons without segments.
        if (!BeaconMergeClient.enabled) return;
        class_1937 level = beacon.method_10997();
        if (level == null || !level.method_8608()) return;

        class_2338 pos = beacon.method_11016();
        // Block coordinates are shifted by 4 to get chunk coordinates; the arithmetic shift
        // floors, so x = -17 gives -2.
        if (!level.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) return;

        if (beacon.method_10937().isEmpty()) return;

        // A null result means the beacon is in no group, and it keeps its normal beam.
        MegaBeamGroupCache.MegaGroupInfo megaGroup = MegaBeamGroupCache.getMegaGroup(level, pos);
        if (megaGroup == null) return;

        // Cancelling happens before the anchor test, so non-anchor members draw nothing and only
        // one beam appears per group.
        ci.cancel();

        if (!megaGroup.isAnchor(pos)) return;

        // Sound is notified only for groups wider than one.
        if (megaGroup.sizeX > 1) {
            MegaBeamSoundHelper.notifyMegaBeamRendered(level, megaGroup);
        }

        // The push and beginMergedBeamDraw are undone in the finally block. This keeps the matrix
        // stack and the merged-draw flag balanced even if a segment draw throws.
        matrices.method_22903();
        MegaBeamRenderHelper.beginMergedBeamDraw();
        try {
            MegaBeamRenderHelper.applyMergedBeamTransform(matrices, megaGroup.sizeX, MegaBeamSettingsScreen.getBeamSizeMultiplier());

            long time = level.method_8510();
            List<class_2580.class_2581> segments = beacon.method_10937();

            int yOffset = 0;
            for (int i = 0; i < segments.size(); i++) {
                class_2580.class_2581 segment = segments.get(i);
                // Only the last segment is stretched to height 1024 so the beam continues upward.
                // yOffset still advances by the real heights: for segments of 3 and 5, draws start
                // at 0 and 3.
                int height = (i == segments.size() - 1)
                        ? 1024
                        : segment.method_10943();

                BeamRenderCompat.renderMergedBeam(
                    matrices,
                    vertexConsumers,
                    class_822.field_4338,
                    tickDelta,
                    1.0F,
                    time,
                    yOffset,
                    height,
                    megaGroup.dominantColor
                );
                yOffset += segment.method_10943();
            }
        } finally {
            MegaBeamRenderHelper.endMergedBeamDraw();
            matrices.method_22909();
        }
    }

    /**
     * При отрисовке склеенного мега-луча квад центрируется по X/Z, сохраняется только сдвиг по Y.
     */
    @Redirect(
            method = "method_3545(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;Lnet/minecraft/class_2960;FFJIIIFF)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_4587;method_22904(DDD)V",
                    ordinal = 0
            )
    )
    private static void megabeammod$redirectBeamLocalCenter(class_4587 matrices, double x, double y, double z) {
        // Only the merged draw drops X and Z, putting the quad's centre on the beam axis. Any
        // other beam keeps the original translation.
        if (MegaBeamRenderHelper.isDrawingMergedBeam()) {
            // Mega beam: центр квада в (0, y, 0).
            if (Math.abs(y) > 1.0E-4) {
                matrices.method_22904(0.0, y, 0.0);
            }
            return;
        }
        matrices.method_22904(x, y, z);
    }

    // Внешний слой (outline) мега-луча пропускаем, когда outline выключен.
    @Inject(
            method = "method_22741(Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;IIIFFFFFFFFFFFF)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void megabeammod$skipOuterBeamOutline(
            class_4587 matrices,
            class_4588 vertices,
            int color,
            int minY,
            int maxY,
            float x1,
            float z1,
            float x2,
            float z2,
            float x3,
            float z3,
            float x4,
            float z4,
            float u1,
            float u2,
            float v1,
            float v2,
            CallbackInfo ci
    ) {
        // Computed once and shared by the merged-draw skip and the preview depth-mask check below.
        boolean outerLayer = MegaBeamRenderHelper.isOuterBeamLayer(x1, z1, x2, z2, x3, z3, x4, z4);
        // Skipping happens only for merged beams with the outline turned off. Ordinary beacons
        // always keep their outer layer.
        if (MegaBeamRenderHelper.isDrawingMergedBeam() && !MegaBeamRenderHelper.beamOutlineEnabled && outerLayer) {
            ci.cancel();
            return;
        }
        // Depth writes are disabled here, and megabeammod$restorePreviewOuterDepthMask turns them
        // back on when the same call returns, so each preview outer quad is bracketed.
        if (MegaBeamRenderHelper.isDrawingPreviewBeam() && outerLayer) {
            // В превью внешний слой рисуется без записи в буфер глубины.
            RenderSystem.depthMask(false);
        }
    }

    @Inject(
            method = "method_22741(Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;IIIFFFFFFFFFFFF)V",
            at = @At("RETURN")
    )
    private static void megabeammod$restorePreviewOuterDepthMask(
            class_4587 matrices,
            class_4588 vertices,
            int color,
            int minY,
            int maxY,
            float x1,
            float z1,
            float x2,
            float z2,
            float x3,
            float z3,
            float x4,
            float z4,
            float u1,
            float u2,
            float v1,
            float v2,
            CallbackInfo ci
    ) {
        // The same outer-layer test as at the head decides the restore, so depth writes come back
        // only for calls that turned them off.
        if (MegaBeamRenderHelper.isDrawingPreviewBeam()
                && MegaBeamRenderHelper.isOuterBeamLayer(x1, z1, x2, z2, x3, z3, x4, z4)) {
            RenderSystem.depthMask(true);
        }
    }

    /**
     * В режиме MULTY U-координаты текстуры мега-луча умножаются на масштаб луча.
     */
    @ModifyVariable(
            method = "method_22741(Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;IIIFFFFFFFFFFFF)V",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 8
    )
    private static float megabeammod$scaleMergedBeamU1(float u1) {
        if (MegaBeamRenderHelper.isDrawingMergedBeam()
                && MegaBeamRenderHelper.getBeamRenderMode() == BeamRenderMode.MULTY) {
            // With a render scale of 3, u1 = 0.5 becomes 1.5, spreading the texture coordinate
            // range in proportion to the beam's scale.
            return u1 * MegaBeamRenderHelper.getBeamRenderScale();
        }
        return u1;
    }

    /**
     * Ordinal 9 is the tenth float parameter, u2, which is scaled the same way so both U edges
     * stay consistent.
     */
    @ModifyVariable(
            method = "method_22741(Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;IIIFFFFFFFFFFFF)V",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 9
    )
    private static float megabeammod$scaleMergedBeamU2(float u2) {
        if (MegaBeamRenderHelper.isDrawingMergedBeam()
                && MegaBeamRenderHelper.getBeamRenderMode() == BeamRenderMode.MULTY) {
            return u2 * MegaBeamRenderHelper.getBeamRenderScale();
        }
        return u2;
    }
}
