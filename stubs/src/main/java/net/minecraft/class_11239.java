// Stand-in for the game's special GUI element renderer (SpecialGuiElementRenderer): draws a state into its buffers, then flushes them.
package net.minecraft;

public abstract class class_11239<T extends class_11256> {
    protected final class_4597.class_4598 field_59933;

    protected class_11239(class_4597.class_4598 vertexConsumers) {
        this.field_59933 = vertexConsumers;
    }

    public abstract Class<T> method_70903();

    protected abstract void method_70905(T state, class_4587 matrices);

    protected abstract float method_70907(int height, int windowScaleFactor);

    protected abstract String method_70906();

    /** Draws state at the centre of its box, scaled by the window scale, and flushes what it wrote. */
    public void method_70913(T state, class_11246 guiRenderState, int windowScaleFactor) {
        // guiRenderState is ignored; the game's renderer adds its drawn texture to that state.
        int width = (state.comp_4124() - state.comp_4122()) * windowScaleFactor;
        int height = (state.comp_4125() - state.comp_4123()) * windowScaleFactor;
        float scale = windowScaleFactor * state.comp_4133();
        class_4587 matrices = new class_4587();
        matrices.method_46416(width / 2.0F, method_70907(height, windowScaleFactor), 0.0F);
        matrices.method_22905(scale, scale, -scale);
        method_70905(state, matrices);
        this.field_59933.method_22993();
    }
}
