package net.velmezo.beaconmerge.mixin;

import net.minecraft.class_2767;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.velmezo.beaconmerge.BeaconMergeClient;
import net.velmezo.beaconmerge.client.MegaBeamSoundHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands incoming sound packets to {@link MegaBeamSoundHelper}; when it handles
 * the sound as a mega-beacon sound, the vanilla playback is cancelled.
 */
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {

	/**
	 * Injecting at HEAD runs this before any vanilla handling, which is what lets the cancel below
	 * suppress playback.
	 */
	@Inject(method = "method_11146", at = @At("HEAD"), cancellable = true)
	private void megabeammod$modifyMegaBeaconSound(class_2767 packet, CallbackInfo ci) {
		// Decides what happens to each incoming sound packet on the client. If the mod or its
		// sound option is off, or no client world is loaded, the packet falls through to vanilla
		// untouched. Otherwise MegaBeamSoundHelper gets the sound and the client's sound manager,
		// and a true result cancels vanilla playback so the sound is not played twice.
		if (!BeaconMergeClient.enabled || !MegaBeamSoundHelper.megaBeaconSoundsEnabled) {
			return;
		}

		class_310 client = class_310.method_1551();
		class_638 world = client.field_1687;
		if (world == null) {
			return;
		}

		class_3414 sound = packet.method_11894().comp_349();
		if (MegaBeamSoundHelper.tryHandleBeaconSound(
			world,
			packet.method_11890(),
			packet.method_11889(),
			packet.method_11893(),
			sound,
			client.method_1483()
		)) {
			ci.cancel();
		}
	}
}
