// Stand-in for the game's positional sound base (AbstractSoundInstance).
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_3414 sound;
    protected final class_3419 category;
    protected final class_5819 field_38800;
    /** The bound sound; null until played. */
    protected class_1111 field_5444;
    protected float field_5442 = 1.0F;
    protected float field_5441 = 1.0F;
    protected double field_5439;
    protected double field_5450;
    protected double field_5449;
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476;

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound;
        this.category = category;
        this.field_38800 = random;
    }

    @Override
    public class_3414 getSound() {
        return this.sound;
    }

    @Override
    public double getX() {
        return this.field_5439;
    }

    @Override
    public double getY() {
        return this.field_5450;
    }

    @Override
    public double getZ() {
        return this.field_5449;
    }

    /**
     * Before binding, this gives the instance's own volume. The game's AbstractSoundInstance
     * always multiplies by the bound sound's volume, so there it throws when no sound is bound.
     */
    @Override
    public float method_4781() {
        return this.field_5444 == null ? this.field_5442
            : this.field_5442 * this.field_5444.method_4771().method_33920(this.field_38800);
    }

    @Override
    public float method_4782() {
        return this.field_5444 == null ? this.field_5441
            : this.field_5441 * this.field_5444.method_4772().method_33920(this.field_38800);
    }

    @Override
    public class_1113.class_1114 getAttenuation() {
        return this.field_5440;
    }

    @Override
    public void bind(class_1111 sound) {
        this.field_5444 = sound;
    }
}
