/*
 * Drives beacon sounds through the client, both the sounds the mod plays itself for a merged group
 * and server sound packets handed to the network handler, then inspects the sound manager's played
 * list that freshWorld empties. With megaBeaconSoundsEnabled on, a merged 2x2 group plays its
 * sounds once from its centre, and packets from its member blocks collapse into one. With the
 * setting off, or for blocks outside a group, or for sounds the mod does not handle, packets play
 * unchanged at the block's middle.
 */
package net.velmezo.beaconmerge.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_2338;
import net.minecraft.class_2767;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.velmezo.beaconmerge.StandInGame;
import org.junit.jupiter.api.Test;

class MegaBeamSoundTest {
    /**
     * Sounds sit at block middles: y is Y + 0.5, and receiveSound adds 0.5 to x and z.
     */
    private static final double BLOCK_MIDDLE_Y = StandInGame.Y + 0.5;

    /** A server's sound packet for the block at (x, Y, z), arriving at the client. */
    private static void receiveSound(class_3414 sound, int x, int z) {
        StandInGame.client().getNetworkHandler().method_11146(new class_2767(new class_6880<>(sound),
            class_3419.field_15245, x + 0.5, BLOCK_MIDDLE_Y, z + 0.5, 1.0F, 1.0F));
    }

    private static List<class_1144.Played> played() {
        return StandInGame.client().method_1483().getPlayed();
    }

    /**
     * Positions are doubles built by adding 0.5 or by averaging block middles, hence the 1e-9
     * tolerance.
     */
    private static void assertPlayed(class_1144.Played played, class_3414 sound, double x, double z,
            class_1113.class_1114 attenuation) {
        assertEquals(sound, played.sound());
        assertEquals(x, played.x(), 1e-9);
        assertEquals(BLOCK_MIDDLE_Y, played.y(), 1e-9);
        assertEquals(z, played.z(), 1e-9);
        assertEquals(attenuation, played.attenuation());
    }

    @Test
    void megaGroupPlaysItsBeaconSoundsOnceFromItsCentre() {
        class_638 world = StandInGame.freshWorld();
        StandInGame.fillSquare(world, 10, 20, 2, StandInGame.WHITE);
        MegaBeamSoundHelper.megaBeaconSoundsEnabled = true;
        class_310 client = StandInGame.client();

        // Two frames still give one sound, so the group's own sound must not repeat with every
        // frame.
        client.render(0.0F);
        client.render(0.0F);
        assertEquals(1, played().size());
        // The centre (11, 21) is the middle of a group that covers x from 10 to 12 and z from 20
        // to 22.
        assertPlayed(played().getFirst(), class_3417.field_14703, 11.0, 21.0, class_1113.class_1114.field_5478);
        assertEquals(3.0F, played().getFirst().volume());
        assertEquals(0.75F, played().getFirst().pitch());

        // Four packets from different members add only one sound: field_15045 replayed from the
        // group centre with attenuation field_5476, while the rest are dropped.
        receiveSound(class_3417.field_15045, 10, 20);
        receiveSound(class_3417.field_15045, 11, 21);
        receiveSound(class_3417.field_14703, 11, 20);
        receiveSound(class_3417.field_19344, 10, 21);
        assertEquals(2, played().size());
        assertPlayed(played().getLast(), class_3417.field_15045, 11.0, 21.0, class_1113.class_1114.field_5476);

        // Removing one member breaks the group, and the next tick plays field_19344 once from the
        // old centre.
        world.removeBlockEntity(new class_2338(11, StandInGame.Y, 21));
        client.tick();
        assertEquals(3, played().size());
        assertPlayed(played().getLast(), class_3417.field_19344, 11.0, 21.0, class_1113.class_1114.field_5478);
    }

    @Test
    void soundsOffOutsideGroupsAndOtherSoundsPlayAsVanilla() {
        class_638 world = StandInGame.freshWorld();
        StandInGame.fillSquare(world, 0, 0, 2, StandInGame.WHITE);
        StandInGame.placeBeacon(world, 5, 0, StandInGame.WHITE);
        class_3414 otherSound = new class_3414(new class_2960("minecraft", "block.note_block.harp"));

        // This packet arrives while sounds are still off, so it plays at its own block middle even
        // though (1, 1) is in a group.
        receiveSound(class_3417.field_15045, 1, 1);
        MegaBeamSoundHelper.megaBeaconSoundsEnabled = true;
        receiveSound(class_3417.field_15045, 5, 0);
        // The note-block sound is not one the mod handles, so it plays at (1.5, 1.5) even with
        // sounds on and the block inside a group.
        receiveSound(otherSound, 1, 1);

        assertEquals(3, played().size());
        assertPlayed(played().get(0), class_3417.field_15045, 1.5, 1.5, class_1113.class_1114.field_5476);
        assertPlayed(played().get(1), class_3417.field_15045, 5.5, 0.5, class_1113.class_1114.field_5476);
        assertPlayed(played().get(2), otherSound, 1.5, 1.5, class_1113.class_1114.field_5476);
    }
}
