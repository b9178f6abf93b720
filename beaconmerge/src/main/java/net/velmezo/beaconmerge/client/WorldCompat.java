package net.velmezo.beaconmerge.client;

import net.minecraft.class_1937;

/**
 * Thin wrapper for world queries used by main-source code.
 */
public final class WorldCompat {
    private WorldCompat() {}

    /**
     * This is true only for a client-side world instance.
     */
    public static boolean isClientWorld(class_1937 world) {
        return world.method_8608();
    }
}
