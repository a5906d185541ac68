// Stand-in for net.minecraft.client.renderer.MultiBufferSource (host, not rebuilt): hands out one recording buffer per RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            // Never flushes; the game ends the previous batch when another unfixed type is
            // requested.
            return buffers.computeIfAbsent(renderType, t -> new BufferBuilder());
        }

        public Map<RenderType, Integer> vertexCounts() {
            Map<RenderType, Integer> counts = new LinkedHashMap<>();
            buffers.forEach((type, buffer) -> counts.put(type, buffer.vertexCount()));
            return counts;
        }
    }
}
