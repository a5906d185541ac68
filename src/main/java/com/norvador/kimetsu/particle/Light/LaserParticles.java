/*
 * A client-side laser particle that re-tints its color over its life, steps through ten sprite
 * frames, and is drawn with additive blending. The nested provider turns LaserParticleOptions into
 * a particle, copying only the color and size. Each tick runs the base update, then compares the
 * move Entity.m_198894_ allows with the particle's velocity and stops early when they differ;
 * otherwise it recomputes the color from the stored initial color and picks the next frame.
 */
package com.norvador.kimetsu.particle.Light;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LaserParticles extends TextureSheetParticle
{

    /**
     * Kept unchanged so every tick derives color from the original values instead of compounding
     * the previous tick's result.
     */
    private final float initialRed;
    private final float initialGreen;
    private final float initialBlue;

    private final SpriteSet spriteSet;

    public static HellFlameParticleProvider provider(SpriteSet spriteSet)
    {
        return new HellFlameParticleProvider(spriteSet);
    }

    public static class HellFlameParticleProvider implements ParticleProvider<LaserParticleOptions>
    {
        private final SpriteSet spriteSet;

        public HellFlameParticleProvider(SpriteSet sprite)
        {
            this.spriteSet = sprite;
        }

        @Override
        public Particle m_6966_(LaserParticleOptions data, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed)
        {
            // Every particle gets this provider's spriteSet; the options' type field is not read.
            return new LaserParticles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet,data.color.x,data.color.y,data.color.z, data.size);
        }
    }
    protected LaserParticles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet, float red, float green, float blue, float size)
    {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        this.m_108335_(spriteSet);
        this.f_107215_ = vx + (0);
        this.f_107216_ = vy + (0);
        this.f_107217_ = vz + (0);
        m_107250_(1, 1);
        this.f_107663_ = size;
        // Math.random() is in [0,1), so this gives 10 to 20; for example 0.43 gives ceil(4.3) + 10
        // = 15.
        this.f_107225_ = (int) Math.ceil((Math.random() * 10)) + 10;
        this.f_107204_ = world.f_46441_.m_188501_() * 360F;
        this.f_107231_ = this.f_107204_;
        this.f_107226_ = 0.0f;
        this.f_107219_ = true;

        m_108339_(spriteSet);
        m_107253_(red, green, blue);

        initialRed = red;
        initialGreen = green;
        initialBlue = blue;
    }

    @Override
    public int m_6355_(float partialTick)
    {
        // Constant 15 << 20 | 15 << 4, which is 0xF000F0, whatever partialTick is.
        return 15 << 20 | 15 << 4;
    }

    @Override
    public ParticleRenderType m_7556_()
    {
        return PARTICLE_SHEET_ADDITIVE;
    }

    private static final ParticleRenderType PARTICLE_SHEET_ADDITIVE = new ParticleRenderType() {
        public void m_6505_(BufferBuilder buffer, TextureManager textureManager) {
            Minecraft.m_91087_().f_91063_.m_109154_().m_109896_();
            RenderSystem.enableBlend();
            RenderSystem.depthMask(false);
            // Source color times source alpha is added to what is already drawn, so overlapping
            // lasers brighten instead of covering each other; depthMask(false) above keeps them
            // from hiding one another through the depth buffer.
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA.value, GlStateManager.DestFactor.ONE.value);
            RenderSystem.enableCull();
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            RenderSystem.enableDepthTest();
            // Quads are begun here and finished in m_6294_, so all particles of this render type
            // are batched between these two calls.
            buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }
        public void m_6294_(Tesselator tessellator) {
            tessellator.m_85914_();
        }
        @Override
        public String toString() {
            return "PARTICLE_SHEET_ADDITIVE";
        }
    };

    @Override
    public void m_6257_(double x, double y, double z)
    {
        super.m_6257_(x, y, z);
    }

    @Override
    public void m_5989_()
    {
        super.m_5989_();
        Vec3 moveVec = new Vec3(this.f_107215_, this.f_107216_, this.f_107217_);
        AABB box = m_107277_();
        box.m_82383_(moveVec);
        // A result different from moveVec means the move through f_107208_ was altered, so the
        // particle calls m_107274_ and skips the color and frame updates for this tick.
        Vec3 allowedMove = Entity.m_198894_(null, moveVec, box, f_107208_, List.of());
        if(!allowedMove.equals(moveVec)) {
            m_107274_();
            return;
        }

        if(this.f_107663_>0) {
            // At half life progress 0.5 gives darkFactor 0.5 and brightnessFactor 1.25, so each
            // channel is 0.625 of its initial value; at full life darkFactor stops at 0.1 and the
            // product is 0.1 × 1.5 = 0.15.
            float progress = (float) this.f_107224_ / this.f_107225_;
            float darkFactor = Math.max(0.1F, 1.0F - progress);
            float newRed = this.initialRed * darkFactor;
            float newGreen = this.initialGreen * darkFactor;
            float newBlue = this.initialBlue * darkFactor;
            float brightnessFactor = 1.0F + progress * 0.5F;
            newRed *= brightnessFactor;
            newGreen *= brightnessFactor;
            newBlue *= brightnessFactor;

            this.m_107253_(newRed, newGreen, newBlue);
        }
        // The frame runs from 1 to 10 across the life: with f_107225_ 15 the step is 15/9.6 =
        // 1.5625, so f_107224_ 6 gives 3.84 + 1, truncated to frame 4.
        m_108337_(spriteSet.m_5819_((int) ((this.f_107224_ / (this.f_107225_/9.6))%10+1), 10));
    }

}
