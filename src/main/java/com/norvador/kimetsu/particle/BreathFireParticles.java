/*
 * Defines a particle that starts with the spawn velocity, a random angle and a short random
 * f_107225_, then steps through ten frames of its SpriteSet as f_107224_ grows against f_107225_.
 * The nested provider's m_6966_ creates one per call with the SpriteSet it holds.
 */
package com.norvador.kimetsu.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class BreathFireParticles extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public static BreathFireParticles.BigBloodParticleProvider provider(SpriteSet spriteSet) {
        return new BreathFireParticles.BigBloodParticleProvider(spriteSet);
    }

    public static class BigBloodParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public BigBloodParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed,
                                double ySpeed, double zSpeed) {
            return new BreathFireParticles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected BreathFireParticles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        super.m_108335_(spriteSet);
        this.f_107215_ = vx + 0.0;
        this.f_107216_ = vy + 0.0;
        this.f_107217_ = vz + 0.0;


        this.m_107250_(1.f, 1.f);
        // Unlike the fixed 1 given to m_107250_, f_107663_ is just a random float scaled by 1, so
        // it differs per particle.
        this.f_107663_ =  1.f * this.f_107223_.m_188501_();
        // ceil(Math.random() * 10) is 1 to 10 unless Math.random() returns exactly 0, so f_107225_
        // lands in 6 to 15, or 5 in that case.
        this.f_107225_ = (int)(Math.ceil(Math.random() * 10)) + 5;

        // The starting angle draws from the level's f_46441_ source instead of the particle's own
        // f_107223_, and f_107204_ is set to match it.
        this.f_107231_ = world.f_46441_.m_188501_() * 360f;
        this.f_107204_ = this.f_107231_;
        // A small negative value here, where Blood, Glass and Magma set f_107226_ to 1.0F.
        this.f_107226_ = -0.01f;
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

        // 経過時間に応じてテクスチャを切り替える
        this.m_108337_(spriteSet.m_5819_((int)(this.f_107224_ / (this.f_107225_ / 9.6D) % 10.0D + 1.0D), 10));

    }
}
