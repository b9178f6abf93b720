// Stand-in for the game's GUI draw context (DrawContext): its matrix stack and the text it drew.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** Text drawn centred on centerX. */
    public record DrawnText(String text, int centerX, int y, int color) {
    }

    private final class_4587 matrices = new class_4587();
    private final List<DrawnText> texts = new ArrayList<>();

    public class_4587 method_51448() {
        return this.matrices;
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        // Records the text instead of drawing it.
        this.texts.add(new DrawnText(text.getString(), centerX, y, color));
    }

    public List<DrawnText> getTexts() {
        return this.texts;
    }
}
