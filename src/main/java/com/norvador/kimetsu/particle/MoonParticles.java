/*
 * Defines a particle that spins f_107231_ by a random per-particle step on each m_5989_ call,
 * advances yRot and xRot by their speeds, and steps through ten frames of its SpriteSet. The
 * nested provider's m_6966_ creates one per call with the SpriteSet it holds. Unlike ChoParticles
 * it keeps the inherited drawing and m_6355_.
 */
package com.norvador.kimetsu.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class MoonParticles extends TextureSheetParticle {
    private final SpriteSet spriteSet;
    /**
     * Step added to f_107231_ on each m_5989_ call: a random float minus 0.5, fixed once in the
     * constructor.
     */
    private float spinSpeed;


    public float yRot;//Y軸の回転
    public float xRot;//X軸の回転
    public float yRotSpeed;//Y軸の回転速度
    public float xRotSpeed;//X軸の回転速度

    public static MoonParticles.BigBloodParticleProvider provider(SpriteSet spriteSet) {
        return new MoonParticles.BigBloodParticleProvider(spriteSet);
    }

    public static class BigBloodParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public BigBloodParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed,
                                double ySpeed, double zSpeed) {
            return new MoonParticles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected MoonParticles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        super.m_108335_(spriteSet);
        this.f_107215_ = vx + 0.0;
        this.f_107216_ = vy + 0.0;
        this.f_107217_ = vz + 0.0;

        this.m_107250_(0.3F, 0.3F);
        // f_107663_ is 0.4 times (1 plus a random float), so a draw of 0.5 gives 0.6; m_107250_
        // above keeps a fixed 0.3.
        this.f_107663_ = 0.4F * (1.0F + this.f_107223_.m_188501_());

        this.f_107225_ = (this.f_107223_.m_188503_(20) + 10);

        this.f_107231_ = this.f_107223_.m_188501_() * 360f;
        this.f_107204_ = this.f_107231_;
        this.spinSpeed = (this.f_107223_.m_188501_() - 0.5f) * 1.0F;

        this.yRot = this.f_107223_.m_188501_() * 360f; // ランダムな初期Y軸回転角度を設定する
        this.xRot = this.f_107223_.m_188501_() * 360f; // ランダムな初期X軸回転角度を設定する

        this.yRotSpeed = (this.f_107223_.m_188501_() - 0.5f) * 20.0F; // ランダムなY軸回転速度を設定する
        // xRot gains a fixed 40 per call, so it passes 360 after 9 calls, while yRotSpeed differs
        // per particle.
        this.xRotSpeed = 40f;



        this.m_108339_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public void m_5989_() {
        super.m_5989_();

        // The copy comes before the increment, so f_107204_ ends each call one spinSpeed step
        // behind f_107231_.
        this.f_107204_ = this.f_107231_;
        this.f_107231_ += this.spinSpeed;
        this.yRot += this.yRotSpeed;
        this.xRot += this.xRotSpeed;//これがないと傾かない

        // 経過時間に応じてテクスチャを切り替える
        this.m_108337_(spriteSet.m_5819_((int)(this.f_107224_ / (this.f_107225_ / 9.6D) % 10.0D + 1.0D), 10));

    }

}
