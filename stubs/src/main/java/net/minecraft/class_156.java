// Stand-in for the game's utilities (Util).
package net.minecraft;

public final class class_156 {
    private class_156() {
    }

    /** A millisecond clock. */
    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }
}
