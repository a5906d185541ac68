/*
 * A particle built by its provider from a spawn position and three speeds, with random f_107663_,
 * f_107225_ and f_107231_ drawn once in the constructor. Unlike its siblings, it rewrites
 * f_107227_, f_107228_ and f_107229_ on every update before selecting the spriteSet entry.
 */
package com.norvador.kimetsu.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class Thunder2Particles extends TextureSheetParticle{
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
            return new Thunder2Particles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected Thunder2Particles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        m_108335_(spriteSet);
        this.f_107215_ = vx + 0.0D;
        this.f_107216_ = vy + 0D;
        this.f_107217_ = vz + 0.0D;
        this.m_107250_(2.0F,2.0F);
        this.f_107663_ = 1.0F * (this.f_107223_.m_188501_() + 1.0F);
        // Math.random() lies in [0, 1), so the ceiling is 0 to 8 and f_107225_ ends between 8 and
        // 16. The value 8 needs a draw of exactly zero, so in practice it is 9 to 16.
        this.f_107225_ = (int) Math.ceil((Math.random() * 8)) + 8;
        this.f_107231_ = this.f_107223_.m_188503_(360);
        this.f_107204_ = this.f_107231_;

        // These starting values match the triple m_5989_ sets when f_107224_ is a multiple of 3.
        this.f_107226_ = 0.0F;
        this.f_107227_ = 1.0F;
        this.f_107228_ = 0.0F;
        this.f_107229_ = 0.0F;

        m_108339_(spriteSet);
    }

    @Override
    public int m_6355_(float partialTick) {
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        // Returns f_107432_, where the other particles in this package return f_107431_.
        return ParticleRenderType.f_107432_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The triple (1, 0, 0) is set when f_107224_ is 0, 3, 6 and so on. On the two updates in
        // between it is (0, 0.8, 1), so the pattern repeats every three updates.
        if(this.f_107224_%3==0) {
        	this.f_107227_=1.0F;
        	this.f_107228_ = 0;
        	this.f_107229_ = 0;
        } else {
        	this.f_107227_ = 0;
        	this.f_107228_ = 0.8F;
        	this.f_107229_ = 1.0F;
        }
        
        // Example: with f_107225_ = 16 the divisor is 16 / 9.6, about 1.667. At f_107224_ = 10 the
        // quotient is 6.0, so the first argument is 6 + 1 = 7.
        this.m_108337_(this.spriteSet.m_5819_((int) (this.f_107224_ / (this.f_107225_ / 9.6) % 10 + 1), 10));
    }
}
