/*
 * Builds a textured particle from a SpriteSet: the static provider method wraps the set in the
 * nested provider, whose m_6966_ makes one particle per call, and each m_5989_ call then picks one
 * of ten frames from that same set.
 */
package com.norvador.kimetsu.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class BloodParticles extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public static BloodParticles.BigBloodParticleProvider provider(SpriteSet spriteSet) {
        return new BloodParticles.BigBloodParticleProvider(spriteSet);
    }

    public static class BigBloodParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public BigBloodParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed,
                                double ySpeed, double zSpeed) {
            return new BloodParticles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected BloodParticles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        super.m_108335_(spriteSet);
        this.f_107215_ = vx + 0.0;
        this.f_107216_ = vy + 0.0;
        this.f_107217_ = vz + 0.0;

        this.m_107250_(0.3F, 0.3F);
        // The 0.3 passed to m_107250_ is fixed, while f_107663_ is 0.4 plus a separate random
        // float from f_107223_.
        this.f_107663_ = 0.4F + this.f_107223_.m_188501_();

        this.f_107225_ = (this.f_107223_.m_188503_(20) + 10);

        this.f_107231_ = this.f_107223_.m_188503_(360);
        this.f_107204_ = this.f_107231_;
        this.f_107226_ = 1.0F;
        this.m_108339_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * The frame index is (int)(f_107224_ / (f_107225_ / 9.6) % 10 + 1); with f_107225_ = 24 the
     * divisor is 2.5, so f_107224_ 0, 12 and 24 give frames 1, 5 and 10, and dividing by 9.6
     * rather than 10 keeps f_107224_ = f_107225_ on frame 10 instead of wrapping back to 1.
     */
    public void m_5989_() {
        super.m_5989_();
        this.f_107204_ = this.f_107231_;

        // 経過時間に応じてテクスチャを切り替える
        this.m_108337_(spriteSet.m_5819_((int)(this.f_107224_ / (this.f_107225_ / 9.6D) % 10.0D + 1.0D), 10));
    }
}
