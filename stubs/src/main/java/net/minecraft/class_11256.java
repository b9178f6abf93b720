// Stand-in for the game's special GUI element render state (SpecialGuiElementRenderState).
package net.minecraft;

public interface class_11256 {
    int comp_4122();

    int comp_4123();

    int comp_4124();

    int comp_4125();

    float comp_4133();

    class_8030 comp_4128();

    class_8030 comp_4274();

    /** The box from (x1, y1) to (x2, y2), cut to scissor when there is one; null when nothing is left. */
    static class_8030 method_71535(int x1, int y1, int x2, int y2, class_8030 scissor) {
        class_8030 box = new class_8030(x1, y1, x2 - x1, y2 - y1);
        return scissor == null ? box : box.intersection(scissor);
    }
}
