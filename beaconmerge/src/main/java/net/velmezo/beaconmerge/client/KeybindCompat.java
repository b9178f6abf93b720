package net.velmezo.beaconmerge.client;

import net.minecraft.class_304;
import net.minecraft.class_3675;

/**
 * Creates vanilla keybinds in the mod's key category.
 */
public final class KeybindCompat {
	private KeybindCompat() {
	}

	/**
	 * Each keybind binds keyCode as a keyboard key and always lands in the megabeaconbeams
	 * category.
	 */
	public static class_304 create(String translationKey, int keyCode) {
		return new class_304(
			translationKey,
			class_3675.class_307.field_1668,
			keyCode,
			"key.category.megabeaconbeams"
		);
	}
}
