/*
 * Defines a particle with f_107231_ and f_107226_ set to zero that keeps the spawn velocity and
 * steps through ten frames of its SpriteSet as f_107224_ grows against f_107225_. The nested
 * provider's m_6966_ creates one per call from the SpriteSet it holds.
 */
package com.norvador.kimetsu.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class MistParticles extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public static MistParticles.BigBloodParticleProvider provider(SpriteSet spriteSet) {
        return new MistParticles.BigBloodParticleProvider(spriteSet);
    }

    public static class BigBloodParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public BigBloodParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed,
                                double ySpeed, double zSpeed) {
            return new MistParticles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected MistParticles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        super.m_108335_(spriteSet);
        this.f_107215_ = vx + 0.0;
        this.f_107216_ = vy + 0.0;
        this.f_107217_ = vz + 0.0;


        // m_107250_ gets a fixed 2 on both arguments, separate from f_107663_, which is set next
        // to 0.2 plus a random float.
        this.m_107250_(2f, 2f);
        this.f_107663_ = 0.2f + (this.f_107223_.m_188501_() * 1.0F);
        // f_107225_ is 11 to 20, or 10 if Math.random() returns exactly 0.
        this.f_107225_ = (int)(Math.ceil(Math.random() * 10)) + 10;

        this.f_107231_ = 0;
        this.f_107226_ = 0;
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


    /**
     * With f_107225_ = 20 the divisor is about 2.08, so f_107224_ 10 gives (int)(4.8 + 1) = 5 and
     * 20 gives 10.
     */
    public void m_5989_() {
        super.m_5989_();

        // 経過時間に応じてテクスチャを切り替える
        this.m_108337_(spriteSet.m_5819_((int)(this.f_107224_ / (this.f_107225_ / 9.6D) % 10.0D + 1.0D), 10));

    }
}
