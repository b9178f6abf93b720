/*
 * The first frame reflects the mod's merge rules: inside a merged square only one beacon reports a
 * beam, and each of the others prints as merged, while the lone beacon prints its own beam. The
 * second frame runs after the toggle key, and the final listing prints the settings screen's title
 * and each of its widgets.
 */
package net.velmezo.beaconmerge.example;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2580;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import org.lwjgl.glfw.GLFW;

/**
 * Does the host's part: starts the stand-in game with the mod, renders a small world of beacons, then presses
 * the mod's two keys and prints what the game shows.
 */
public final class Example {
    private static final int ORANGE = 0xF9801D;
    private static final int WHITE = 0xFFFFFF;

    private Example() {
    }

    public static void main(String[] args) {
        // Unlike the tests, no settings are reset and no tick runs before the first frame; the
        // world only has to be joined before rendering.
        class_310 client = class_310.start();
        class_638 world = new class_638();
        // A 3x3 square at (0..2, 64, 0..2), mostly orange, and one lone white beacon at (6, 64, 0).
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                placeBeacon(world, new class_2338(x, 64, z), x == 2 && z > 0 ? WHITE : ORANGE);
            }
        }
        placeBeacon(world, new class_2338(6, 64, 0), WHITE);
        client.joinWorld(world);

        System.out.println("Frame with mega beams on:");
        printFrame(client, world);

        // One press and one tick flip mega beams off, as the action-bar text printed next reports.
        client.pressKey(GLFW.GLFW_KEY_BACKSLASH);
        client.tick();
        System.out.println("Action bar: " + client.field_1724.getActionBar().getString());
        System.out.println("Frame with mega beams off:");
        printFrame(client, world);

        client.pressKey(GLFW.GLFW_KEY_I);
        client.tick();
        System.out.println("Screen: " + client.field_1755.getTitle().getString());
        for (class_339 widget : client.field_1755.children()) {
            String label = widget.getMessage().getString();
            // A widget with an empty label is printed as the preview area.
            System.out.println("  widget: " + (label.isEmpty() ? "(preview area)" : label));
        }
    }

    private static void placeBeacon(class_638 world, class_2338 pos, int color) {
        class_2580 beacon = new class_2580(pos);
        // One beam segment of the given colour, as StandInGame.placeBeacon builds it.
        beacon.method_10937().add(new class_2580.class_2581(color, 1));
        world.addBlockEntity(beacon);
    }

    private static void printFrame(class_310 client, class_638 world) {
        client.render(0.0F);
        for (class_2586 blockEntity : world.getLoadedBlockEntities()) {
            class_2338 pos = blockEntity.method_11016();
            List<class_4588.Layer> layers = client.getWorldRenderer().getDrawnBeam(pos);
            // An empty layer list means the beacon drew nothing itself because a merged beam
            // covers it; otherwise only the first layer is described, followed by the layer count.
            if (layers.isEmpty()) {
                System.out.printf("  beacon %s: no beam (merged)%n", pos);
                continue;
            }
            class_4588.Layer inner = layers.getFirst();
            System.out.printf("  beacon %s: beam at x=%.2f z=%.2f, half-width %.3f, colour #%06X, %d layers%n",
                pos, inner.centerX(), inner.centerZ(), inner.halfWidth(), inner.color(), layers.size());
        }
    }
}
