// Stand-in for the game's screen rectangle (ScreenRect).
package net.minecraft;

public record class_8030(int x, int y, int width, int height) {
    /** The overlap with other, or null when they do not overlap. */
    public class_8030 intersection(class_8030 other) {
        int left = Math.max(this.x, other.x);
        int top = Math.max(this.y, other.y);
        int right = Math.min(this.x + this.width, other.x + other.width);
        int bottom = Math.min(this.y + this.height, other.y + other.height);
        return left < right && top < bottom ? new class_8030(left, top, right - left, bottom - top) : null;
    }
}
