/*
 * Client-side particle that draws a tinted, textured square as two opposite-facing quads at a
 * fixed orientation. A flag reverses the texture's horizontal direction on both faces.
 * ZangekiParticleProvider builds each particle from ZangekiParticleOptions, passing the angles,
 * size, direction flag and R, G, B tint. The constructor fixes these for the particle's life,
 * m_5989_ only advances a ten-frame sprite animation, and m_5744_ emits the front and back quads
 * through renderFromRotation. Unlike VoiceParticle, it neither jitters nor grows after
 * construction.
 */
package com.norvador.kimetsu.particle.Zangeki_Particle;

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

public class ZangekiParticle extends TextureSheetParticle {


    private final float yRot;
    private final float xRot;
    private final boolean right;
    /**
     * Kept for m_5989_, which picks a new frame from it on every call.
     */
    private final SpriteSet spriteSet;

    public static ZangekiParticle.ZangekiParticleProvider provider(SpriteSet spriteSet) {
        return new ZangekiParticle.ZangekiParticleProvider(spriteSet);
    }

    @Override
    public int m_6355_(float partialTick) {
        // Returns one constant whatever partialTick is; renderFromRotation writes it into each
        // vertex.
        return 15728880;
    }



    public static class ZangekiParticleProvider implements ParticleProvider<ZangekiParticleOptions> {
        private final SpriteSet spriteSet;
        public ZangekiParticleProvider(SpriteSet sprite) {
            this.spriteSet = sprite;
        }

        @Override
        public Particle m_6966_(ZangekiParticleOptions data, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // Passes yrot and xrot in the order the constructor declares them, followed by the
            // flag and the tint channels.
            return new ZangekiParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet, data.yrot, data.xrot, data.size, data.right, data.R, data.G, data.B);
        }
    }
    protected ZangekiParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet, float yRot, float xRot, float size, boolean right, float R, float G, float B) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        m_108335_(spriteSet);

        this.f_107215_ = vx + 0.0D;
        this.f_107216_ = vy + 0.0D;
        this.f_107217_ = vz + 0.0D;
        // m_107250_ always gets 1 by 1 here; the requested size goes only to f_107663_.
        this.m_107250_(1f, 1f);
        this.f_107663_ = size;




        // A base of 3 plus a random value bounded by 3, against VoiceParticle's base of 7. The
        // frame formula divides by this value, so the ten frames pass faster.
        this.f_107225_ = 3 + world.f_46441_.m_188503_(3);
        this.f_107226_ = 0f;
        this.f_107219_ = true;

        m_108339_(spriteSet);
        this.yRot = yRot;
        this.xRot = xRot;
        this.right = right;



        // The tint is copied straight into f_107227_ to f_107229_, which every vertex then
        // carries. f_107230_ stays as the base class left it.
        this.f_107227_ = R;
        this.f_107228_ = G;
        this.f_107229_ = B;
    }


    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Same formula as VoiceParticle. With f_107225_ = 4 the divisor is about 0.417, so at
        // f_107224_ = 2 the index is (int)4.8 + 1 = 5. The % 10 keeps it between 1 and 10.
        m_108337_(this.spriteSet.m_5819_(((int) (this.f_107224_ / (this.f_107225_ / 9.6) % 10.0) + 1), 10));
    }

    @Override
    public void m_5744_(VertexConsumer vertexBuilder, Camera renderInfo, float partialTick) {
        // Both passes share the right flag and differ only in mirror, which gives a front face and
        // a back face.
        renderFromRotation(vertexBuilder, renderInfo, partialTick, yRot, xRot, true, right);
        renderFromRotation(vertexBuilder, renderInfo, partialTick, yRot, xRot, false, right);
    }

    private void renderFromRotation(VertexConsumer vertexBuilder, Camera renderInfo, float partialTick, float yRot, float xRot, boolean mirror, boolean right ) {
        Vec3 cam = renderInfo.m_90583_();
        float x = (float) (Mth.m_14139_(partialTick, this.f_107209_, this.f_107212_) - cam.m_7096_());
        float y = (float) (Mth.m_14139_(partialTick, this.f_107210_, this.f_107213_) - cam.m_7098_());
        float z = (float) (Mth.m_14139_(partialTick, this.f_107211_, this.f_107214_) - cam.m_7094_());
        Quaternionf quaternion = new Quaternionf();
        // Compared with VoiceParticle, xRot is offset by 90 degrees and a half turn about X
        // follows, so equal angles give a differently oriented square.
        quaternion.rotateY((float) Math.toRadians(-yRot + 90.0f));
        quaternion.rotateZ((float) Math.toRadians(xRot + 90.0f));
        quaternion.rotateX((float) Math.toRadians(-180));

        // The opposite quarter-turns about Y differ by a half turn, so the two quads face opposite
        // ways.
        if(mirror) {
            quaternion.rotateY((float)Math.PI/2 );

        } else {
            quaternion.rotateY((float)-Math.PI/2 );
        }


        // Built fresh on each call, because the loop below rotates, scales and offsets these
        // vectors in place.
        Vector3f[] vertices = new Vector3f[]
                {
                        new Vector3f(-1.0F, -1.0F, 0.0F),
                        new Vector3f(-1.0F, 1.0F, 0.0f),
                        new Vector3f(1.0F, 1.0F, 0.0F),
                        new Vector3f(1.0F, -1.0F, 0.0F)
                };


        float particleSize = this.m_5902_(partialTick);

        for (int i = 0; i < 4; ++i) {
            Vector3f vertex = vertices[i];
            vertex.rotate(quaternion);
            vertex.mul(particleSize);
            vertex.add(x, y, z);
        }

        // right picks the base U order: true puts m_5952_ on corners 2 and 3, false puts it on
        // corners 0 and 1. The mirror swap below then reverses that; for example, right = true
        // with mirror = true ends with m_5970_ in minU.
        float minU = right ? this.m_5952_() : this.m_5970_();
        float maxU = right ? this.m_5970_(): this.m_5952_();
        float minV = this.m_5951_();
        float maxV = this.m_5950_();

        // the back face uses the texture flipped horizontally
        if (mirror) {
            float tmp = minU;
            minU = maxU;
            maxU = tmp;
        }

        int light = this.m_6355_(partialTick);
        // Corner order and V assignment match VoiceParticle: maxV goes on corners 0 and 3, minV
        // on corners 1 and 2.
        vertexBuilder.m_5483_(vertices[0].x(), vertices[0].y(), vertices[0].z()).m_7421_(maxU, maxV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        vertexBuilder.m_5483_(vertices[1].x(), vertices[1].y(), vertices[1].z()).m_7421_(maxU, minV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        vertexBuilder.m_5483_(vertices[2].x(), vertices[2].y(), vertices[2].z()).m_7421_(minU, minV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        vertexBuilder.m_5483_(vertices[3].x(), vertices[3].y(), vertices[3].z()).m_7421_(minU, maxV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
    }
}
