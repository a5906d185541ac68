/*
 * A coloured particle whose provider copies red, green, blue and size out of a
 * FlameCubeParticleOptions into each new instance. The constructor applies the colour with
 * m_107253_ and keeps a copy in the initial fields. Each m_5989_ runs the parent step and, while
 * f_107663_ is positive, scales that starting colour down by elapsed f_107224_ over f_107225_. It
 * then picks the spriteSet entry from the same two counters.
 */
package com.norvador.kimetsu.particle.Flame_Cube;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;

public class FlameCubeParticles extends TextureSheetParticle {
    private final SpriteSet spriteSet;
    /**
     * Never reassigned, so the darkening in m_5989_ scales from the spawn colour each time instead
     * of compounding on the previous update's value.
     */
    private final float initialRed;
    private final float initialGreen;
    private final float initialBlue;
    public static HellFlameParticleProvider provider(SpriteSet spriteSet) {
        return new HellFlameParticleProvider(spriteSet);
    }

    public static class HellFlameParticleProvider implements ParticleProvider<FlameCubeParticleOptions> {
        private final SpriteSet spriteSet;
        public HellFlameParticleProvider(SpriteSet sprite) {
            this.spriteSet = sprite;
        }

        @Override
        public Particle m_6966_(FlameCubeParticleOptions data, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // data.color is dereferenced here, so options with a null colour cannot be turned into
            // a particle.
            return new FlameCubeParticles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet, data.color.getRed(),data.color.getGreen(),data.color.getBlue(),data.size);
        }
    }

    protected FlameCubeParticles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet, float red,float green,float blue,float size) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        m_108335_(spriteSet);
        this.f_107215_ = vx + 0.0D;
        this.f_107216_ = vy + 0D;
        this.f_107217_ = vz + 0.0D;
        this.m_107250_(1.0F, 1.0F);
        // f_107663_ is taken straight from the options with no random factor, unlike the other
        // particles in this package.
        this.f_107663_ = size;
        // f_107225_ is 5 plus the ceiling of Math.random() * 5, so 6 to 10, and 5 only on a zero
        // draw.
        this.f_107225_ = (int) Math.ceil((Math.random() * 5)) + 5;
        this.f_107204_ = world.f_46441_.m_188501_() * 360.0F;
        this.f_107231_=this.f_107204_;
        
        this.f_107226_ = -1.0F;
        this.f_107219_=true;

        m_108339_(spriteSet);
        // m_107253_ runs after m_108339_, and the same three values are saved below for m_5989_ to
        // rescale.
        this.m_107253_(red, green, blue);
        this.initialRed = red;
        this.initialGreen = green;
        this.initialBlue = blue;
    }

    @Override
    public int m_6355_(float partialTick) {
        return 15728880;
    }

    
    @Override
    public ParticleRenderType m_7556_() {
    	return ParticleRenderType.f_107431_;
    }
    
    
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder bufferBuilder, TextureManager textureManager) {
            Minecraft.m_91087_().f_91063_.m_109154_().m_109896_();
            RenderSystem.enableBlend();
            RenderSystem.depthMask(false);
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA.value, GlStateManager.DestFactor.ONE.value);
            RenderSystem.enableCull();
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            RenderSystem.enableDepthTest();
            bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        @Override
        public void m_6294_(Tesselator tesselator) {
            tesselator.m_85914_();
        }

        @Override
        public String toString() {
            return "PARTICLE_SHEET_TRANSLUCENT";
        }
    };
    
    @Override
    public void m_5989_() {
        super.m_5989_();
        // The colour changes only while f_107663_ is positive; with a size of 0 or below it keeps
        // the constructor's values.
        if (this.f_107663_>0) {
            // Both counters are cast to float first; integer division would give 0 on every update
            // before the last.
            float progress = (float)this.f_107224_ / (float)this.f_107225_;
            // Example: f_107225_ = 8 and f_107224_ = 6 give progress 0.75 and factor 0.25, so an
            // initial red of 0.8 becomes 0.2. From progress 0.9 onward the factor stays at 0.1.
            float darkFactor = Math.max(0.1F, 1.0F - progress); // 最小でも0.1までは暗くする

            float newRed = this.initialRed * darkFactor;
            float newGreen = this.initialGreen * darkFactor;
            float newBlue = this.initialBlue * darkFactor;

            this.m_107253_(newRed, newGreen, newBlue);
        }
        // f_107225_ is at most 10, so the divisor is at most about 1.04 and the first argument
        // advances about once per update. Values are skipped when f_107225_ is below 9.6: at 6 the
        // divisor is 0.625, and f_107224_ = 2 jumps straight to 4.
        this.m_108337_(this.spriteSet.m_5819_((int) (this.f_107224_ / (this.f_107225_ / 9.6) % 10 + 1), 10));
    }
}
