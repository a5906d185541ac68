// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder (host, not rebuilt): records the vertices written to it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();
    private float[] current = new float[14];
    private boolean building;

    /**
     * Mode and format are ignored here; Minecraft's BufferBuilder lays out each vertex by the
     * format.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        this.building = true;
        vertices.clear();
    }

    public int vertexCount() {
        return vertices.size();
    }

    public List<float[]> end() {
        building = false;
        List<float[]> done = new ArrayList<>(vertices);
        vertices.clear();
        return done;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        current = new float[14];
        current[0] = (float) x;
        current[1] = (float) y;
        current[2] = (float) z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        current[3] = r;
        current[4] = g;
        current[5] = b;
        current[6] = a;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        current[7] = u;
        current[8] = v;
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int packedOverlay) {
        current[9] = packedOverlay;
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int packedLight) {
        current[10] = packedLight;
        return this;
    }

    @Override
    public VertexConsumer normal(float x, float y, float z) {
        current[11] = x;
        current[12] = y;
        current[13] = z;
        return this;
    }

    /**
     * No check that all elements were set; Minecraft's throws on ending an unfilled vertex.
     */
    @Override
    public void m_5752_() {
        vertices.add(current);
        current = new float[14];
    }
}
