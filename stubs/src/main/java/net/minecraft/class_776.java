// Stand-in for the game's block renderer (BlockRenderManager): keeps each block model it drew and where.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_776 {
    /** A drawn block model: its state, the centre of its unit cube after the matrix and its edge length. */
    public record Model(class_2680 state, Vector3f center, float size) {
    }

    private final List<Model> drawn = new ArrayList<>();

    public void method_3353(class_2680 state, class_4587 matrices, class_4597 consumers, int light, int overlay) {
        // Records the model instead of drawing it.
        this.drawn.add(new Model(state, matrices.peek().transformPosition(0.5F, 0.5F, 0.5F, new Vector3f()),
            matrices.peek().transformDirection(1.0F, 0.0F, 0.0F, new Vector3f()).length()));
    }

    /** The models drawn since the frame began. */
    public List<Model> getDrawn() {
        return this.drawn;
    }

    void clearDrawn() {
        this.drawn.clear();
    }
}
