/*
 * Hooks the vanilla beacon renderer so that beacons belonging to a merged group draw one shared
 * beam instead of many. The submit hook looks up the beacon's group, suppresses every member's own
 * beam, and lets only the anchor draw a widened beam. That beam is drawn between
 * beginMergedBeamDraw and endMergedBeamDraw, which brackets the state the other hooks read. While
 * that state is active, the redirect drops horizontal centering, renderPart can skip the outer
 * layer, and in MULTY mode its U texture coordinates are scaled. Beacons outside any group, or
 * drawn while the feature is disabled, fall through to vanilla rendering.
 */
package net.velmezo.beaconmerge.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.blockentity.state.BeaconRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.velmezo.beaconmerge.BeaconMergeClient;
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

@Mixin(BeaconRenderer.class)
public class BeaconRendererMixin {

  @Inject(method = "submit", at = @At("HEAD"), cancellable = true)
  private void megabeaconbeammod$onSubmit(BeaconRenderState renderState, PoseStack poseStack,
                       SubmitNodeCollector nodeCollector, CameraRenderState cameraRenderState,
                       CallbackInfo ci) {
    if (!BeaconMergeClient.enabled) {
      return;
    }
    Level level = Minecraft.getInstance().level;
    if (level == null || renderState.sections.isEmpty()) {
      return;
    }

    BlockPos pos = renderState.blockPos;
    // Shifting block coordinates right by 4 gives chunk coordinates, so beacons in unloaded chunks
    // are skipped before the group lookup.
    if (!level.hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) {
      return;
    }

    MegaBeamGroupCache.MegaGroupInfo megaGroup = MegaBeamGroupCache.getMegaGroup(level, pos);
    if (megaGroup == null) {
      return;
    }

    // Group members never draw their own beam; only the anchor draws the merged one.
    ci.cancel();
    if (!megaGroup.isAnchor(pos)) {
      return;
    }
    // Sound notification fires only for groups wider than one beacon.
    if (megaGroup.sizeX > 1) {
      MegaBeamSoundHelper.notifyMegaBeamRendered(level, megaGroup);
    }

    // The pose push and the begin call are undone in the finally block, so a failure while drawing
    // still leaves the pose stack balanced and the merged-draw state cleared.
    poseStack.pushPose();
    MegaBeamRenderHelper.beginMergedBeamDraw();
    try {
      MegaBeamRenderHelper.applyMergedBeamTransform(poseStack, megaGroup.sizeX, MegaBeamSettingsScreen.getBeamSizeMultiplier());

      // Each section starts where the previous one ended; for example, heights 3 and 5 give
      // yOffsets 0, 3 and 8.
      int yOffset = 0;
      for (int i = 0; i < renderState.sections.size(); i++) {
        BeaconRenderState.Section segment = renderState.sections.get(i);
        // The topmost section extends up to the full beam height.
        int height = i == renderState.sections.size() - 1 ? 2048 : segment.height();
        MegaBeamRenderHelper.renderMergedBeam(poseStack, nodeCollector, BeaconRenderer.BEAM_LOCATION,
          renderState.animationTime, 1.0f, yOffset, height, megaGroup.dominantColor);
        yOffset += segment.height();
      }
      // Called after every section is submitted, still inside the merged-draw bracket.
      MegaBeamRenderHelper.enableDeferredMergedBeam();
    } finally {
      MegaBeamRenderHelper.endMergedBeamDraw();
      poseStack.popPose();
    }
  }

  // While drawing the merged beam, drop the horizontal centering so the beam stays on the group's transform.
  @Redirect(
    method = "submitBeaconBeam(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/resources/Identifier;FFIIIFF)V",
    at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;translate(DDD)V", ordinal = 0)
  )
  private static void megabeaconbeammod$redirectBeamLocalCenter(PoseStack poseStack, double x, double y, double z) {
    if (MegaBeamRenderHelper.isDrawingMergedBeam()) {
      // The vertical part is kept only when it is larger than 1e-4, so a zero move is skipped
      // entirely.
      if (Math.abs(y) > 0.0001D) {
        poseStack.translate(0.0D, y, 0.0D);
      }
      return;
    }
    poseStack.translate(x, y, z);
  }

  @Inject(method = "renderPart(Lcom/mojang/blaze3d/vertex/PoseStack$Pose;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIIFFFFFFFFFFFF)V", at = @At("HEAD"), cancellable = true)
  private static void megabeaconbeammod$skipOuterBeamOutline(PoseStack.Pose pose, VertexConsumer vertices, int color, int yOffset, int height,
                                float x1, float z1, float x2, float z2, float x3, float z3, float x4, float z4,
                                float u1, float u2, float v1, float v2, CallbackInfo ci) {
    // The vanilla outer translucent layer is recognised by its corner coordinates and skipped only
    // for merged beams with the outline turned off.
    boolean outerLayer = MegaBeamRenderHelper.isOuterBeamLayer(x1, z1, x2, z2, x3, z3, x4, z4);
    if (MegaBeamRenderHelper.isMergedBeamEffectsActive() && !MegaBeamRenderHelper.beamOutlineEnabled && outerLayer) {
      ci.cancel();
    }
  }

  @Inject(method = "renderPart(Lcom/mojang/blaze3d/vertex/PoseStack$Pose;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIIFFFFFFFFFFFF)V", at = @At("RETURN"))
  private static void megabeaconbeammod$completeDeferredRenderPart(CallbackInfo ci) {
    // Runs after each renderPart call so the render helper can finish any deferred work for that
    // part.
    MegaBeamRenderHelper.completeDeferredRenderPart();
  }

  /**
   * Ordinal 8 among the float parameters is u1, since x1..z4 take ordinals 0 to 7.
   */
  @ModifyVariable(method = "renderPart(Lcom/mojang/blaze3d/vertex/PoseStack$Pose;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIIFFFFFFFFFFFF)V", at = @At("HEAD"), argsOnly = true, ordinal = 8)
  private static float megabeaconbeammod$scaleMergedBeamU1(float u1) {
    if (MegaBeamRenderHelper.getBeamRenderMode() == BeamRenderMode.MULTY && MegaBeamRenderHelper.isMergedBeamEffectsActive()) {
      // In MULTY mode this widens the horizontal texture range by the render scale; for example, a
      // scale of 3 turns 0..1 into 0..3. The V coordinates are left unchanged.
      return u1 * MegaBeamRenderHelper.getBeamRenderScale();
    }
    return u1;
  }

  /**
   * Ordinal 9 is u2, which is scaled by the same rule as u1 so both edges of the quad stay
   * consistent.
   */
  @ModifyVariable(method = "renderPart(Lcom/mojang/blaze3d/vertex/PoseStack$Pose;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIIFFFFFFFFFFFF)V", at = @At("HEAD"), argsOnly = true, ordinal = 9)
  private static float megabeaconbeammod$scaleMergedBeamU2(float u2) {
    if (MegaBeamRenderHelper.getBeamRenderMode() == BeamRenderMode.MULTY && MegaBeamRenderHelper.isMergedBeamEffectsActive()) {
      return u2 * MegaBeamRenderHelper.getBeamRenderScale();
    }
    return u2;
  }

}
