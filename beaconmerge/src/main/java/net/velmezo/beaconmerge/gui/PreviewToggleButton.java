/*
 * Provides a button that draws nothing and runs a supplied callback on each click. It describes
 * itself to narration as toggling the megabeam preview.
 */
package net.velmezo.beaconmerge.gui;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

public class PreviewToggleButton extends class_339 {
	private final Runnable onPress;

	public PreviewToggleButton(int x, int y, int width, int height, Runnable onPress) {
		super(x, y, width, height, class_2561.method_43473());
		this.onPress = onPress;
	}

	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
		// Intentionally empty: the button draws nothing itself.
	}

	/**
	 * Each click runs the callback given at construction; no toggle state is kept here, so the
	 * callback decides what changes.
	 */
	@Override
	public void method_25348(double mouseX, double mouseY) {
		this.onPress.run();
	}

	@Override
	protected void method_47399(class_6382 builder) {
		builder.method_37034(class_6381.field_33788, class_2561.method_43470("Toggle megabeam preview"));
	}
}
