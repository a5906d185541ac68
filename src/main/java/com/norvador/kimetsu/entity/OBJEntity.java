/*
 * A KimetsuEntity used as an object, with 999 health and zero movement speed. It carries a synced
 * damage value, a boolean projectile flag and an integer object type, all saved under "Kimetsu_"
 * keys. shoot and shootFromRotation set its velocity and facing the way a thrown projectile would.
 * It removes itself once m_6153_ runs.
 */
package com.norvador.kimetsu.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class OBJEntity extends KimetsuEntity{
    public static final EntityDataAccessor<Float> DAMAGE =
            SynchedEntityData.m_135353_(OBJEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> OBJTYPE = SynchedEntityData.m_135353_(OBJEntity.class, EntityDataSerializers.f_135028_);

    public static final EntityDataAccessor<Boolean> ProjectileType = SynchedEntityData.m_135353_(OBJEntity.class, EntityDataSerializers.f_135035_);
    protected OBJEntity(EntityType<? extends KimetsuEntity> entityType, Level world) {
        super(entityType, world);
        this.m_21530_();
    }
    /**
     * The direction is normalized, and each axis gets a random offset centred on 0 whose width is
     * 0.0172275 times inaccuracy. The result is scaled by velocity, so with inaccuracy at 0 the
     * motion is exactly the direction times velocity. The yaw and pitch are set from that
     * velocity, and the previous angles are copied so the facing does not blend from an earlier
     * value.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 vec3 = (new Vec3(x, y, z)).m_82541_().m_82520_(this.f_19796_.m_216328_(0.0D, 0.0172275D * (double)inaccuracy), this.f_19796_.m_216328_(0.0D, 0.0172275D * (double)inaccuracy), this.f_19796_.m_216328_(0.0D, 0.0172275D * (double)inaccuracy)).m_82490_((double)velocity);
        this.m_20256_(vec3);
        double horizontal = vec3.m_165924_();
        this.m_146922_((float)(Mth.m_14136_(vec3.f_82479_, vec3.f_82481_) * (double)(180F / (float)Math.PI)));
        this.m_146926_((float)(Mth.m_14136_(vec3.f_82480_, horizontal) * (double)(180F / (float)Math.PI)));
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    public void shootFromRotation(Entity shooter, float pitch, float yaw, float pitchOffset, float velocity, float inaccuracy) {
        // pitch and yaw are in degrees, and pitchOffset is added to
        // the pitch for the vertical part only; e.g. 0, 0, 0 gives the direction (0, 0, 1).
        float x = -Mth.m_14031_(yaw * ((float)Math.PI / 180F)) * Mth.m_14089_(pitch * ((float)Math.PI / 180F));
        float y = -Mth.m_14031_((pitch + pitchOffset) * ((float)Math.PI / 180F));
        float z = Mth.m_14089_(yaw * ((float)Math.PI / 180F)) * Mth.m_14089_(pitch * ((float)Math.PI / 180F));
        this.shoot((double)x, (double)y, (double)z, velocity, inaccuracy);
        // The shooter's velocity is added, but its vertical part is dropped when the shooter's
        // m_20096_ is true.
        Vec3 vec3 = shooter.m_20184_();
        this.m_20256_(this.m_20184_().m_82520_(vec3.f_82479_, shooter.m_20096_() ? 0.0D : vec3.f_82480_, vec3.f_82481_));
    }

    @Override
    public boolean m_6785_(double distance) {
        // Always false, whatever distance is passed.
        return false;
    }
    /**
     * 999 health and a movement speed of 0 are layered over KimetsuEntity's attribute set.
     */
    public static AttributeSupplier setAttributes() {
        return KimetsuEntity.m_21552_()
                .m_22268_(Attributes.f_22276_, 999)//体力
                .m_22268_(Attributes.f_22279_, 0.0)//移動速度
                .m_22265_();
    }

    @Override
    protected void m_8097_() {
        // The parent's values are defined first; these three add damage 0, projectile flag false
        // and object type 0.
        super.m_8097_();
        this.f_19804_.m_135372_(DAMAGE, 0.0f);
        this.f_19804_.m_135372_(ProjectileType, false);
        this.f_19804_.m_135372_(OBJTYPE, 0);
    }

    public float getDamage() {
        return this.f_19804_.m_135370_(DAMAGE);
    }

    public void setDamage(float value) {
        this.f_19804_.m_135381_(DAMAGE, value);
    }

    public boolean isProjectileType() {
        return this.f_19804_.m_135370_(ProjectileType);
    }

    public void setProjectileType(boolean value) {
        this.f_19804_.m_135381_(ProjectileType, value);
    }

    public int getObjType() {
        return this.f_19804_.m_135370_(OBJTYPE);
    }

    public void setObjType(int value) {
        this.f_19804_.m_135381_(OBJTYPE, value);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Kimetsu_Damage", this.getDamage());
        tag.m_128379_("Kimetsu_isProjectileType",this.isProjectileType());
        tag.m_128405_("Kimetsu_OBJTYPE", getObjType());
    }

    /**
     * The three keys match the ones written in m_7380_; here they are read before the parent's
     * data, the reverse of the save order.
     */
    public void m_7378_(CompoundTag tag) {
        this.setDamage(tag.m_128457_("Kimetsu_Damage"));
        this.setProjectileType(tag.m_128471_("Kimetsu_isProjectileType"));
        this.setObjType(tag.m_128451_("Kimetsu_OBJTYPE"));
        super.m_7378_(tag);
    }

    @Override
    public boolean m_6149_() {
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }
    /**
     * Removal happens after the parent's handling, so anything the parent does there still runs
     * first.
     */
    protected void m_6153_() {
        super.m_6153_();
        this.m_146870_();
    }
}
