/*
 * Client-side particle that draws a textured square twice, once per face, at an orientation fixed
 * by two angles, and steps through a ten-frame sprite animation. HellFlameParticleProvider builds
 * each particle from VoiceParticleOptions and hands it the one shared SpriteSet. The constructor
 * seeds motion, size and lifetime. On each call, m_5989_ jitters the position, grows f_107663_ and
 * picks a frame, while m_5744_ emits two quads through renderFromRotation. The angles are stored
 * once and renderFromRotation reads no camera rotation, so the square keeps its orientation for
 * its whole life.
 */
package com.norvador.kimetsu.particle.Voice;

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

public class VoiceParticle extends TextureSheetParticle {
    /**
     * Kept so m_5989_ can pick each new frame from the same set the constructor started from.
     */
    private final SpriteSet spriteSet;

    private final float yRot;
    private final float xRot;


    public static VoiceParticle.HellFlameParticleProvider provider(SpriteSet spriteSet) {
        return new VoiceParticle.HellFlameParticleProvider(spriteSet);
    }

    /**
     * Holds one SpriteSet and passes it to every particle it creates, so all particles of this
     * kind animate from the same frames.
     */
    public static class HellFlameParticleProvider implements ParticleProvider<VoiceParticleOptions> {
        private final SpriteSet spriteSet;
        public HellFlameParticleProvider(SpriteSet sprite) {
            this.spriteSet = sprite;
        }

        @Override
        public Particle m_6966_(VoiceParticleOptions data, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new VoiceParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet, data.yrot, data.xrot, data.size);
        }
    }


    protected VoiceParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet, float yRot, float xRot, float size) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;
        m_108335_(spriteSet);

        this.f_107215_ = vx + 0.0D;
        this.f_107216_ = vy + 0.0D;
        this.f_107217_ = vz + 0.0D;
        // The same size value goes to both m_107250_ arguments and to f_107663_, which m_5989_
        // then raises by 0.1 on every call.
        this.m_107250_(size, size);
        this.f_107663_ = size;

        // A base of 7 plus a random value bounded by 3. This is also the divisor in the frame
        // formula in m_5989_, so a shorter life makes the ten frames pass faster.
        this.f_107225_ = 7 + world.f_46441_.m_188503_(3);
        this.f_107226_ = 0f;
        this.f_107231_ = this.f_107223_.m_188503_(360);
        this.f_107204_ = this.f_107223_.m_188503_(360);

        m_108339_(spriteSet);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    @Override
    public int m_6355_(float partialTick) {
        // Returns one constant whatever partialTick is, and renderFromRotation passes it to every
        // vertex.
        return 15728880;
    }



    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        float shakeIntensity = 0.05f;

        // Growth is linear: after 8 calls, a starting size of 0.25 has become 1.05.
        this.f_107663_ += 0.1f;

        this.f_107212_ += (this.f_107223_.m_188501_() - 0.5f) * shakeIntensity;
        this.f_107213_ += (this.f_107223_.m_188501_() - 0.5f) * shakeIntensity;
        this.f_107214_ += (this.f_107223_.m_188501_() - 0.5f) * shakeIntensity;

        // f_107225_ is an int divided by 9.6 as a double. With f_107225_ = 8 the divisor is about
        // 0.833, so at f_107224_ = 4 the index is (int)4.8 + 1 = 5. The % 10 keeps the result
        // between 1 and 10.
        m_108337_(this.spriteSet.m_5819_(((int) (this.f_107224_ / (this.f_107225_ / 9.6) % 10.0) + 1), 10));
    }

    @Override
    public void m_5744_(VertexConsumer vertexBuilder, Camera renderInfo, float partialTick) {
        // The two calls differ only in mirror, which produces a front quad and a back quad so the
        // sprite shows from both sides.
        renderFromRotation(vertexBuilder, renderInfo, partialTick, yRot, xRot, true);
        renderFromRotation(vertexBuilder, renderInfo, partialTick, yRot, xRot, false);
    }

    /**
     * Builds one quad: it rotates unit corners by the stored angles, scales them by m_5902_,
     * offsets them relative to renderInfo.m_90583_(), and writes four vertices with UV, colour and
     * the m_6355_ value.
     */
    private void renderFromRotation(VertexConsumer vertexBuilder, Camera renderInfo, float partialTick, float yRot, float xRot, boolean mirror) {
        Vec3 cam = renderInfo.m_90583_();
        float x = (float) (Mth.m_14139_(partialTick, this.f_107209_, this.f_107212_) - cam.m_7096_());
        float y = (float) (Mth.m_14139_(partialTick, this.f_107210_, this.f_107213_) - cam.m_7098_());
        float z = (float) (Mth.m_14139_(partialTick, this.f_107211_, this.f_107214_) - cam.m_7094_());
        // Starts from the identity (w = 1). With yRot = 90 the first turn is 0 degrees, so only
        // the xRot turn and the mirror quarter-turn remain.
        Quaternionf quaternion = new Quaternionf(0.0f, 0.0f, 0.0f, 1.0f);
        quaternion.rotateY((float) Math.toRadians(-yRot + 90.0f));
        quaternion.rotateZ((float) Math.toRadians(xRot ));

        // The +90 and -90 degree turns about Y differ by a half turn, so the two quads face
        // opposite directions.
        if(mirror) {
            quaternion.rotateY((float)Math.PI/2 );

        } else {
            quaternion.rotateY((float)-Math.PI/2 );
        }

        Vector3f AxisVector = new Vector3f(-1.0F, -1.0F, 0.0F);
        AxisVector.rotate(quaternion);



        // Created fresh on each call, because the loop below rotates, scales and offsets these
        // vectors in place.
        Vector3f[] vertices = new Vector3f[]{new Vector3f(-1.0F, -1.0F, 0.0F), new Vector3f(-1.0F, 1.0F, 0.0f), new Vector3f(1.0F, 1.0F, 0.0F), new Vector3f(1.0F, -1.0F, 0.0F)};
        float particleSize = this.m_5902_(partialTick);

        for (int i = 0; i < 4; ++i) {
            Vector3f vertex = vertices[i];
            vertex.rotate(quaternion);
            vertex.mul(particleSize);
            vertex.add(x, y, z);
        }

        // The mirrored pass swaps m_5952_ and m_5970_, so the back quad's texture runs the other
        // way along its width.
        float minU = mirror ? this.m_5952_() : this.m_5970_();
        float maxU = mirror ? this.m_5970_(): this.m_5952_();
        float minV = this.m_5951_();
        float maxV = this.m_5950_();
        int light = this.m_6355_(partialTick);
        // Corners 0 and 1 take U maxU and corners 2 and 3 take minU, while corners 1 and 2 take
        // V minV and corners 0 and 3 take maxV. Going 0 to 3 walks round the square's edge.
        vertexBuilder.m_5483_(vertices[0].x(), vertices[0].y(), vertices[0].z()).m_7421_(maxU, maxV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        vertexBuilder.m_5483_(vertices[1].x(), vertices[1].y(), vertices[1].z()).m_7421_(maxU, minV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        vertexBuilder.m_5483_(vertices[2].x(), vertices[2].y(), vertices[2].z()).m_7421_(minU, minV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        vertexBuilder.m_5483_(vertices[3].x(), vertices[3].y(), vertices[3].z()).m_7421_(minU, maxV).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
    }
}
