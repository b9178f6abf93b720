package net.velmezo.beaconmerge.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_776;
import net.velmezo.beaconmerge.StandInGame;
import net.velmezo.beaconmerge.client.BeamRenderMode;
import net.velmezo.beaconmerge.client.MegaBeamRenderHelper;
import net.velmezo.beaconmerge.client.MegaBeamSoundHelper;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MegaBeamSettingsScreenTest {

    private static class_310 openSettings() {
        class_310 client = StandInGame.client();
        client.pressKey(GLFW.GLFW_KEY_I);
        client.tick();
        return client;
    }

    /** Renders frames until the preview morph has settled. */
    private static void renderFrames(class_310 client) {
        // Ten frames at partial tick 1.0 are expected to finish the morph; a slower animation
        // would make the checks after a click see a state halfway through.
        for (int i = 0; i < 10; i++) {
            client.render(1.0F);
        }
    }

    /**
     * Turns what method_23000 of method_22940 buffered into layers, so the preview's beam can be
     * inspected.
     */
    private static List<class_4588.Layer> drawnLayers(class_310 client) {
        return class_4588.layers(client.method_22940().method_23000().getDrawn());
    }

    @Test
    void widgetsChangeTheirSettingAndLabel() {
        StandInGame.freshWorld();
        openSettings();

        class_339 slider = StandInGame.widget("Megabeam Size");
        // freshWorld resets beamSizeOffset to 0, which the label marks as default; the two ends
        // read min and max.
        assertEquals("Megabeam Size: 0 (default)", slider.getMessage().getString());
        double middleY = slider.getY() + slider.getHeight() / 2.0;
        // Clicks 4 pixels inside each end land on -50 and 50, and 4 plus 0.75 of the width minus 8
        // gives -50 + 100 * 0.75 = 25, so the slider maps that inner track linearly onto -50 to
        // 50.
        StandInGame.client().click(slider.getX() + 4, middleY);
        assertEquals(-50, MegaBeamSettingsScreen.beamSizeOffset);
        assertEquals("Megabeam Size: -50 (min)", slider.getMessage().getString());
        StandInGame.client().click(slider.getX() + slider.getWidth() - 4, middleY);
        assertEquals(50, MegaBeamSettingsScreen.beamSizeOffset);
        assertEquals("Megabeam Size: 50 (max)", slider.getMessage().getString());
        StandInGame.client().click(slider.getX() + 4 + (slider.getWidth() - 8) * 0.75, middleY);
        assertEquals(25, MegaBeamSettingsScreen.beamSizeOffset);
        assertEquals("Megabeam Size: 25", slider.getMessage().getString());

        StandInGame.clickWidget("Megabeam Outline");
        assertFalse(MegaBeamRenderHelper.beamOutlineEnabled);
        assertEquals("Megabeam Outline: OFF", StandInGame.widget("Megabeam Outline").getMessage().getString());

        // Starting from the DEFAULT that freshWorld sets, each click steps the style to OLD, then
        // MULTY, then back to DEFAULT.
        for (BeamRenderMode mode : List.of(BeamRenderMode.OLD, BeamRenderMode.MULTY, BeamRenderMode.DEFAULT)) {
            StandInGame.clickWidget("Megabeam Style");
            assertEquals(mode, MegaBeamRenderHelper.beamRenderMode);
            assertEquals("Megabeam Style: " + mode.getLabel(), StandInGame.widget("Megabeam Style").getMessage().getString());
        }

        StandInGame.clickWidget("Megabeam Sounds");
        assertTrue(MegaBeamSoundHelper.megaBeaconSoundsEnabled);
        // Unlike the other labels, this one has no colon before its state.
        assertEquals("Megabeam Sounds ON", StandInGame.widget("Megabeam Sounds").getMessage().getString());
    }

    @Test
    void previewDrawsTheGridAndBeamAndAClickMorphsItToTheCore() {
        StandInGame.freshWorld();
        class_310 client = openSettings();

        client.render(1.0F);
        // Nine block models make the 3x3 grid the preview starts with, and the beam's local
        // half-width is scaled for side 3.
        assertEquals(9, client.method_1541().getDrawn().size());
        List<class_4588.Layer> beam = drawnLayers(client);
        assertEquals(2, beam.size());
        assertEquals(0.2F * MegaBeamSettingsScreen.computeFinalBeamScale(3), beam.getFirst().localHalfWidth(), 1e-4);

        // A click at field_22789 / 4 and field_22790 / 2 lands in the preview area and switches it
        // to a 2x2 core of four models; the beam centre must then sit within 0.01 of the mean of
        // their centres.
        client.click(client.field_1755.field_22789 / 4.0, client.field_1755.field_22790 / 2.0);
        renderFrames(client);
        List<class_776.Model> models = client.method_1541().getDrawn();
        assertEquals(4, models.size());
        beam = drawnLayers(client);
        assertEquals(0.2F * MegaBeamSettingsScreen.computeFinalBeamScale(2), beam.getFirst().localHalfWidth(), 1e-4);
        double coreCenterX = models.stream().mapToDouble(model -> model.center().x).average().orElseThrow();
        assertEquals(coreCenterX, beam.getFirst().centerX(), 0.01);

        // Clicking the same spot again brings back nine models, so each click toggles between the
        // two layouts.
        client.click(client.field_1755.field_22789 / 4.0, client.field_1755.field_22790 / 2.0);
        renderFrames(client);
        assertEquals(9, client.method_1541().getDrawn().size());
    }

    @Test
    void previewOuterLayerSkipsDepthWritesAndOnlyItsAreaMorphsIt() {
        class_638 world = StandInGame.freshWorld();
        StandInGame.fillSquare(world, 0, 0, 2, StandInGame.WHITE);
        class_310 client = openSettings();

        client.render(1.0F);
        // World beams drawn in the same frame keep depth writes on; only the preview's outer layer
        // turns them off.
        for (class_4588.Layer layer : client.getWorldRenderer().getDrawnBeam(new class_2338(0, StandInGame.Y, 0))) {
            assertTrue(layer.depthMask());
        }
        List<class_4588.Layer> layers = drawnLayers(client);
        // The preview's two layers are the last two buffered, inner before outer.
        class_4588.Layer previewInner = layers.get(layers.size() - 2);
        class_4588.Layer previewOuter = layers.getLast();
        assertTrue(previewInner.depthMask());
        assertFalse(previewOuter.depthMask());
        // After the frame, the global state must have the depth mask on and depth test and blend
        // off.
        assertTrue(RenderSystem.isDepthMask());
        assertFalse(RenderSystem.isDepthTest());
        assertFalse(RenderSystem.isBlend());

        // A click at (5, 5) falls outside the preview area, so after the frames the grid still has
        // nine models.
        client.click(5, 5);
        renderFrames(client);
        assertEquals(9, client.method_1541().getDrawn().size());
    }
}
