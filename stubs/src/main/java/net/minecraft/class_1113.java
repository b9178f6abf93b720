// Stand-in for the game's sound instance (SoundInstance) and its attenuation types.
package net.minecraft;

public interface class_1113 {
    class_3414 getSound();

    double getX();

    double getY();

    double getZ();

    /** The volume, with the bound sound's own volume applied once bound. */
    float method_4781();

    /** The pitch, with the bound sound's own pitch applied once bound. */
    float method_4782();

    class_1114 getAttenuation();

    /** Binds the sound that the sound manager picked for this instance. */
    void bind(class_1111 sound);

    enum class_1114 {
        /** Heard at full volume anywhere. */
        field_5478,
        /** Fades with distance. */
        field_5476
    }
}
