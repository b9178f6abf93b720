// Stand-in for the game's block list (Blocks).
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10327 = new class_2248("beacon");

    private class_2246() {
    }
}
