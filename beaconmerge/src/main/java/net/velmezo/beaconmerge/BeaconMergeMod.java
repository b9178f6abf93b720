/*
 * Holds only the mod identifier constant; the private constructor prevents instances.
 */
package net.velmezo.beaconmerge;

public final class BeaconMergeMod {
    public static final String MOD_ID = "megabeaconbeams";

    private BeaconMergeMod() {
    }
}
