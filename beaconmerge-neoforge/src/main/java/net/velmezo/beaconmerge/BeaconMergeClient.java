/*
 * Client-only entry point: the constructor plugs the settings screen into the mod list's config
 * button and hooks key-mapping registration onto the mod event bus, and a per-tick handler drives
 * the sound helper and reacts to the two keys. The key fields are filled only when the
 * registration event fires, so the tick handler relies on that event having run before ticks
 * arrive. The public enabled flag is the shared on/off switch that the toggle key flips.
 */
package net.velmezo.beaconmerge;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.velmezo.beaconmerge.client.MegaBeamSoundHelper;
import net.velmezo.beaconmerge.gui.MegaBeamSettingsScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.lwjgl.glfw.GLFW;

@Mod(value = "megabeaconbeams", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "megabeaconbeams", value = Dist.CLIENT)
public class BeaconMergeClient {
    /**
     * Starts true, so mega beams begin enabled until the toggle key is first pressed.
     */
    public static boolean enabled = true;
    public static KeyMapping modSettingsKey;
    public static KeyMapping toggleMegaBeamsKey;

    /**
     * Run by the mod loader with this mod's container; the config factory ignores its container
     * argument and opens settings over whatever parent screen the mod list passes.
     */
    public BeaconMergeClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, (IConfigScreenFactory) (modContainer, parent) ->
            new MegaBeamSettingsScreen(parent)
        );
        container.getEventBus().addListener(RegisterKeyMappingsEvent.class, BeaconMergeClient::registerKeyMappings);
    }

    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        modSettingsKey = new KeyMapping("key.megabeaconbeams.mod_settings", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_I, KeyMapping.Category.MISC);
        toggleMegaBeamsKey = new KeyMapping("key.megabeaconbeams.toggle_mega_beams", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_BACKSLASH, KeyMapping.Category.MISC);

        event.register(modSettingsKey);
        event.register(toggleMegaBeamsKey);
    }

    @SubscribeEvent
    static void onClientTick(ClientTickEvent.Post ev) {
        Minecraft mc = Minecraft.getInstance();
        // The sound helper is ticked only while a world is loaded, so menus and the title screen
        // skip it.
        if (mc.level != null) {
            MegaBeamSoundHelper.clientTick(mc.level);
        }

        // Draining in a loop handles several presses buffered in one tick; each opens a new
        // settings screen whose parent is whatever screen is showing at that moment.
        while (modSettingsKey.consumeClick()) {
            mc.setScreen(new MegaBeamSettingsScreen(mc.screen));
        }

        // Each buffered press flips the flag once, so two presses in one tick leave it unchanged;
        // the overlay message needs a player, but the flag flips either way.
        while (toggleMegaBeamsKey.consumeClick()) {
            enabled = !enabled;
            if (mc.player != null) {
                if (enabled) {
                    mc.player.sendOverlayMessage(Component.literal("Mega Beams: ON").withStyle(ChatFormatting.AQUA));
                } else {
                    mc.player.sendOverlayMessage(Component.literal("Mega Beams: OFF").withStyle(ChatFormatting.DARK_AQUA));
                }
            }
        }
    }
}
