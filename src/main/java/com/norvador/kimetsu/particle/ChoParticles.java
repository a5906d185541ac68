/*
 * Defines a particle that draws its own square through m_5744_, turned by yRot and xRot, which
 * m_5989_ advances each call along with a spin of f_107231_, a random velocity drift and a step
 * through ten frames of its SpriteSet. Each draw emits the square twice, with Mirror true and
 * false, turned 180 degrees apart about the local Y axis so it shows from both sides. The nested
 * provider creates one per m_6966_ call.
 */
package com.norvador.kimetsu.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ChoParticles extends TextureSheetParticle {
    private final SpriteSet spriteSet;
    /**
     * Added to f_107231_ on every m_5989_ call; a random float minus 0.5, fixed per particle.
     */
    private float spinSpeed;


    public float yRot;//Y軸の回転
    public float xRot;//X軸の回転
    public float yRotSpeed;//Y軸の回転速度
    public float xRotSpeed;//X軸の回転速度

    public static ChoParticles.BigBloodParticleProvider provider(SpriteSet spriteSet) {
        return new ChoParticles.BigBloodParticleProvider(spriteSet);
    }

    public static class BigBloodParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public BigBloodParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed,
                                double ySpeed, double zSpeed) {
            return new ChoParticles(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected ChoParticles(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        super.m_108335_(spriteSet);
        this.f_107215_ = vx + 0.0;
        this.f_107216_ = vy + 0.0;
        this.f_107217_ = vz + 0.0;


        this.m_107250_(this.f_107663_, this.f_107663_);
        this.f_107225_ = (int)(Math.ceil(Math.random() * 5)) + 10;

        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;

        // These assignments replace the size and f_107225_ set just above: f_107663_ becomes 0.1
        // plus 0.2 times a random float and feeds both m_107250_ arguments.
        this.f_107663_ = 0.1f + this.f_107223_.m_188501_() * 0.2f;
        this.m_107250_(this.f_107663_, this.f_107663_);

        this.f_107225_ = (int)(Math.ceil(Math.random() * 5)) + 10;

        this.f_107231_ = this.f_107223_.m_188501_() * 360f;
        this.f_107204_ = this.f_107231_;
        this.spinSpeed = (this.f_107223_.m_188501_() - 0.5f) * 1.0F;

        this.yRot = this.f_107223_.m_188501_() * 360f; // ランダムな初期Y軸回転角度を設定する
        this.xRot = this.f_107223_.m_188501_() * 360f; // ランダムな初期X軸回転角度を設定する

        this.yRotSpeed = (this.f_107223_.m_188501_() - 0.5f) * 20.0F; // ランダムなY軸回転速度を設定する
        // Unlike yRotSpeed this is fixed, so xRot grows by 40 per call and passes a full 360 every
        // 9 calls.
        this.xRotSpeed = 40f;


        this.f_107226_ = 0.0F;
        this.m_108339_(spriteSet);

    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107432_;
    }

    @Override
    public int m_6355_(float partialTick) {
        // Same value for any partialTick; renderFromRotation reads it once per pass and writes it
        // on all four vertices.
        return 0xF000F0;
    }

    public void m_5989_() {
        super.m_5989_();

        // The copy runs before the increment, so f_107204_ ends each call one spinSpeed step
        // behind f_107231_.
        this.f_107204_ = this.f_107231_;
        this.f_107231_ += this.spinSpeed;
        this.yRot += this.yRotSpeed;
        this.xRot += this.xRotSpeed;//これがないと傾かない

        // Each velocity component gets (random - 0.5) * 0.01 added per call, on top of whatever
        // super.m_5989_ left in it.
        this.f_107215_ += (this.f_107223_.m_188501_() - 0.5f) * 0.01;
        this.f_107216_ += (this.f_107223_.m_188501_() - 0.5f) * 0.01;
        this.f_107217_ += (this.f_107223_.m_188501_() - 0.5f) * 0.01;

        // 経過時間に応じてテクスチャを切り替える
        this.m_108337_(spriteSet.m_5819_((int)(this.f_107224_ / (this.f_107225_ / 9.6D) % 10.0D + 1.0D), 10));

    }

    /**
     * Both passes use the same yRot and xRot; Mirror only changes the last Y turn and which u
     * value goes to which side.
     */
    public void m_5744_(VertexConsumer vertexBuilder, Camera renderInfo, float partialTick) {
        //1回目の描画
        this.renderFromRotation(vertexBuilder, renderInfo, partialTick, this.yRot, xRot, true);
        //2回目の描画
        this.renderFromRotation(vertexBuilder, renderInfo, partialTick, this.yRot, xRot, false);
    }

    /**
     * x, y and z take Mth.m_14139_ of partialTick and a pair of position fields, minus the
     * matching component of the Vec3 from renderInfo; they are added to every corner last.
     */
    private void renderFromRotation(VertexConsumer vertexBuilder, Camera renderInfo, float partialTick, float yRot, float xRot, boolean Mirror) {
        Vec3 cam = renderInfo.m_90583_();
        float x = (float)(Mth.m_14139_(partialTick, this.f_107209_, this.f_107212_) - cam.m_7096_());
        float y = (float)(Mth.m_14139_(partialTick, this.f_107210_, this.f_107213_) - cam.m_7098_());
        float z = (float)(Mth.m_14139_(partialTick, this.f_107211_, this.f_107214_) - cam.m_7094_());

        //クォータニオンの作成
        Quaternionf quaternion = new Quaternionf(0.0F, 0.0F, 0.0F, 1.0F);

        //Y軸回転->Z軸回転の順に回転させる Rotは角度(degrees)
        quaternion.rotateY((float) Math.toRadians(-yRot + 90)); // Y軸回転を適用
        quaternion.rotateZ((float) Math.toRadians(xRot)); // Z軸回転を適用

        //MirrorがTrueなら90度、Falseなら-90度回転させる
        if (Mirror) {
            // The +90 and -90 turns differ by 180 degrees about Y, so the two passes give the same
            // square facing opposite ways.
            quaternion.rotateY((float) Math.toRadians(90)); // Y軸回転を適用
        } else {
            quaternion.rotateY((float) Math.toRadians(-90)); // Y軸回転を適用
        }

        //スラッシュの起点
        Vector3f vector3f1 = new Vector3f(-1.0F, -1.0F, 0.0F);
        vector3f1.rotate(quaternion);

        //左下左上右上右下
        Vector3f[] vertices = new Vector3f[]{
                new Vector3f(-1.0F, -1.0F, 0.0F),
                new Vector3f(-1.0F, 1.0F, 0.0F),
                new Vector3f(1.0F, 1.0F, 0.0F),
                new Vector3f(1.0F, -1.0F, 0.0F)
        };



        float particleSize = this.m_5902_(partialTick);

        for(int i = 0; i < 4; ++i) {
            Vector3f vertex = vertices[i];
            vertex.rotate(quaternion);
            // Corners start at ±1, so the square ends up 2 * particleSize across; rotating before
            // scaling and translating last keeps it centred on (x, y, z).
            vertex.mul(particleSize);
            vertex.add(x, y, z);
        }

        float minU, maxU, maxV, minV;

        // The u values swap between passes while the 180-degree turn mirrors local x, so both
        // passes put the same u on the same world-space edge.
        if(Mirror) {
            minU = this.m_5952_();
            maxU = this.m_5970_();
            minV = this.m_5951_();
            maxV = this.m_5950_();
        }else{
            minU = this.m_5970_();
            maxU = this.m_5952_();
            minV = this.m_5951_();
            maxV = this.m_5950_();
        }
        int light = this.m_6355_(partialTick);

        // v is maxV on the corners with local y = -1 and minV on those with y = 1; every vertex
        // also carries f_107227_ to f_107230_ and light.
        vertexBuilder.m_5483_(vertices[0].x(), vertices[0].y(), vertices[0].z()).m_7421_(maxU, maxV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();

        vertexBuilder.m_5483_(vertices[1].x(), vertices[1].y(), vertices[1].z()).m_7421_(maxU, minV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();

        vertexBuilder.m_5483_(vertices[2].x(), vertices[2].y(), vertices[2].z()).m_7421_(minU, minV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();

        vertexBuilder.m_5483_(vertices[3].x(), vertices[3].y(), vertices[3].z()).m_7421_(minU, maxV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();

    }
}
