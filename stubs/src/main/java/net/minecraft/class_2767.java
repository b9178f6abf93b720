// Stand-in for the game's play-sound packet (PlaySoundS2CPacket).
package net.minecraft;

public class class_2767 {
    private final class_6880<class_3414> sound;
    private final class_3419 category;
    /**
     * Coordinates stay exact here, while the game's packet keeps them in eighths of a block, so x
     * = 1.3 comes back as 1.25.
     */
    private final double x;
    private final double y;
    private final double z;
    private final float volume;
    private final float pitch;

    public class_2767(class_6880<class_3414> sound, class_3419 category, double x, double y, double z, float volume,
            float pitch) {
        this.sound = sound;
        this.category = category;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
    }

    public class_6880<class_3414> method_11894() {
        return this.sound;
    }

    public double method_11890() {
        return this.x;
    }

    public double method_11889() {
        return this.y;
    }

    public double method_11893() {
        return this.z;
    }

    public class_3419 getCategory() {
        return this.category;
    }

    public float getVolume() {
        return this.volume;
    }

    public float getPitch() {
        return this.pitch;
    }
}
