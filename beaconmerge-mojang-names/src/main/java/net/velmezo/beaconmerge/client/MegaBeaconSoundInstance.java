/*
 * A positional sound in the BLOCKS category, fixed at one point, whose volume and pitch stay at
 * the values given at construction.
 */
package net.velmezo.beaconmerge.client;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public final class MegaBeaconSoundInstance extends AbstractSoundInstance {
    private final float baseVolume;
    private final float basePitch;
    private final boolean extendedRange;

    /**
     * Extended range sets attenuation to NONE, so the sound does not fade with distance; otherwise
     * LINEAR lets it fade as the listener moves away.
     */
    public MegaBeaconSoundInstance(SoundEvent sound, double x, double y, double z, float pitch, float volume, boolean extendedRange) {
        super(sound, SoundSource.BLOCKS, RandomSource.create());
        this.baseVolume = volume;
        this.basePitch = pitch;
        this.extendedRange = extendedRange;
        this.volume = volume;
        this.pitch = pitch;
        this.x = x;
        this.y = y;
        this.z = z;
        this.attenuation = extendedRange ? SoundInstance.Attenuation.NONE : SoundInstance.Attenuation.LINEAR;
    }

    public boolean hasExtendedRange() {
        return this.extendedRange;
    }

    /**
     * Returns the stored construction volume rather than the inherited field, so later changes to
     * that field are not reported.
     */
    @Override
    public float getVolume() {
        return this.baseVolume;
    }

    @Override
    public float getPitch() {
        return this.basePitch;
    }
}
