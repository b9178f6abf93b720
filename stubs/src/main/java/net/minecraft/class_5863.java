// Stand-in for the game's float provider (FloatProvider), here a constant one.
package net.minecraft;

public class class_5863 {
    private final float value;

    public class_5863(float value) {
        this.value = value;
    }

    public float method_33920(class_5819 random) {
        return this.value;
    }
}
