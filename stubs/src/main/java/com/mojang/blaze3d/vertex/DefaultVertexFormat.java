// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat (host, not rebuilt): the vertex layouts used here.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class DefaultVertexFormat {
    public static final VertexFormat f_85813_ = new VertexFormat("PARTICLE", List.of("Position", "UV0", "Color", "UV2"));
}
