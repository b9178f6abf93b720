// Stand-in for the game's world renderer (WorldRenderer): draws each beacon of the world and keeps what each drew.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_761 {
    private static final int FULL_BRIGHT_LIGHT = 15728880;

    private final class_822 beaconRenderer = new class_822();
    private final Map<class_2338, List<class_4588.Layer>> drawnBeams = new LinkedHashMap<>();

    /** Renders one frame of world, with the camera at the world origin. */
    public void method_22710(class_638 world, class_4587 matrices, class_4597.class_4598 consumers, float tickDelta) {
        this.drawnBeams.clear();
        class_4588 buffer = consumers.getBuffer();
        for (class_2586 blockEntity : world.getLoadedBlockEntities()) {
            if (blockEntity instanceof class_2580 beacon) {
                class_2338 pos = beacon.method_11016();
                int before = buffer.size();
                matrices.method_22903();
                matrices.method_22904(pos.method_10263(), pos.method_10264(), pos.method_10260());
                // Passes fixed full-bright light, not the light at the beacon's block.
                this.beaconRenderer.method_3541(beacon, tickDelta, matrices, consumers, FULL_BRIGHT_LIGHT,
                    class_4608.field_21444);
                matrices.method_22909();
                this.drawnBeams.put(pos, class_4588.layers(buffer.since(before)));
            }
        }
        consumers.method_22993();
    }

    /** The beam layers the beacon at pos drew in the last frame: empty when it drew none. */
    public List<class_4588.Layer> getDrawnBeam(class_2338 pos) {
        return this.drawnBeams.getOrDefault(pos, List.of());
    }
}
