// Stand-in for the game's beacon block entity (BeaconBlockEntity): its beam segments, bottom to top.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2580 extends class_2586 {
    private final List<class_2581> segments = new ArrayList<>();

    public class_2580(class_2338 pos) {
        super(pos);
    }

    /** The beam segments; empty while the beacon is inactive. */
    public List<class_2581> method_10937() {
        return this.segments;
    }

    /** One beam segment: a colour over a height in blocks. */
    public static class class_2581 {
        private final int color;
        private final int height;

        public class_2581(int color, int height) {
            this.color = color;
            this.height = height;
        }

        public int method_10944() {
            return this.color;
        }

        public int method_10943() {
            return this.height;
        }
    }
}
