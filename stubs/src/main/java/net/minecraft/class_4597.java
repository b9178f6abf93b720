// Stand-in for the game's vertex consumer provider (VertexConsumerProvider) and its immediate, batched form.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

public interface class_4597 {
    class_4588 getBuffer();

    /** Batches what is written until method_22993 draws it. */
    class class_4598 implements class_4597 {
        private final class_4588 batch = new class_4588();
        private final List<class_4588.Vertex> drawn = new ArrayList<>();

        @Override
        public class_4588 getBuffer() {
            return this.batch;
        }

        /** Draws the batch with the default uniforms bound. */
        public void method_22993() {
            // Moves the batch to the drawn list, and nothing reaches the screen.
            RenderSystem.bindDefaultUniforms();
            this.drawn.addAll(this.batch.drain());
        }

        /** What was drawn since the frame began. */
        public List<class_4588.Vertex> getDrawn() {
            return this.drawn;
        }

        void clearDrawn() {
            this.drawn.clear();
        }
    }
}
