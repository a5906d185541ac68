/*
 * Defines a particle whose size and f_107663_ come from one random draw, and whose frame advances
 * through ten sprites of its SpriteSet on each m_5989_ call. The nested provider's m_6966_ creates
 * one particle per call from the set it was built with; the type argument is never read.
 */
package com.norvador.kimetsu.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class BombParticles extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public static BombParticles.BigBloodParticleProvider provider(SpriteSet spriteSet) {
        return new BombParticles.BigBloodParticleProvider(spriteSet);
    }

    public static class BigBloodParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public BigBloodParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed,
                                double ySpeed, double zSpeed) {
            return new BombParticles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected BombParticles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        super.m_108335_(spriteSet);
        this.f_107215_ = vx + 0.0;
        this.f_107216_ = vy + 0.0;
        this.f_107217_ = vz + 0.0;


        // f_107663_ is 1 plus a random float, and that same value is passed as both m_107250_
        // arguments, so the two always match.
        this.f_107663_ = 1.f + (this.f_107223_.m_188501_() * 1.0F);
        this.m_107250_(this.f_107663_, this.f_107663_);
        // ceil(Math.random() * 5) is 1 to 5 unless Math.random() returns exactly 0, so f_107225_
        // is 11 to 15, or 10 in that case.
        this.f_107225_ = (int)(Math.ceil(Math.random() * 5)) + 10;

        this.f_107231_ = this.f_107223_.m_188503_(360);
        this.f_107204_ = this.f_107231_;
        this.m_108339_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public int m_6355_(float partialTick) {
        // Returns the same constant whatever partialTick is.
        return 0xF000F0;
    }

    /**
     * With f_107225_ = 12 the divisor is 1.25, so f_107224_ 6 gives (int)(4.8 + 1) = 5.
     */
    public void m_5989_() {
        super.m_5989_();

        // 経過時間に応じてテクスチャを切り替える
        this.m_108337_(spriteSet.m_5819_((int)(this.f_107224_ / (this.f_107225_ / 9.6D) % 10.0D + 1.0D), 10));

    }
}
