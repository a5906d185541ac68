// Stand-in for net.minecraft.client.particle.Particle (host, not rebuilt): a client particle with motion, gravity, friction, collision and a lifetime.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_, f_107210_, f_107211_;
    protected double f_107212_, f_107213_, f_107214_;
    protected double f_107215_, f_107216_, f_107217_;
    protected boolean f_107218_;
    protected boolean f_107219_ = true;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F;
    protected float f_107230_ = 1.0F;
    protected float f_107231_, f_107204_;
    protected float friction = 0.98F;
    protected float bbWidth = 0.6F, bbHeight = 1.8F;
    private AABB bb;
    private boolean stoppedByCollision;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        m_107250_(0.2F, 0.2F);
        setPos(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04D * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= friction;
        f_107216_ *= friction;
        f_107217_ *= friction;
        if (f_107218_) {
            f_107215_ *= 0.7F;
            f_107217_ *= 0.7F;
        }
    }

    public void m_6257_(double dx, double dy, double dz) {
        if (stoppedByCollision) return;
        double ox = dx, oy = dy, oz = dz;
        if (f_107219_ && (dx != 0 || dy != 0 || dz != 0) && dx * dx + dy * dy + dz * dz < 10000.0D) {
            Vec3 allowed = Entity.m_198894_(null, new Vec3(dx, dy, dz), bb, f_107208_, List.of());
            dx = allowed.f_82479_;
            dy = allowed.f_82480_;
            dz = allowed.f_82481_;
        }
        if (dx != 0 || dy != 0 || dz != 0) setPos(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz);
        if (Math.abs(oy) >= 1.0E-5F && Math.abs(dy) < 1.0E-5F) stoppedByCollision = true;
        f_107218_ = oy != dy && oy < 0.0D;
        if (ox != dx) f_107215_ = 0.0D;
        if (oz != dz) f_107217_ = 0.0D;
    }

    public abstract void m_5744_(VertexConsumer consumer, Camera camera, float partialTick);

    public abstract ParticleRenderType m_7556_();

    public void setPos(double x, double y, double z) {
        f_107212_ = x;
        f_107213_ = y;
        f_107214_ = z;
        float w = bbWidth / 2.0F;
        bb = new AABB(x - w, y, z - w, x + w, y + bbHeight, z + w);
    }

    public void m_107250_(float width, float height) {
        if (width != bbWidth || height != bbHeight) {
            bbWidth = width;
            bbHeight = height;
            setPos(f_107212_, f_107213_, f_107214_);
        }
    }

    public void m_107253_(float r, float g, float b) {
        f_107227_ = r;
        f_107228_ = g;
        f_107229_ = b;
    }

    public void m_107257_(int lifetime) {
        f_107225_ = lifetime;
    }

    public void m_107274_() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    public AABB m_107277_() {
        return bb;
    }

    /**
     * Always full-bright here, whereas the game reads the level's light at the particle's block
     * position and gives 0 where that chunk is not loaded.
     */
    public int m_6355_(float partialTick) {
        return LightTexture.FULL_BRIGHT;
    }
}
