// Stand-in for the game's GUI lighting (DiffuseLighting): keeps which lighting is set.
package net.minecraft;

public class class_308 {
    private static boolean guiDepthLighting;
    private class_11274 current;

    public static void method_24211() {
        guiDepthLighting = true;
    }

    public static void method_24210() {
        guiDepthLighting = false;
    }

    public void method_71034(class_11274 type) {
        this.current = type;
    }

    public enum class_11274 {
        /** Lighting for 3D items and blocks in the GUI. */
        field_60028
    }
}
