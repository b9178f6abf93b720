package net.velmezo.beaconmerge;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.velmezo.beaconmerge.client.MegaBeamSoundHelper;
import net.velmezo.beaconmerge.gui.MegaBeamSettingsScreen;
import org.lwjgl.glfw.GLFW;

public class BeaconMergeClient implements ClientModInitializer {

    /**
     * Starts true; each press of the toggle key inverts it, so two presses handled in the same
     * tick leave it unchanged.
     */
    public static boolean enabled = true;
    public static KeyMapping modSettingsKey;
    public static KeyMapping toggleMegaBeamsKey;

    @Override
    public void onInitializeClient() {
        modSettingsKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.megabeaconbeams.mod_settings",
                InputConstants.Type.KEYBOARD,
                GLFW.GLFW_KEY_I,
                KeyMapping.Category.MISC));

        toggleMegaBeamsKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.megabeaconbeams.toggle_mega_beams",
                InputConstants.Type.KEYBOARD,
                GLFW.GLFW_KEY_BACKSLASH,
                KeyMapping.Category.MISC));

        // Runs after every client tick; sound bookkeeping goes first and only while a level is
        // loaded, since it resolves groups against that level.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.level != null) {
                MegaBeamSoundHelper.clientTick(client.level);
            }

            // consumeClick is drained in a loop so that every press buffered since the last tick
            // is handled, not just one.
            while (modSettingsKey.consumeClick()) {
                // The screen open now is handed to the settings screen, so it can return there
                // when closed.
                client.gui.setScreen(new MegaBeamSettingsScreen(client.gui.screen()));
            }

            while (toggleMegaBeamsKey.consumeClick()) {
                enabled = !enabled;
                // The toggle applies even with no player present; only the ON/OFF overlay message
                // needs one.
                if (client.player != null) {
                    if (enabled) {
                        client.player.sendOverlayMessage(
                                Component.literal("Mega Beams: ON").withStyle(ChatFormatting.AQUA));
                    } else {
                        client.player.sendOverlayMessage(
                                Component.literal("Mega Beams: OFF").withStyle(ChatFormatting.DARK_AQUA));
                    }
                }
            }
        });
    }
}
