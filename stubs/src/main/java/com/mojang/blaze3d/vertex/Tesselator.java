// Stand-in for com.mojang.blaze3d.vertex.Tesselator (host, not rebuilt): owns one BufferBuilder; end() "draws" it and counts the vertices.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    public int lastDrawnVertices;

    public static Tesselator getInstance() {
        return INSTANCE;
    }

    public BufferBuilder getBuilder() {
        return builder;
    }

    public void m_85914_() {
        lastDrawnVertices = builder.end().size();
    }
}
