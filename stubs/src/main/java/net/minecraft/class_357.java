// Stand-in for the game's slider (SliderWidget): a click sets its value from the click's position.
package net.minecraft;

public abstract class class_357 extends class_339 {
    /** The value, 0 at the left end to 1 at the right. */
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void method_25348(double mouseX, double mouseY) {
        double old = this.field_22753;
        // The handle is 8 wide, so its centre runs from 4 in from each end.
        this.field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - (getX() + 4)) / (getWidth() - 8)));
        if (old != this.field_22753) {
            method_25344();
        }
        method_25346();
    }
}
