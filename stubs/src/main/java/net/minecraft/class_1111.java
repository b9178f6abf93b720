// Stand-in for the game's sound definition (Sound): its volume and pitch providers.
package net.minecraft;

public class class_1111 {
    private final class_5863 volume;
    private final class_5863 pitch;

    public class_1111(class_5863 volume, class_5863 pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }

    public class_5863 method_4771() {
        return this.volume;
    }

    public class_5863 method_4772() {
        return this.pitch;
    }
}
