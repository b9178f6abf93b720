// Stand-in for the game's game renderer (GameRenderer): its fog renderer and lighting.
package net.minecraft;

public class class_757 {
    private final class_758 field_60793 = new class_758();
    private final class_308 lighting = new class_308();

    public class_308 method_71114() {
        return this.lighting;
    }
}
