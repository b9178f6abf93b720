// Stand-in for the game's random source (Random); the stand-in's sound providers are constant and draw nothing from it.
package net.minecraft;

public class class_5819 {
    private class_5819() {
    }

    public static class_5819 method_43047() {
        return new class_5819();
    }
}
