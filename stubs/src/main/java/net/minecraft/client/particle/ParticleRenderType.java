// Stand-in for net.minecraft.client.particle.ParticleRenderType (host, not rebuilt): the render-state bucket a particle is drawn in.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.client.renderer.texture.TextureManager;

public interface ParticleRenderType {
    ParticleRenderType PARTICLE_SHEET_OPAQUE = sheet("PARTICLE_SHEET_OPAQUE");
    ParticleRenderType f_107431_ = sheet("PARTICLE_SHEET_TRANSLUCENT");
    ParticleRenderType f_107432_ = sheet("PARTICLE_SHEET_LIT");

    void m_6505_(BufferBuilder buffer, TextureManager textures);

    void m_6294_(Tesselator tesselator);

    private static ParticleRenderType sheet(String name) {
        return new ParticleRenderType() {
            @Override
            public void m_6505_(BufferBuilder buffer, TextureManager textures) {
                // Only begins quads; the game's sheet types also bind the particle atlas and set
                // shader, depth and blend state.
                buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
            }

            @Override
            public void m_6294_(Tesselator tesselator) {
                tesselator.m_85914_();
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }
}
