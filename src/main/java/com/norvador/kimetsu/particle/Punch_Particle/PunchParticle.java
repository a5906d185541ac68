/*
 * A client-side punch particle drawn as a flat textured quad whose orientation is fixed by yRot
 * and xRot rather than turned toward the camera. Each frame m_5744_ emits that quad twice through
 * renderFromRotation, which builds a rotation, places four camera-relative corners and writes them
 * with the particle's color and a constant light value. Each tick advances through ten sprite
 * frames spread over the particle's lifetime.
 */
package com.norvador.kimetsu.particle.Punch_Particle;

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

public class PunchParticle extends TextureSheetParticle
{
    /**
     * Angles in degrees, fixed at creation and used every frame to orient the quad.
     */
    private final float yRot, xRot;

    private final SpriteSet spriteSet;

    public static PunchParticleProvider provider(SpriteSet spriteSet)
    {
        return new PunchParticleProvider(spriteSet);
    }

    public static class PunchParticleProvider implements ParticleProvider<PunchParticleOptions>
    {
        private final SpriteSet spriteSet;

        public PunchParticleProvider(SpriteSet sprite)
        {
            this.spriteSet = sprite;
        }

        @Override
        public Particle m_6966_(PunchParticleOptions data, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed)
        {
            return new PunchParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet,data.yrot, data.xrot,data.r, data.g, data.b, data.size);
        }
    }
    protected PunchParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet, float yRot, float xRot, float R, float G, float B, float size)
    {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        this.m_108335_(spriteSet);
        this.f_107215_ = vx + (0);
        this.f_107216_ = vy + (0);
        this.f_107217_ = vz + (0);
        m_107250_(1, 1);
        this.f_107663_ = size;
        this.f_107225_ = 7 + world.f_46441_.m_188503_(7);
        this.f_107204_ = world.f_46441_.m_188501_() * 360F;
        this.f_107231_ = this.f_107204_;
        this.f_107226_ = 0.0f;
        this.f_107219_ = true;
        m_108339_(spriteSet);
        this.yRot=yRot;
        this.xRot=xRot;
        this.f_107227_ = R;  // Rouge
        this.f_107228_ = G;  // Vert
        this.f_107229_ = B;
    }

    @Override
    public int m_6355_(float partialTick)
    {
        return 15 << 20 | 15 << 4;
    }

    @Override
    public ParticleRenderType m_7556_()
    {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_()
    {
        super.m_5989_();
        // Same frame formula as the laser particle: with f_107225_ 7 the step is 7/9.6 ≈ 0.729, so
        // f_107224_ 3 gives about 4.11 + 1, truncated to frame 5.
        m_108337_(spriteSet.m_5819_((int) ((this.f_107224_ / (this.f_107225_/9.6))%10+1), 10));
    }

    @Override
    public void m_5744_(VertexConsumer vertexBuilder, Camera renderInfo, float partialTick) {
        // The two calls turn the quad in opposite directions about its local Y axis, giving the
        // two faces of one plane so the punch shows from either side.
        this.renderFromRotation(vertexBuilder, renderInfo, partialTick, this.yRot, this.xRot, true);

        this.renderFromRotation(vertexBuilder, renderInfo, partialTick, this.yRot, this.xRot, false);
    }

    private void renderFromRotation(VertexConsumer vertexBuilder, Camera renderInfo, float partialTick, float yRot, float xRot, boolean mirror) {
        Vec3 pos = renderInfo.m_90583_();
        // Camera-relative position: Mth.m_14139_ of partialTick with the two stored coordinates on
        // each axis, minus the camera's coordinate, so vertex values stay small.
        float x = (float)(Mth.m_14139_(partialTick, this.f_107209_, this.f_107212_) - pos.m_7096_());
        float y = (float)(Mth.m_14139_(partialTick, this.f_107210_, this.f_107213_) - pos.m_7098_());
        float z = (float)(Mth.m_14139_(partialTick, this.f_107211_, this.f_107214_) - pos.m_7094_());
        Quaternionf quaternion = new Quaternionf(0F, 0F, 0F, 1F);
        // yRot 0 gives a 90 degree turn; JOML multiplies each rotate call on the right, so a
        // vertex is turned by the mirror step first, then by xRot about Z, then by this yaw.
        quaternion.rotateY((float)Math.toRadians(-yRot + 90F));
        quaternion.rotateZ((float)Math.toRadians(xRot));
        if (mirror) {
            quaternion.rotateY((float)Math.PI / 2F);
        } else {
            quaternion.rotateY((float)-Math.PI / 2F);
        }

        Vector3f vertex1 = new Vector3f(-1.0F, -1.0F, 0.0F);
        vertex1.rotate(quaternion);
        // Corners sit at ±1, so after scaling by particleSize the quad is twice particleSize wide.
        Vector3f[] vertices = new Vector3f[]{new Vector3f(-1.0F, -1.0F, 0.0F), new Vector3f(-1.0F, 1.0F, 0.0F), new Vector3f(1.0F, 1.0F, 0.0F), new Vector3f(1.0F, -1.0F, 0.0F)};
        float particleSize = this.m_5902_(partialTick);

        for(int i = 0; i < 4; ++i) {
            Vector3f vector3f = vertices[i];
            vector3f.rotate(quaternion);
            vector3f.mul(particleSize);
            vector3f.add(x, y, z);
        }

        // The mirrored face is turned half a circle from the other, which swaps left and right;
        // swapping the U bounds cancels that so the texture keeps the same world orientation on
        // both faces.
        float minU = mirror ? this.m_5952_() : this.m_5970_();
        float maxU = mirror ? this.m_5970_() : this.m_5952_();
        float minV = this.m_5951_();
        float maxV = this.m_5950_();
        int light = this.m_6355_(partialTick);
        // Each vertex is written as position, texture coordinate, color with f_107230_ as alpha,
        // light, then m_5752_ to end it; corners go in order 0 to 3 around the quad.
        vertexBuilder.m_5483_(vertices[0].x(), vertices[0].y(), vertices[0].z()).m_7421_(maxU, maxV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        vertexBuilder.m_5483_(vertices[1].x(), vertices[1].y(), vertices[1].z()).m_7421_(maxU, minV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        vertexBuilder.m_5483_(vertices[2].x(), vertices[2].y(), vertices[2].z()).m_7421_(minU, minV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        vertexBuilder.m_5483_(vertices[3].x(), vertices[3].y(), vertices[3].z()).m_7421_(minU, maxV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
    }
}
