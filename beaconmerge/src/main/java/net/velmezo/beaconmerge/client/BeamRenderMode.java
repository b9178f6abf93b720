/*
 * Three beam drawing styles, each with a display label; next cycles DEFAULT, OLD, MULTY and then
 * back to DEFAULT.
 */
package net.velmezo.beaconmerge.client;

public enum BeamRenderMode {
    DEFAULT("Default"),
    OLD("Old"),
    MULTY("Multy");

    private final String label;

    BeamRenderMode(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public BeamRenderMode next() {
        return switch (this) {
            case DEFAULT -> OLD;
            case OLD -> MULTY;
            case MULTY -> DEFAULT;
        };
    }
}
