/*
 * A positional sound fixed at given coordinates that keeps the requested volume and pitch as
 * bases. Once a concrete sound has been chosen for the instance, both bases are multiplied by
 * values drawn from that sound's own ranges, so caller values scale the sound rather than replace
 * it.
 */
package net.velmezo.beaconmerge.client;

import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/**
 * Positional sound for mega beacon toggle and ambient hum, placed at the group center.
 */
public final class MegaBeaconSoundInstance extends class_1102 {
    private final float baseVolume;
    private final float basePitch;
    private final boolean extendedRange;

    public MegaBeaconSoundInstance(class_3414 sound, double x, double y, double z, float pitch, float volume,
                                   boolean extendedRange) {
        super(sound, class_3419.field_15245, class_5819.method_43047());
        this.baseVolume = volume;
        this.basePitch = pitch;
        this.extendedRange = extendedRange;
        this.field_5442 = volume;
        this.field_5441 = pitch;
        this.field_5439 = x;
        this.field_5450 = y;
        this.field_5449 = z;
        // The extended-range flag selects the other attenuation type; MegaBeamSoundHelper sets it
        // only for the activate and deactivate sounds.
        this.field_5440 = extendedRange ? class_1113.class_1114.field_5478 : class_1113.class_1114.field_5476;
    }

    public boolean hasExtendedRange() {
        return extendedRange;
    }

    @Override
    public float method_4781() {
        // Before a sound is chosen the base is returned unchanged; afterward it is multiplied by a
        // draw from the sound's volume range using this instance's random source, e.g. base 3
        // times a draw of 1.0 gives 3.
        if (field_5444 == null) {
            return baseVolume;
        }
        return baseVolume * field_5444.method_4771().method_33920(field_38800);
    }

    @Override
    public float method_4782() {
        // Pitch follows the same rule as volume.
        if (field_5444 == null) {
            return basePitch;
        }
        return basePitch * field_5444.method_4772().method_33920(field_38800);
    }
}
