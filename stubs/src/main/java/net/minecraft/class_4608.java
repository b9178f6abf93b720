// Stand-in for the game's overlay texture (OverlayTexture).
package net.minecraft;

public final class class_4608 {
    /** The default overlay: no tint. */
    public static final int field_21444 = 0;

    private class_4608() {
    }
}
