// Stand-in for the game's sound manager (SoundManager): binds each sound it plays and keeps what it played.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    /** A played sound as it was heard. */
    public record Played(class_3414 sound, double x, double y, double z, float volume, float pitch,
            class_1113.class_1114 attenuation) {
    }

    private final List<Played> played = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        // Every sound definition the stand-in knows plays at its instance's own volume and pitch.
        sound.bind(new class_1111(new class_5863(1.0F), new class_5863(1.0F)));
        this.played.add(new Played(sound.getSound(), sound.getX(), sound.getY(), sound.getZ(), sound.method_4781(),
            sound.method_4782(), sound.getAttenuation()));
    }

    public List<Played> getPlayed() {
        return this.played;
    }
}
