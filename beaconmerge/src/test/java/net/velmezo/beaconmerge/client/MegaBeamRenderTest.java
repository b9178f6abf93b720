/*
 * Renders worlds of beacons through the client and reads back the layers the world renderer drew
 * at each beacon position, to pin down which beacons merge into a mega beam and how that beam
 * looks. A merged filled square draws its two layers only at its minimum-x, minimum-z corner,
 * centred on the square and scaled by MegaBeamSettingsScreen.computeFinalBeamScale of its side,
 * while its other beacons draw nothing. Any beacon outside a merged square must draw the plain
 * two-layer beam that assertVanillaBeam checks.
 */
package net.velmezo.beaconmerge.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.velmezo.beaconmerge.BeaconMergeClient;
import net.velmezo.beaconmerge.StandInGame;
import net.velmezo.beaconmerge.gui.MegaBeamSettingsScreen;
import org.junit.jupiter.api.Test;

class MegaBeamRenderTest {
    /**
     * Tolerance for float positions and widths, which come out of multiplications by the beam
     * scale.
     */
    private static final float EPSILON = 1e-4F;

    /**
     * Layers the last render drew at the beacon at (x, Y, z); an empty list means that beacon drew
     * no beam of its own.
     */
    private static List<class_4588.Layer> drawnBeam(int x, int z) {
        return StandInGame.client().getWorldRenderer().getDrawnBeam(new class_2338(x, StandInGame.Y, z));
    }

    /**
     * A beam counts as vanilla when it has exactly two layers centred on the block's middle, with
     * an inner half-width of 0.2 and an outer one of 0.25, so no scale was applied.
     */
    private static void assertVanillaBeam(class_2338 pos) {
        List<class_4588.Layer> layers = StandInGame.client().getWorldRenderer().getDrawnBeam(pos);
        assertEquals(2, layers.size(), "layers of " + pos);
        assertEquals(pos.method_10263() + 0.5F, layers.getFirst().centerX(), EPSILON);
        assertEquals(pos.method_10260() + 0.5F, layers.getFirst().centerZ(), EPSILON);
        assertEquals(0.2F, layers.getFirst().halfWidth(), EPSILON);
        assertEquals(0.25F, layers.getLast().halfWidth(), EPSILON);
    }

    /** Builds a world with build, renders it, and checks that every beacon drew its own vanilla beam. */
    private static void assertAllVanilla(Consumer<class_638> build) {
        class_638 world = StandInGame.freshWorld();
        build.accept(world);
        // Beacons added after freshWorld's settling tick must still be picked up by this single
        // frame.
        StandInGame.client().render(0.0F);
        for (class_2586 blockEntity : world.getLoadedBlockEntities()) {
            assertVanillaBeam(blockEntity.method_11016());
        }
    }

    @Test
    void filledSquareDrawsOneMergedBeamFromItsAnchor() {
        class_638 world = StandInGame.freshWorld();
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                // Seven orange beacons and two white ones at x = 2, z = 1 and 2, so the merged
                // beam must take the majority colour, orange.
                StandInGame.placeBeacon(world, x, z, x == 2 && z > 0 ? StandInGame.WHITE : StandInGame.ORANGE);
            }
        }
        // A lone beacon at x = 6, outside the square, must keep its vanilla beam in every mode.
        StandInGame.placeBeacon(world, 6, 0, StandInGame.WHITE);
        float scale = MegaBeamSettingsScreen.computeFinalBeamScale(3);

        // All modes must agree on drawn half-widths, centre, colour and height; they differ only
        // in localHalfWidth and the U span checked below.
        for (BeamRenderMode mode : BeamRenderMode.values()) {
            MegaBeamRenderHelper.beamRenderMode = mode;
            StandInGame.client().render(0.0F);
            for (int x = 0; x < 3; x++) {
                for (int z = 0; z < 3; z++) {
                    assertEquals(x == 0 && z == 0 ? 2 : 0, drawnBeam(x, z).size(), mode + " layers at " + x + "," + z);
                }
            }
            class_4588.Layer inner = drawnBeam(0, 0).getFirst();
            // Centre 1.5 is the middle of a square that covers x and z from 0 to 3.
            assertEquals(1.5F, inner.centerX(), EPSILON);
            assertEquals(1.5F, inner.centerZ(), EPSILON);
            assertEquals(StandInGame.ORANGE, inner.color());
            assertEquals(0.2F * scale, inner.halfWidth(), EPSILON, mode.name());
            assertEquals(0.25F * scale, drawnBeam(0, 0).getLast().halfWidth(), EPSILON, mode.name());
            // The merged beam's height span is 1024 blocks whatever the scale.
            assertEquals(1024.0F, inner.maxY() - inner.minY(), EPSILON);
            // DEFAULT widens the radii themselves; OLD and MULTY widen the matrix.
            assertEquals(mode == BeamRenderMode.DEFAULT ? 0.2F * scale : 0.2F, inner.localHalfWidth(), EPSILON);
            // Only MULTY stretches the texture U range by the scale, giving a U span equal to
            // scale instead of 1.0.
            assertEquals(mode == BeamRenderMode.MULTY ? scale : 1.0F, inner.maxU() - inner.minU(), EPSILON);
            assertVanillaBeam(new class_2338(6, StandInGame.Y, 0));
        }
    }

    @Test
    void outlineOffDropsOnlyTheMergedBeamsOuterLayer() {
        class_638 world = StandInGame.freshWorld();
        StandInGame.fillSquare(world, 0, 0, 2, StandInGame.WHITE);
        StandInGame.placeBeacon(world, 5, 0, StandInGame.WHITE);
        // With the outline off the merged beam loses its 0.25 outer layer and keeps only the
        // scaled inner one, while the lone beacon at x = 5 still draws both layers.
        MegaBeamRenderHelper.beamOutlineEnabled = false;

        StandInGame.client().render(0.0F);
        List<class_4588.Layer> merged = drawnBeam(0, 0);
        assertEquals(1, merged.size());
        assertEquals(0.2F * MegaBeamSettingsScreen.computeFinalBeamScale(2), merged.getFirst().halfWidth(), EPSILON);
        assertVanillaBeam(new class_2338(5, StandInGame.Y, 0));
    }

    @Test
    void onlyFilledSquaresFromTwoToThirtyTwoWideMerge() {
        // Each case below must not merge: an L of three, a 2x3 rectangle, a 3x3 with its centre
        // removed, a 33-wide square, a square reaching into an unloaded chunk, a single beacon,
        // and a square with mega beams switched off.
        assertAllVanilla(world -> {
            StandInGame.placeBeacon(world, 0, 0, StandInGame.WHITE);
            StandInGame.placeBeacon(world, 1, 0, StandInGame.WHITE);
            StandInGame.placeBeacon(world, 0, 1, StandInGame.WHITE);
        });
        assertAllVanilla(world -> {
            StandInGame.fillSquare(world, 0, 0, 2, StandInGame.WHITE);
            StandInGame.placeBeacon(world, 0, 2, StandInGame.WHITE);
            StandInGame.placeBeacon(world, 1, 2, StandInGame.WHITE);
        });
        assertAllVanilla(world -> {
            StandInGame.fillSquare(world, 0, 0, 3, StandInGame.WHITE);
            world.removeBlockEntity(new class_2338(1, StandInGame.Y, 1));
        });
        // 33 is one past the widest square that merges; 32 is shown merging below.
        assertAllVanilla(world -> StandInGame.fillSquare(world, 0, 0, 33, StandInGame.WHITE));
        assertAllVanilla(world -> {
            // The square straddles the chunk border at x = 16; the chunk east of it is not loaded.
            StandInGame.fillSquare(world, 15, 0, 2, StandInGame.WHITE);
            world.setChunkLoaded(1, 0, false);
        });
        assertAllVanilla(world -> StandInGame.placeBeacon(world, 0, 0, StandInGame.WHITE));
        assertAllVanilla(world -> {
            StandInGame.fillSquare(world, 0, 0, 2, StandInGame.WHITE);
            BeaconMergeClient.enabled = false;
        });

        class_638 world = StandInGame.freshWorld();
        // A full 32x32 square merges into one beam at (0, 0), centred at 16, the middle of 0 to
        // 32, and a far corner such as (31, 31) draws nothing.
        StandInGame.fillSquare(world, 0, 0, 32, StandInGame.WHITE);
        StandInGame.client().render(0.0F);
        assertEquals(2, drawnBeam(0, 0).size());
        assertEquals(16.0F, drawnBeam(0, 0).getFirst().centerX(), EPSILON);
        assertTrue(drawnBeam(31, 31).isEmpty());

        // A 6x6 ring is rejected first, yet the separate 2x2 square inside its bounds still merges.
        world = StandInGame.freshWorld();
        // Each pass lays one beacon on each side of the 6x6 ring, so i from 0 to 4 covers all 20
        // border cells without a duplicate.
        for (int i = 0; i < 5; i++) {
            StandInGame.placeBeacon(world, i, 0, StandInGame.WHITE);
            StandInGame.placeBeacon(world, 5, i, StandInGame.WHITE);
            StandInGame.placeBeacon(world, 5 - i, 5, StandInGame.WHITE);
            StandInGame.placeBeacon(world, 0, 5 - i, StandInGame.WHITE);
        }
        StandInGame.fillSquare(world, 2, 2, 2, StandInGame.WHITE);
        StandInGame.client().render(0.0F);
        // The ring's corner keeps a vanilla beam, while the inner 2x2 from (2, 2) merges with
        // centre 3.0, the middle of x from 2 to 4.
        assertVanillaBeam(new class_2338(0, StandInGame.Y, 0));
        assertEquals(2, drawnBeam(2, 2).size());
        assertEquals(3.0F, drawnBeam(2, 2).getFirst().centerX(), EPSILON);
        assertTrue(drawnBeam(3, 3).isEmpty());
    }

    @Test
    void colourTiesGoToWhiteThenToTheLowestColour() {
        // The first 2x2 holds two red and two white beacons, the second two red and two blue;
        // white must win the first tie, and blue wins the second because 0x3C44AA is lower than
        // 0xB02E26.
        int red = 0xB02E26;
        int blue = 0x3C44AA;
        class_638 world = StandInGame.freshWorld();
        StandInGame.placeBeacon(world, 0, 0, red);
        StandInGame.placeBeacon(world, 1, 0, StandInGame.WHITE);
        StandInGame.placeBeacon(world, 0, 1, StandInGame.WHITE);
        StandInGame.placeBeacon(world, 1, 1, red);
        StandInGame.placeBeacon(world, 10, 0, red);
        StandInGame.placeBeacon(world, 11, 0, blue);
        StandInGame.placeBeacon(world, 10, 1, blue);
        StandInGame.placeBeacon(world, 11, 1, red);

        StandInGame.client().render(0.0F);
        assertEquals(StandInGame.WHITE, drawnBeam(0, 0).getFirst().color());
        assertEquals(blue, drawnBeam(10, 0).getFirst().color());
    }

    @Test
    void sizeOffsetSetsTheMergedBeamsWidth() {
        class_638 world = StandInGame.freshWorld();
        StandInGame.fillSquare(world, 0, 0, 2, StandInGame.WHITE);
        // Offsets -50, 0 and 50 give multipliers 0, 0.75 and 1 between 1/16 and 3 x 2 blocks.
        int[] offsets = {-50, 0, 50};
        // Each scale is 1/16 plus (6 - 1/16) times the multiplier: 0.0625 at -50, 0.0625 + 5.9375
        // * 0.75 = 4.515625 at 0, and 6 at 50, and the inner half-width is 0.2 times that.
        float[] scales = {0.0625F, 0.0625F + (6.0F - 0.0625F) * 0.75F, 6.0F};
        for (int i = 0; i < offsets.length; i++) {
            MegaBeamSettingsScreen.beamSizeOffset = offsets[i];
            StandInGame.client().render(0.0F);
            assertEquals(0.2F * scales[i], drawnBeam(0, 0).getFirst().halfWidth(), EPSILON);
        }
    }

    @Test
    void worldRenderEndClearsTheDeferredMergedBeamState() {
        class_638 world = StandInGame.freshWorld();
        StandInGame.fillSquare(world, 0, 0, 2, StandInGame.WHITE);
        // The deferred state is switched on by hand before a frame, and one full render must leave
        // it off with the render scale back at 1.0, so nothing set during a frame carries into the
        // next.
        MegaBeamRenderHelper.enableDeferredMergedBeam();

        class_310 client = StandInGame.client();
        client.render(0.0F);
        assertFalse(MegaBeamRenderHelper.isDeferredMergedBeamActive());
        assertEquals(1.0F, MegaBeamRenderHelper.getBeamRenderScale());
    }
}
