/*
 * Defines a particle whose f_107663_ is drawn once and used as both m_107250_ arguments; it starts
 * with the spawn velocity and a random angle, then steps through ten frames of its SpriteSet on
 * each m_5989_ call. Like ChoParticles it uses f_107432_ as its render type. The nested provider
 * creates one per m_6966_ call.
 */
package com.norvador.kimetsu.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class MagmaParticles extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public static MagmaParticles.BigBloodParticleProvider provider(SpriteSet spriteSet) {
        return new MagmaParticles.BigBloodParticleProvider(spriteSet);
    }

    public static class BigBloodParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public BigBloodParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new MagmaParticles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected MagmaParticles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        super.m_108335_(spriteSet);
        this.f_107215_ = vx + 0.0;
        this.f_107216_ = vy + 0.0;
        this.f_107217_ = vz + 0.0;

        // 0.2 plus half of a random float from f_107223_; the value is passed unchanged to
        // m_107250_ on the next line.
        this.f_107663_ = 0.2F + this.f_107223_.m_188501_() * 0.5F;
        this.m_107250_(this.f_107663_, this.f_107663_);
        // f_107225_ is 11 to 15, or 10 if Math.random() returns exactly 0.
        this.f_107225_ = (int)(Math.ceil(Math.random() * 5)) + 10;

        this.f_107231_ = this.f_107223_.m_188503_(360);
        this.f_107204_ = this.f_107231_;
        this.f_107226_ = 1.0F;
        this.m_108339_(spriteSet);

    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107432_;
    }

    @Override
    public int m_6355_(float partialTick) {
        return 0xF000F0;
    }

    /**
     * With f_107225_ = 15 the divisor is 1.5625, so f_107224_ 3 gives (int)(1.92 + 1) = 2 and 15
     * gives (int)(9.6 + 1) = 10.
     */
    public void m_5989_() {
        super.m_5989_();

        // 経過時間に応じてテクスチャを切り替える
        this.m_108337_(spriteSet.m_5819_((int)(this.f_107224_ / (this.f_107225_ / 9.6D) % 10.0D + 1.0D), 10));

    }
}
