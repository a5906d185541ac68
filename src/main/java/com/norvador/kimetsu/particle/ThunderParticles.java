/*
 * A particle created by its provider from a spawn position and three speeds. The constructor draws
 * random f_107663_, f_107225_ and f_107231_ values and fixes f_107227_, f_107228_ and f_107229_ at
 * 0.6, 1 and 1, which no later code changes. Each update only runs the parent's logic and then
 * reselects the spriteSet entry.
 */
package com.norvador.kimetsu.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class ThunderParticles extends TextureSheetParticle{
	private final SpriteSet spriteSet;

    public static BigBloodParticleProvider provider(SpriteSet spriteSet) {
        return new BigBloodParticleProvider(spriteSet);
    }


    public static class BigBloodParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public BigBloodParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new ThunderParticles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected ThunderParticles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        m_108335_(spriteSet);
        this.f_107215_ = vx + 0.0D;
        this.f_107216_ = vy + 0D;
        this.f_107217_ = vz + 0.0D;
        this.m_107250_(2.0F,2.0F);
        // f_107663_ equals the m_188501_ draw plus one.
        this.f_107663_ = 1.0F * (this.f_107223_.m_188501_() + 1.0F);
        this.f_107225_ = (int) Math.ceil((Math.random() * 8)) + 8;
        this.f_107231_ = this.f_107223_.m_188503_(360);
        // Both fields start with the same m_188503_(360) value.
        this.f_107204_ = this.f_107231_;

        // f_107226_ is 0 here, whereas the smoke, water and flame cube particles use -0.01, 0.5
        // and -1.
        this.f_107226_ = 0.0F;
        this.f_107227_ = 0.6F;
        this.f_107228_ = 1.0F;
        this.f_107229_ = 1.0F;

        m_108339_(spriteSet);
    }

    @Override
    public int m_6355_(float partialTick) {
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        
        
        // f_107225_ stays between 8 and 16, so the divisor stays between about 0.83 and 1.67. Each
        // first-argument value therefore lasts at most two updates. When f_107225_ is below 9.6
        // some values are skipped: with 8, f_107224_ from 0 to 5 yields 1, 2, 3, 4, 5, 7.
        this.m_108337_(this.spriteSet.m_5819_((int) (this.f_107224_ / (this.f_107225_ / 9.6) % 10 + 1), 10));
    }
}
