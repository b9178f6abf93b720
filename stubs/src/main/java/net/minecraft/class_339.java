// Stand-in for the game's clickable widget (ClickableWidget).
package net.minecraft;

public abstract class class_339 {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 getMessage() {
        return this.message;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * No visible or hover check here, unlike the game's widget.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_48579(context, mouseX, mouseY, delta);
    }

    /** Draws the message centred on the widget. */
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(class_310.method_1551().field_1772, this.message, this.x + this.width / 2,
            this.y + (this.height - 8) / 2, 0xFFFFFF);
    }

    /** Runs on a click inside the widget. */
    public void method_25348(double mouseX, double mouseY) {
    }

    protected void method_47399(class_6382 builder) {
        builder.method_37034(class_6381.field_33788, this.message);
    }

    public boolean mouseClicked(double mouseX, double mouseY) {
        // Any click inside counts here; the game's widget also needs it active and plays a click
        // sound.
        if (mouseX < this.x || mouseY < this.y || mouseX >= this.x + this.width || mouseY >= this.y + this.height) {
            return false;
        }
        method_25348(mouseX, mouseY);
        return true;
    }
}
