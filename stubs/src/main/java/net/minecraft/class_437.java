// Stand-in for the game's screen (Screen): its widgets are drawn in order and take clicks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected final class_2561 field_22785;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sets the screen up for client at width x height and builds its widgets anew. */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : this.children) {
            child.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** Whether the game pauses while this screen is open. */
    public boolean method_25421() {
        return true;
    }

    protected <T extends class_339> T method_37063(T widget) {
        this.children.add(widget);
        return widget;
    }

    /** Hands a click to the first widget under it. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        for (class_339 child : this.children) {
            if (child.mouseClicked(mouseX, mouseY)) {
                return true;
            }
        }
        return false;
    }

    public class_2561 getTitle() {
        return this.field_22785;
    }

    public List<class_339> children() {
        return this.children;
    }
}
