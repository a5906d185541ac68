/*
 * A tinted puff of flame fog. The provider copies the colour and size out of
 * FlameFogParticleOptions. Each m_5989_ runs the parent step (the puff keeps its spawn velocity,
 * slowed by friction, and drifts upward), swells the quad, fades it out over its life and steps
 * through ten sprite frames.
 */
package com.norvador.kimetsu.particle.Flame_Fog;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

public class FlameFogParticles extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public static FlameFogParticleProvider provider(SpriteSet spriteSet) {
        return new FlameFogParticleProvider(spriteSet);
    }

    public static class FlameFogParticleProvider implements ParticleProvider<FlameFogParticleOptions> {
        private final SpriteSet spriteSet;

        public FlameFogParticleProvider(SpriteSet sprite) {
            this.spriteSet = sprite;
        }

        @Override
        public Particle m_6966_(FlameFogParticleOptions data, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new FlameFogParticles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet, data.color.x(), data.color.y(), data.color.z(), data.size);
        }
    }

    protected FlameFogParticles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet, float red, float green, float blue, float size) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        m_108335_(spriteSet);
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        this.m_107250_(1.0F, 1.0F);
        // Each puff gets 75% to 125% of the requested size, so a cloud of them looks uneven.
        this.f_107663_ = size * (0.75F + this.f_107223_.m_188501_() * 0.5F);
        this.f_107225_ = 10 + world.f_46441_.m_188503_(10);
        this.f_107204_ = world.f_46441_.m_188501_() * 360.0F;
        this.f_107231_ = this.f_107204_;
        // Negative gravity: the fog rises slowly like smoke.
        this.f_107226_ = -0.1F;
        this.f_107219_ = true;
        m_108339_(spriteSet);
        this.m_107253_(red, green, blue);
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
        this.f_107663_ *= 1.03F;
        this.f_107230_ = Math.max(0.0F, 1.0F - (float) this.f_107224_ / (float) this.f_107225_);
        this.m_108337_(this.spriteSet.m_5819_((int) (this.f_107224_ / (this.f_107225_ / 9.6) % 10 + 1), 10));
    }
}
