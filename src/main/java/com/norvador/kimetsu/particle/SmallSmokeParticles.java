/*
 * A particle whose provider is registered against a SimpleParticleType and builds one instance per
 * spawn request from a position and three speeds. The constructor fixes random per-instance values
 * once. Each m_5989_ call runs the parent's update first, then recomputes which spriteSet entry to
 * show from the counters f_107224_ and f_107225_.
 */
package com.norvador.kimetsu.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class SmallSmokeParticles extends TextureSheetParticle {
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
            return new SmallSmokeParticles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected SmallSmokeParticles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        m_108335_(spriteSet);
        this.f_107215_ = vx + 0.0D;
        this.f_107216_ = vy + 0D;
        this.f_107217_ = vz + 0.0D;
        this.m_107250_(4.0F, 4.0F);
        // f_107663_ is half of one more than the m_188501_ draw.
        this.f_107663_ = 0.5F * (this.f_107223_.m_188501_() + 1.0F);

        // f_107225_ is m_188503_(8) plus 7. It is also the divisor in the frame formula in
        // m_5989_, so changing it changes how fast the frames cycle.
        this.f_107225_ = this.f_107223_.m_188503_(8) + 7;

        this.f_107231_ = this.f_107223_.m_188503_(360);
        this.f_107204_ = this.f_107231_;

        this.f_107226_ = -0.01F;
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
        // Example: with f_107225_ = 12 the divisor is 1.25, so f_107224_ = 5 gives 4 % 10 + 1 = 5.
        // For non-negative f_107224_ the +1 keeps the first argument between 1 and 10, never 0,
        // with 10 passed as the second.
        this.m_108337_(this.spriteSet.m_5819_((int) (this.f_107224_ / (this.f_107225_ / 9.6) % 10 + 1), 10));
    }
}
