package net.velmezo.beaconmerge;

import net.minecraft.class_2338;
import net.minecraft.class_2580;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_638;
import net.velmezo.beaconmerge.client.BeamRenderMode;
import net.velmezo.beaconmerge.client.MegaBeamRenderHelper;
import net.velmezo.beaconmerge.client.MegaBeamSoundHelper;
import net.velmezo.beaconmerge.gui.MegaBeamSettingsScreen;

/**
 * Test helper: the stand-in game, started once with the mod as the loader stand-in wove it, and a fresh world
 * with default settings for each test.
 */
public final class StandInGame {
    public static final int Y = 64;
    public static final int WHITE = 0xFFFFFF;
    public static final int ORANGE = 0xF9801D;

    /** Each world starts at a time no earlier world had, so no per-tick cache carries over. */
    private static long nextWorldTime;

    private StandInGame() {
    }

    public static class_310 client() {
        return class_310.start();
    }

    /** Default settings, no screen, a new empty world with a player, and one tick to settle the mod's tracking. */
    public static class_638 freshWorld() {
        // Settings are static and outlive a test, so each one is reset here, or one test's toggle
        // would carry into the next.
        BeaconMergeClient.enabled = true;
        MegaBeamRenderHelper.beamOutlineEnabled = true;
        MegaBeamRenderHelper.beamRenderMode = BeamRenderMode.DEFAULT;
        MegaBeamSoundHelper.megaBeaconSoundsEnabled = false;
        MegaBeamSettingsScreen.beamSizeOffset = 0;
        class_310 client = client();
        client.method_1507(null);
        class_638 world = new class_638();
        // Steps of 1000 keep every world's time distinct within the run; the counter is never
        // reset.
        nextWorldTime += 1000;
        world.setTime(nextWorldTime);
        client.joinWorld(world);
        client.tick();
        // Drops whatever the settling tick played, so sound tests count only their own sounds.
        client.method_1483().getPlayed().clear();
        return world;
    }

    /** An active beacon at (x, Y, z) with one beam segment of color. */
    public static class_2580 placeBeacon(class_638 world, int x, int z, int color) {
        class_2580 beacon = new class_2580(new class_2338(x, Y, z));
        beacon.method_10937().add(new class_2580.class_2581(color, 1));
        world.addBlockEntity(beacon);
        return beacon;
    }

    /**
     * Places size x size beacons over minX..minX+size-1 by minZ..minZ+size-1; size 0 places none.
     */
    public static void fillSquare(class_638 world, int minX, int minZ, int size, int color) {
        for (int x = minX; x < minX + size; x++) {
            for (int z = minZ; z < minZ + size; z++) {
                placeBeacon(world, x, z, color);
            }
        }
    }

    /** The open screen's widget whose label starts with labelStart. */
    public static class_339 widget(String labelStart) {
        // Throws NoSuchElementException when no widget matches; the first match in child order
        // wins.
        return client().field_1755.children().stream()
            .filter(child -> child.getMessage().getString().startsWith(labelStart))
            .findFirst().orElseThrow();
    }

    /** Clicks the middle of the widget whose label starts with labelStart. */
    public static void clickWidget(String labelStart) {
        class_339 widget = widget(labelStart);
        client().click(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0);
    }
}
