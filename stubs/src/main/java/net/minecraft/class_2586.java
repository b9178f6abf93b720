// Stand-in for the game's block entity (BlockEntity).
package net.minecraft;

public class class_2586 {
    private final class_2338 pos;
    private class_1937 world;

    /**
     * Takes only a position, while the game's BlockEntity also needs its type and block state.
     */
    public class_2586(class_2338 pos) {
        this.pos = pos;
    }

    public class_1937 method_10997() {
        return this.world;
    }

    public class_2338 method_11016() {
        return this.pos;
    }

    void setWorld(class_1937 world) {
        this.world = world;
    }
}
