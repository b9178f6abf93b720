package net.velmezo.beaconmerge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.terraformersmc.modmenu.gui.ModsScreen;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_638;
import net.velmezo.beaconmerge.gui.MegaBeamSettingsScreen;
import net.velmezo.beaconmerge.mixin.GameRendererAccessor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.MixinEnvironment;

class BeaconMergeClientTest {

    @Test
    void startRegistersBothKeyBindings() {
        StandInGame.client();
        // List equality checks order and size as well as content, so registration must put the
        // settings key first and the toggle key second, and register nothing else.
        List<class_304> registered = KeyBindingHelper.getRegistered();
        assertEquals(List.of(BeaconMergeClient.modSettingsKey, BeaconMergeClient.toggleMegaBeamsKey), registered);
        assertEquals("key.megabeaconbeams.mod_settings", BeaconMergeClient.modSettingsKey.getName());
        assertEquals(GLFW.GLFW_KEY_I, BeaconMergeClient.modSettingsKey.getKeyCode());
        assertEquals("key.megabeaconbeams.toggle_mega_beams", BeaconMergeClient.toggleMegaBeamsKey.getName());
        assertEquals(GLFW.GLFW_KEY_BACKSLASH, BeaconMergeClient.toggleMegaBeamsKey.getKeyCode());
        for (class_304 key : registered) {
            assertEquals("key.category.megabeaconbeams", key.getCategory());
            assertEquals(class_3675.class_307.field_1668, key.getType());
        }
    }

    @Test
    void everyMixinAppliesToTheGame() {
        // audit() makes Mixin load every targeted class now, so a mixin that fails to apply fails
        // this test; the accessor cast then shows GameRendererAccessor was mixed into the class of
        // field_1773.
        MixinEnvironment.getCurrentEnvironment().audit();
        assertNotNull(((GameRendererAccessor) (Object) StandInGame.client().field_1773).megabeam$getFogRenderer());
    }

    @Test
    void toggleKeyFlipsMegaBeamsAndShowsTheirStateInTheActionBar() {
        StandInGame.freshWorld();
        class_310 client = StandInGame.client();

        // freshWorld leaves enabled true, so one press and tick turn it OFF and a second turns it
        // back ON, and the action-bar text must match exactly each time.
        client.pressKey(GLFW.GLFW_KEY_BACKSLASH);
        client.tick();
        assertFalse(BeaconMergeClient.enabled);
        assertEquals("Mega Beams: OFF", client.field_1724.getActionBar().getString());

        client.pressKey(GLFW.GLFW_KEY_BACKSLASH);
        client.tick();
        assertTrue(BeaconMergeClient.enabled);
        assertEquals("Mega Beams: ON", client.field_1724.getActionBar().getString());

        // Two presses within one tick cancel out.
        client.pressKey(GLFW.GLFW_KEY_BACKSLASH);
        client.pressKey(GLFW.GLFW_KEY_BACKSLASH);
        client.tick();
        assertTrue(BeaconMergeClient.enabled);

        // With no player the flag still flips.
        client.field_1724 = null;
        client.pressKey(GLFW.GLFW_KEY_BACKSLASH);
        client.tick();
        assertFalse(BeaconMergeClient.enabled);
    }

    @Test
    void settingsKeyOpensSettingsOverTheCurrentScreenWithoutPausing() {
        class_638 world = StandInGame.freshWorld();
        class_310 client = StandInGame.client();
        ModsScreen previous = new ModsScreen();
        // A screen is already open so the test can show that settings reopens this exact object
        // when it closes.
        client.method_1507(previous);

        client.pressKey(GLFW.GLFW_KEY_I);
        client.tick();
        MegaBeamSettingsScreen settings = assertInstanceOf(MegaBeamSettingsScreen.class, client.field_1755);
        assertEquals("Mega Beam Settings", settings.getTitle().getString());

        // With settings open, one more tick must still advance the world time by exactly one,
        // which shows the screen does not pause the game.
        long time = world.method_8510();
        client.tick();
        assertEquals(time + 1, world.method_8510());

        // Clicking the widget whose label starts with this text closes settings, and the previous
        // ModsScreen object itself must come back, not a new screen.
        StandInGame.clickWidget("Готово");
        assertSame(previous, client.field_1755);
    }

    @Test
    void modMenuConfigButtonOpensSettingsOverTheModList() {
        StandInGame.freshWorld();
        class_310 client = StandInGame.client();
        ModsScreen mods = new ModsScreen();
        client.method_1507(mods);

        // openConfig looks up the "modmenu" entrypoint under BeaconMergeMod.MOD_ID, so the mod
        // must register it under that id and its factory must return a non-null screen.
        mods.openConfig(BeaconMergeMod.MOD_ID);
        assertInstanceOf(MegaBeamSettingsScreen.class, client.field_1755);

        StandInGame.clickWidget("Готово");
        assertSame(mods, client.field_1755);
    }
}
