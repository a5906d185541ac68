/*
 * A particle that its provider creates from a spawn position and three speeds. The constructor
 * sets a fixed m_107250_ size, a random f_107663_, f_107225_ and starting angle, and f_107226_ of
 * 0.5. Each update defers to the parent, then chooses a spriteSet entry from f_107224_ and
 * f_107225_.
 */
package com.norvador.kimetsu.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class WaterParticles extends TextureSheetParticle {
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
            return new WaterParticles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected WaterParticles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        m_108335_(spriteSet);
        this.f_107215_ = vx + 0.0D;
        this.f_107216_ = vy + 0D;
        this.f_107217_ = vz + 0.0D;
        this.m_107250_(4.0F, 4.0F);
        // There is no +1 here, so f_107663_ is just the m_188501_ draw.
        this.f_107663_ = 1.0F * this.f_107223_.m_188501_();
        // f_107225_ is 10 plus the ceiling of Math.random() * 10. That gives 11 to 20 in practice,
        // and 10 only for a draw of exactly zero.
        this.f_107225_ = (int) Math.ceil((Math.random() * 10)) + 10;

        // This value comes from the level's f_46441_ rather than the particle's own f_107223_,
        // scaled by 360.0F as a float.
        this.f_107231_ = world.f_46441_.m_188501_() * 360.0F;
        this.f_107204_ = this.f_107231_;

        this.f_107226_ = 0.5F;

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
        // With f_107225_ at 10 or more the divisor exceeds 1, so no value is skipped. At 20 the
        // divisor is about 2.08, and f_107224_ = 21 gives 10.08, then 0.08 + 1, cast to 1,
        // wrapping back to the start.
        this.m_108337_(this.spriteSet.m_5819_((int) (this.f_107224_ / (this.f_107225_ / 9.6) % 10 + 1), 10));
    }
}
