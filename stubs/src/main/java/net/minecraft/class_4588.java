// Stand-in for the game's vertex consumer (VertexConsumer): keeps the vertices written, transformed by their matrix.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    /** Vertices of one beam layer: four side quads. */
    public static final int VERTICES_PER_LAYER = 16;

    /** One vertex: its position after and its X/Z before the matrix, colour, texture and the depth mask then. */
    public record Vertex(float x, float y, float z, float localX, float localZ, int color, float u, float v,
            boolean depthMask) {
    }

    /** One beam layer summed up: centre and half-width after the matrix, half-width before it. */
    public record Layer(float centerX, float centerZ, float halfWidth, float localHalfWidth, int color, float minY,
            float maxY, float minU, float maxU, boolean depthMask) {
    }

    private final List<Vertex> vertices = new ArrayList<>();

    /**
     * Takes colour and texture in one call and records them; the game's consumer returns itself
     * for chained attribute calls and also takes overlay, light and normal, which this stub never
     * stores.
     */
    public void vertex(Matrix4f matrix, float x, float y, float z, int color, float u, float v) {
        Vector3f position = matrix.transformPosition(x, y, z, new Vector3f());
        this.vertices.add(new Vertex(position.x, position.y, position.z, x, z, color, u, v, RenderSystem.isDepthMask()));
    }

    public int size() {
        return this.vertices.size();
    }

    public List<Vertex> since(int index) {
        return new ArrayList<>(this.vertices.subList(index, this.vertices.size()));
    }

    List<Vertex> drain() {
        List<Vertex> written = since(0);
        this.vertices.clear();
        return written;
    }

    public static List<Layer> layers(List<Vertex> vertices) {
        List<Layer> layers = new ArrayList<>();
        for (int start = 0; start + VERTICES_PER_LAYER <= vertices.size(); start += VERTICES_PER_LAYER) {
            List<Vertex> layer = vertices.subList(start, start + VERTICES_PER_LAYER);
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minZ = Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
            float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE, minU = Float.MAX_VALUE, maxU = -Float.MAX_VALUE;
            float local = 0.0F;
            for (Vertex vertex : layer) {
                minX = Math.min(minX, vertex.x());
                maxX = Math.max(maxX, vertex.x());
                minZ = Math.min(minZ, vertex.z());
                maxZ = Math.max(maxZ, vertex.z());
                minY = Math.min(minY, vertex.y());
                maxY = Math.max(maxY, vertex.y());
                minU = Math.min(minU, vertex.u());
                maxU = Math.max(maxU, vertex.u());
                local = Math.max(local, Math.max(Math.abs(vertex.localX()), Math.abs(vertex.localZ())));
            }
            Vertex first = layer.getFirst();
            layers.add(new Layer((minX + maxX) / 2, (minZ + maxZ) / 2, (maxX - minX) / 2, local, first.color(),
                minY, maxY, minU, maxU, first.depthMask()));
        }
        return layers;
    }
}
