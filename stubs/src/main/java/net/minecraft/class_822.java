// Stand-in for the game's beacon renderer (BeaconBlockEntityRenderer): writes each beam segment as two layers of quads.
package net.minecraft;

import java.util.List;

import org.joml.Matrix4f;

public class class_822 {
    public static final class_2960 field_4338 = new class_2960("minecraft", "textures/entity/beacon_beam.png");

    /** Draws every segment of beacon with the matrix at its block; the last one reaches 1024 up. */
    public void method_3541(class_2580 beacon, float tickDelta, class_4587 matrices, class_4597 consumers, int light,
            int overlay) {
        long time = beacon.method_10997().method_8510();
        List<class_2580.class_2581> segments = beacon.method_10937();
        int yOffset = 0;
        for (int i = 0; i < segments.size(); i++) {
            class_2580.class_2581 segment = segments.get(i);
            int height = i == segments.size() - 1 ? 1024 : segment.method_10943();
            method_3545(matrices, consumers, field_4338, tickDelta, 1.0F, time, yOffset, height,
                segment.method_10944(), 0.2F, 0.25F);
            yOffset += segment.method_10943();
        }
    }

    /** Draws one segment at the block centre: the inner layer, then the outer glow layer. */
    public static void method_3545(class_4587 matrices, class_4597 consumers, class_2960 texture, float tickDelta,
            float heightScale, long worldTime, int yOffset, int height, int color, float innerRadius,
            float outerRadius) {
        int maxY = yOffset + height;
        // The texture scrolls up by one repeat every 40 ticks.
        float v1 = -((worldTime % 40) + tickDelta) / 40.0F;
        float v2 = v1 + height * heightScale;
        matrices.method_22903();
        matrices.method_22904(0.5, 0.0, 0.5);
        class_4588 buffer = consumers.getBuffer();
        // The corners here are fixed, while the game turns the inner layer about the beam over
        // time.
        method_22741(matrices, buffer, color, yOffset, maxY, -innerRadius, -innerRadius, innerRadius, -innerRadius,
            innerRadius, innerRadius, -innerRadius, innerRadius, 0.0F, 1.0F, v1, v2);
        // The outer layer keeps the full colour, while the game draws it faint and translucent.
        method_22741(matrices, buffer, color, yOffset, maxY, -outerRadius, -outerRadius, outerRadius, -outerRadius,
            outerRadius, outerRadius, -outerRadius, outerRadius, 0.0F, 1.0F, v1, v2);
        matrices.method_22909();
    }

    /** Writes one layer: a quad on each side of the square through the four corners. */
    public static void method_22741(class_4587 matrices, class_4588 consumer, int color, int minY, int maxY,
            float x1, float z1, float x2, float z2, float x3, float z3, float x4, float z4,
            float u1, float u2, float v1, float v2) {
        Matrix4f matrix = matrices.peek();
        float[] xs = {x1, x2, x3, x4};
        float[] zs = {z1, z2, z3, z4};
        for (int i = 0; i < 4; i++) {
            int next = (i + 1) % 4;
            consumer.vertex(matrix, xs[i], maxY, zs[i], color, u2, v1);
            consumer.vertex(matrix, xs[i], minY, zs[i], color, u2, v2);
            consumer.vertex(matrix, xs[next], minY, zs[next], color, u1, v2);
            consumer.vertex(matrix, xs[next], maxY, zs[next], color, u1, v1);
        }
    }
}
