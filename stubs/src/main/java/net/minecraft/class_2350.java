// Stand-in for the game's horizontal directions (Direction).
package net.minecraft;

/**
 * Lacks the game's down and up, which come first there, so ordinals differ.
 */
public enum class_2350 {
    /** North, towards -Z. */
    field_11043(0, -1),
    /** South, towards +Z. */
    field_11035(0, 1),
    /** West, towards -X. */
    field_11039(-1, 0),
    /** East, towards +X. */
    field_11034(1, 0);

    private final int offsetX;
    private final int offsetZ;

    class_2350(int offsetX, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetZ = offsetZ;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public int getOffsetZ() {
        return this.offsetZ;
    }
}
