// Stand-in for the game's sound event list (SoundEvents).
package net.minecraft;

public final class class_3417 {
    /** A beacon turns on. */
    public static final class_3414 field_14703 = of("block.beacon.activate");
    /** A beacon turns off. */
    public static final class_3414 field_19344 = of("block.beacon.deactivate");
    /** An active beacon hums. */
    public static final class_3414 field_15045 = of("block.beacon.ambient");

    private class_3417() {
    }

    private static class_3414 of(String path) {
        return new class_3414(new class_2960("minecraft", path));
    }
}
