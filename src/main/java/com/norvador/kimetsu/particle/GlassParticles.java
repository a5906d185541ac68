/*
 * Defines a particle with a fixed f_107225_ of 40 that adds 1 to f_107231_ on each m_5989_ call,
 * steps through ten frames of its SpriteSet and is cut short once f_107218_ is set. The nested
 * provider builds one per m_6966_ call with the SpriteSet it holds.
 */
package com.norvador.kimetsu.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class GlassParticles extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public static GlassParticles.BigBloodParticleProvider provider(SpriteSet spriteSet) {
        return new GlassParticles.BigBloodParticleProvider(spriteSet);
    }

    public static class BigBloodParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public BigBloodParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed,
                                double ySpeed, double zSpeed) {
            return new GlassParticles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected GlassParticles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        super.m_108335_(spriteSet);
        this.f_107215_ = vx + 0.0;
        this.f_107216_ = vy + 0.0;
        this.f_107217_ = vz + 0.0;


        this.m_107250_(1.f, 1.f);
        // Math.random() is in [0, 1), so f_107663_ falls in [0.01, 0.11), while m_107250_ above
        // gets a fixed 1.
        this.f_107663_ = (float)(0.01 + (Math.random() * 0.1));

        // With 40 the frame divisor is 40 / 9.6, about 4.17, so f_107224_ 0, 20 and 40 give frames
        // 1, 5 and 10.
        this.f_107225_ = 40;

        this.f_107226_ = 1.0F;
        this.m_108339_(spriteSet);
    }

    @Override
    public int m_6355_(float partialTick) {
        return 0xF000F0;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public void m_5989_() {
        super.m_5989_();
        // f_107204_ takes f_107231_ before the increment below, so it stays 1.0 behind after each
        // call.
        this.f_107204_ = this.f_107231_;

        this.f_107231_ += 1.0f;

        // 経過時間に応じてテクスチャを切り替える
        this.m_108337_(spriteSet.m_5819_((int)(this.f_107224_ / (this.f_107225_ / 9.6D) % 10.0D + 1.0D), 10));

        // 着地したら寿命を0にして消す
        if (this.f_107218_) {
            this.m_107257_(0);
        }

    }
}
