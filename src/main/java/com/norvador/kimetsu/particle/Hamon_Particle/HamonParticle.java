/*
 * A water ripple: a textured square laid at the orientation the caster faced (yaw yRot, pitch
 * xRot), drawn from both sides, that spreads out and fades over its short life while stepping
 * through ten sprite frames. HamonParticleProvider builds each one from HamonParticleOptions.
 */
package com.norvador.kimetsu.particle.Hamon_Particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class HamonParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    private final float yRot;
    private final float xRot;

    public static HamonParticleProvider provider(SpriteSet spriteSet) {
        return new HamonParticleProvider(spriteSet);
    }

    public static class HamonParticleProvider implements ParticleProvider<HamonParticleOptions> {
        private final SpriteSet spriteSet;

        public HamonParticleProvider(SpriteSet sprite) {
            this.spriteSet = sprite;
        }

        @Override
        public Particle m_6966_(HamonParticleOptions data, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new HamonParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet, data.yrot, data.xrot, data.size);
        }
    }

    protected HamonParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet, float yRot, float xRot, float size) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        m_108335_(spriteSet);
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        this.m_107250_(size, size);
        this.f_107663_ = size;
        this.f_107225_ = 8 + world.f_46441_.m_188503_(4);
        this.f_107226_ = 0.0F;
        this.f_107219_ = false;
        m_108339_(spriteSet);
        this.yRot = yRot;
        this.xRot = xRot;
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
        // The ring spreads by a tenth of its size each tick and fades to nothing at the end of life.
        this.f_107663_ *= 1.1F;
        this.f_107230_ = Math.max(0.0F, 1.0F - (float) this.f_107224_ / (float) this.f_107225_);
        m_108337_(this.spriteSet.m_5819_((int) (this.f_107224_ / (this.f_107225_ / 9.6) % 10.0) + 1, 10));
    }

    @Override
    public void m_5744_(VertexConsumer vertexBuilder, Camera renderInfo, float partialTick) {
        renderFace(vertexBuilder, renderInfo, partialTick, true);
        renderFace(vertexBuilder, renderInfo, partialTick, false);
    }

    /**
     * One face of the square: unit corners turned by the stored yaw and pitch (plus a half turn
     * for the back face), scaled by m_5902_ and placed relative to the camera.
     */
    private void renderFace(VertexConsumer vertexBuilder, Camera renderInfo, float partialTick, boolean front) {
        Vec3 cam = renderInfo.m_90583_();
        float x = (float) (Mth.m_14139_(partialTick, this.f_107209_, this.f_107212_) - cam.m_7096_());
        float y = (float) (Mth.m_14139_(partialTick, this.f_107210_, this.f_107213_) - cam.m_7098_());
        float z = (float) (Mth.m_14139_(partialTick, this.f_107211_, this.f_107214_) - cam.m_7094_());
        Quaternionf rotation = new Quaternionf()
                .rotateY((float) Math.toRadians(-yRot))
                .rotateX((float) Math.toRadians(xRot))
                .rotateY(front ? 0.0F : (float) Math.PI);

        Vector3f[] corners = {new Vector3f(-1.0F, -1.0F, 0.0F), new Vector3f(-1.0F, 1.0F, 0.0F), new Vector3f(1.0F, 1.0F, 0.0F), new Vector3f(1.0F, -1.0F, 0.0F)};
        float size = this.m_5902_(partialTick);
        for (Vector3f corner : corners) {
            corner.rotate(rotation).mul(size).add(x, y, z);
        }

        float u0 = front ? this.m_5970_() : this.m_5952_();
        float u1 = front ? this.m_5952_() : this.m_5970_();
        float v0 = this.m_5951_();
        float v1 = this.m_5950_();
        int light = this.m_6355_(partialTick);
        float[][] uv = {{u1, v1}, {u1, v0}, {u0, v0}, {u0, v1}};
        for (int i = 0; i < 4; i++) {
            vertexBuilder.m_5483_(corners[i].x(), corners[i].y(), corners[i].z()).m_7421_(uv[i][0], uv[i][1])
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        }
    }
}
