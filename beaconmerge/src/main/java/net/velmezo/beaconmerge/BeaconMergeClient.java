/*
 * Registers the beam renderer and two key bindings, then hooks one end-of-tick callback that
 * drives the rest of the client-side behaviour. Each tick it first advances the mega-beam sound
 * tracker when a world is loaded. It then drains presses of the settings key by opening the
 * settings screen. Finally it drains presses of the toggle key by flipping the global enabled flag
 * and telling the player the new state.
 */
package net.velmezo.beaconmerge;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.velmezo.beaconmerge.client.KeybindCompat;
import net.velmezo.beaconmerge.client.MegaBeamSoundHelper;
import net.velmezo.beaconmerge.client.PreviewClientCompat;
import net.velmezo.beaconmerge.gui.MegaBeamSettingsScreen;
import org.lwjgl.glfw.GLFW;

public class BeaconMergeClient implements ClientModInitializer {

    /** Global mega beam toggle, flipped by hotkey. */
    public static boolean enabled = true;

    /** Keybind: open settings screen (default 'I'). */
    public static class_304 modSettingsKey;
    /** Keybind: toggle mega beams on/off (default '\'). */
    public static class_304 toggleMegaBeamsKey;

    @Override
    public void onInitializeClient() {
        PreviewClientCompat.registerRenderer();
        modSettingsKey = KeyBindingHelper.registerKeyBinding(
            KeybindCompat.create(
                "key.megabeaconbeams.mod_settings",
                GLFW.GLFW_KEY_I));
        toggleMegaBeamsKey = KeyBindingHelper.registerKeyBinding(
            KeybindCompat.create(
                "key.megabeaconbeams.toggle_mega_beams",
                GLFW.GLFW_KEY_BACKSLASH));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The sound tracker needs a loaded world, so it is skipped while no world is present.
            if (client.field_1687 != null) {
                MegaBeamSoundHelper.clientTick(client.field_1687);
            }
            // A loop rather than a single check, so every press queued since the last tick is
            // handled; each one opens a new screen that is handed whatever screen is open at that
            // moment.
            while (modSettingsKey.method_1436()) {
                client.method_1507(new MegaBeamSettingsScreen(client.field_1755));
            }
            while (toggleMegaBeamsKey.method_1436()) {
                enabled = !enabled;
                // The flag changes even when there is no player; only the status message is
                // skipped.
                if (client.field_1724 != null) {
                    if (enabled) {
                        client.field_1724.method_7353(
                            class_2561.method_43470("Mega Beams: ON")
                                .method_27692(class_124.field_1075),
                            true);
                    } else {
                        client.field_1724.method_7353(
                            class_2561.method_43470("Mega Beams: OFF")
                                .method_27692(class_124.field_1062),
                            true);
                    }
                }
            }
        });
    }
}
