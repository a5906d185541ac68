/*
 * A projectile base that keeps its scale, type string, damage, tick counter and the homing, fire
 * and liquid flags in synced entity data, and saves them under "Kimetsu_" keys in the entity tag.
 * Each tick it first orients itself from its velocity, then tests whether its position lies inside
 * the collision box of the block it occupies. If it is not lodged, it runs a hit test, applies
 * drag and a 0.05 downward pull, and moves. A block hit sets inGround and records the struck
 * state, and startFalling later clears inGround. An entity hit deals half the stored damage and
 * usually removes the projectile.
 */
package com.norvador.kimetsu.entity;

import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.data.MHCDamageTypes;
import com.norvador.kimetsu.entity.custom.Obj.Ab_HeatRay;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Obi;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Tokage;

import java.util.Iterator;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.ForgeEventFactory;

public class ModProjectile extends Projectile {
    /**
     * Every accessor below is created against ModProjectile.class and given its starting value in
     * m_8097_, so a getter called before that would have nothing registered to read.
     */
    public static final EntityDataAccessor<Float> SCALE = SynchedEntityData.m_135353_(ModProjectile.class,
            EntityDataSerializers.f_135029_);
    public static final EntityDataAccessor<String> TYPE = SynchedEntityData.m_135353_(ModProjectile.class,
            EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<Float> DAMAGE =
            SynchedEntityData.m_135353_(ModProjectile.class, EntityDataSerializers.f_135029_);
    public static final EntityDataAccessor<Integer> TICK = SynchedEntityData.m_135353_(ModProjectile.class,
            EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Boolean> HORMING = SynchedEntityData.m_135353_(ModProjectile.class,
            EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<Boolean> FIRE = SynchedEntityData.m_135353_(ModProjectile.class,
            EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<Boolean> LIQUID = SynchedEntityData.m_135353_(ModProjectile.class,
            EntityDataSerializers.f_135035_);
    /**
     * Block state recorded at the last block hit; each tick, while lodged, it is compared with the
     * state at the current position. It stays null until the first block hit.
     */
    @Nullable
    private BlockState lastState;
    /** 地面にあるかどうか */
    protected boolean inGround;

    protected ModProjectile(EntityType<? extends Projectile> entityType, Level world) {
        super(entityType, world);
    }

    /**
     * Starting values: scale 1, damage 0, tick 0, and all three flags false.
     */
    protected void m_8097_() {
        this.f_19804_.m_135372_(TYPE, "");
        this.f_19804_.m_135372_(DAMAGE, 0.0f);
        this.f_19804_.m_135372_(TICK, 0);
        this.f_19804_.m_135372_(HORMING, false);
        this.f_19804_.m_135372_(FIRE, false);
        this.f_19804_.m_135372_(LIQUID, false);
        this.f_19804_.m_135372_(SCALE, 1.0f);
    }

    public float getScale() {
        return this.f_19804_.m_135370_(SCALE);
    }

    public void setScale(float value) {
        this.f_19804_.m_135381_(SCALE, value);
    }

    public String getProjectileType() {
        return this.f_19804_.m_135370_(TYPE);
    }

    public void setProjectileType(String value) {
        this.f_19804_.m_135381_(TYPE, value);
    }

    public float getDamage() {
        return this.f_19804_.m_135370_(DAMAGE);
    }

    public void setDamage(float value) {
        this.f_19804_.m_135381_(DAMAGE, value);
    }

    public int getTick() {
        return this.f_19804_.m_135370_(TICK);
    }

    public void setTick(int value) {
        this.f_19804_.m_135381_(TICK, value);
    }

    public boolean isHorming() {
        return this.f_19804_.m_135370_(HORMING);
    }

    public void setHorming(boolean value) {
        this.f_19804_.m_135381_(HORMING, value);
    }

    public boolean isFire() {
        return this.f_19804_.m_135370_(FIRE);
    }

    public void setFire(boolean value) {
        this.f_19804_.m_135381_(FIRE, value);
    }

    public boolean isThroughLiquid() {
        return this.f_19804_.m_135370_(LIQUID);
    }

    public void setThroughLiquid(boolean value) {
        this.f_19804_.m_135381_(LIQUID, value);
    }

    /**
     * Writes all seven synced values; the keys must match the ones read back in m_7378_, or the
     * value is lost on reload.
     */
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Kimetsu_Tick", this.getTick());
        tag.m_128350_("Kimetsu_Damage", this.getDamage());
        tag.m_128379_("Kimetsu_Horming", this.isHorming());
        tag.m_128379_("Kimetsu_Fire", this.isFire());
        tag.m_128379_("Kimetsu_Liquid", this.isThroughLiquid());
        tag.m_128359_("Kimetsu_ProjectileType", this.getProjectileType());
        tag.m_128350_("Kimetsu_Scale", this.getScale());
    }

    /**
     * Each setter also updates the synced value, so a reloaded projectile shows its saved scale
     * and type without any further call.
     */
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setDamage(tag.m_128457_("Kimetsu_Damage"));
        this.setTick(tag.m_128451_("Kimetsu_Tick"));
        this.setHorming(tag.m_128471_("Kimetsu_Horming"));
        this.setFire(tag.m_128471_("Kimetsu_Fire"));
        this.setThroughLiquid(tag.m_128471_("Kimetsu_Liquid"));
        this.setProjectileType(tag.m_128461_("Kimetsu_ProjectileType"));
        this.setScale(tag.m_128457_("Kimetsu_Scale"));
    }

    @Override
    public void m_6478_(MoverType type, Vec3 movement) {
        // When something other than the projectile's own motion (MoverType.SELF) moves it while it
        // is lodged, it is dropped if nothing surrounds it.
        super.m_6478_(type, movement);
        if (type != MoverType.SELF && this.shouldFall()) {
            this.startFalling();
        }
    }

    /** 引っかかっている箇所が空気になっていたら、落ちるとする */
    private boolean shouldFall() {
        // The test box is the position point grown by 0.06 on each side, so only a 0.12-wide cube
        // is checked; the result is always false while inGround is false.
        return this.inGround && this.m_9236_().m_45772_(new AABB(this.m_20182_(), this.m_20182_()).m_82400_(0.06D));
    }

    /**
     * Each velocity axis is multiplied by its own random factor between 0 and 0.2; e.g. (1, 0,
     * 0.5) with factors 0.1, 0.15 and 0.05 becomes (0.1, 0, 0.025).
     */
    private void startFalling() {
        this.inGround = false;
        Vec3 vec3 = this.m_20184_();
        this.m_20256_(vec3.m_82542_((double)(this.f_19796_.m_188501_() * 0.2F), (double)(this.f_19796_.m_188501_() * 0.2F), (double)(this.f_19796_.m_188501_() * 0.2F)));
    }

    protected void m_5790_(EntityHitResult result) {
        Entity entity = result.m_82443_();

        // The friendly-fire checks run only when the level's f_46443_ flag is false. Any match
        // removes the projectile without dealing damage.
        if (!this.m_9236_().f_46443_) {
            //命中対象がKimetsuEntityの場合、味方同士なら消滅する
            if (result.m_82443_() instanceof KimetsuEntity kimetsuEntity) {
                // A KimetsuEntity shooter spares a target that shares its non-null owner, and also
                // spares its own owner.
                if(this.m_19749_() instanceof KimetsuEntity entity1) {
                    if(entity1.getOwner() != null && entity1.getOwner() == kimetsuEntity.getOwner()) {
                        this.m_146870_();return;
                    } else if(entity1.getOwner() != null && entity1.getOwner() == result.m_82443_()) {
                        this.m_146870_();return;
                    }
                }
                // This also matches when the shooter owns the target. Because both sides may be
                // null, a shooterless projectile hitting an ownerless KimetsuEntity matches too.
                if(this.m_19749_() == kimetsuEntity.getOwner()) {
                    this.m_146870_();return;
                }
            }
        }
        // Hitting its own shooter removes the projectile on either side, with no damage.
        if (entity == m_19749_()) {
            this.m_146870_();
            return;
        }

        // Only half the stored damage is applied; e.g. a damage value of 10 hurts for 5.
        float f = getDamage() / 2;
        // With no shooter, the projectile itself is both the direct and the indirect cause of the
        // damage.
        Entity entity1 = this.m_19749_() == null ? this : this.m_19749_();
        DamageSource damageSource = this.m_269291_().m_269390_(this, entity1);
        // With the fire flag set, the default source is replaced by MHCDamageTypes.inFire, using
        // the same two entities.
        if(isFire()) {
            damageSource = MHCDamageTypes.inFire(this, entity1);
        }
        if(entity instanceof LivingEntity livingEntity) {
            // Non-living targets take no damage. f_19802_ is reset only when the hurt call reports
            // success and SkillMath.isLog also passes.
            if (entity.m_6469_(damageSource, f)) {
                if(SkillMath.isLog(this, livingEntity)) {
                    entity.f_19802_ = 5;
                }
            }
        }
        // Ab_HeatRay and Ab_Obi survive their hits. Every other projectile is removed here, even
        // when the target was not living or the hurt call failed.
        if(!(this instanceof Ab_HeatRay)&&!(this instanceof Ab_Obi)) {
            this.m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // noPhysics mirrors f_19794_. While it is set, the lodging test and gravity are skipped, block
        // hits are ignored, and the yaw is taken from the reversed velocity.
        boolean noPhysics = this.f_19794_;
        Vec3 vec3 = this.m_20184_();

        //初期の向きを速度から設定
        if(!(this instanceof Ab_Tokage && this.getProjectileType().equals("Summon") && this.getTick() >= 10)) {
            // This runs only while both previous angles are zero. The yaw comes from atan2(x, z)
            // and the pitch from atan2(y, horizontal length); e.g. velocity (1, 0, 0) gives yaw 90
            // and pitch 0.
            if (this.f_19860_ == 0.0F && this.f_19859_ == 0.0F) {
                double horizontal = vec3.m_165924_();
                this.m_146922_((float) (Mth.m_14136_(vec3.f_82479_, vec3.f_82481_) * (double) (180F / (float) Math.PI)));
                this.m_146926_((float) (Mth.m_14136_(vec3.f_82480_, horizontal) * (double) (180F / (float) Math.PI)));
                // Copying the angles into the previous fields makes the zero test fail on later
                // ticks, unless the angles really are zero.
                this.f_19859_ = this.m_146908_();
                this.f_19860_ = this.m_146909_();
            }
        }

        BlockPos blockpos = this.m_20183_();
        BlockState blockstate = this.m_9236_().m_8055_(blockpos);
        // inGround is only ever set here and in m_8060_; only startFalling clears it. A position
        // inside any collision box of the block, shifted to the block's coordinates, counts as
        // lodged.
        if (!blockstate.m_60795_() && !noPhysics) {
            VoxelShape voxelshape = blockstate.m_60812_(this.m_9236_(), blockpos);
            if (!voxelshape.m_83281_()) {
                Vec3 pos = this.m_20182_();

                for(AABB aabb : voxelshape.m_83299_()) {
                    if (aabb.m_82338_(blockpos).m_82390_(pos)) {
                        this.inGround = true;
                        break;
                    }
                }
            }
        }

        //命中判定処理
        if (this.inGround && !noPhysics) {
            // A lodged projectile does not move at all. It only re-checks falling when the block
            // at its position differs from the one it struck.
            if (this.lastState != blockstate && this.shouldFall()) {
                this.startFalling();
            }
        } else {
            Vec3 vec32 = this.m_20182_();
            vec32.m_82549_(vec3);
            // Entities are filtered through m_5603_. A hit is handled unless it is a miss or the
            // Forge impact event cancels it.
            HitResult hitresult = ProjectileUtil.m_278158_(this, (entity) -> {
                return this.m_5603_(entity);
            });
            if (hitresult.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hitresult))
                this.m_6532_(hitresult);

            // The velocity is read again because handling the hit can replace it; m_8060_ sets it
            // to the vector toward the hit point.
            vec3 = this.m_20184_();
            double motionX = vec3.f_82479_;
            double motionY = vec3.f_82480_;
            double motionZ = vec3.f_82481_;

            // The next position uses the velocity from before drag and gravity, so the drag takes
            // effect only on the following tick.
            double nextX = this.m_20185_() + motionX;
            double nextY = this.m_20186_() + motionY;
            double nextZ = this.m_20189_() + motionZ;
            double horizontal = vec3.m_165924_();

            //投射物モーション
            if(!(this instanceof Ab_Tokage && this.getProjectileType().equals("Summon") && this.getTick() >= 10)) {
                if (noPhysics) {
                    this.m_146922_((float) (Mth.m_14136_(-motionX, -motionZ) * (double) (180F / (float) Math.PI)));
                } else {
                    this.m_146922_((float) (Mth.m_14136_(motionX, motionZ) * (double) (180F / (float) Math.PI)));
                }

                this.m_146926_((float) (Mth.m_14136_(motionY, horizontal) * (double) (180F / (float) Math.PI)));
                // The new angles are blended with the previous ones through the inherited
                // m_37273_, and the body and head yaw then follow the result.
                this.m_146926_(m_37273_(this.f_19860_, this.m_146909_()));
                this.m_146922_(m_37273_(this.f_19859_, this.m_146908_()));
                this.m_5616_(m_146908_());
                this.m_5618_(m_146908_());
            }
            // The drag keeps 99% of the speed per tick in air. In water it drops to 60% unless the
            // projectile passes through liquid; e.g. a speed of 2 becomes 1.98 in air or 1.2 in
            // water.
            float drag = 0.99F;
            if (this.m_20069_()) {

                for(int i = 0; i < 4; ++i) {
                    // Four particles are spawned a quarter step behind the next position, each
                    // given the projectile's velocity.
                    this.m_9236_().m_7106_(ParticleTypes.f_123795_, nextX - motionX * 0.25D, nextY - motionY * 0.25D, nextZ - motionZ * 0.25D, motionX, motionY, motionZ);
                }
                if(!this.isThroughLiquid()) drag = 0.6F;
            }
            this.m_20256_(vec3.m_82490_((double) drag));
            // Gravity takes 0.05 off the vertical speed each tick, after the drag.
            if (!this.m_20068_() && !noPhysics) {
                Vec3 vec34 = this.m_20184_();
                this.m_20334_(vec34.f_82479_, vec34.f_82480_ - (double) 0.05F, vec34.f_82481_);
            }
            this.m_6034_(nextX, nextY, nextZ);
            this.m_20101_();
        }
    }
    public boolean m_6783_(double distance) {
        // The size value of the bounding box is times 10, with NaN replaced by 1, then times 64
        // and the m_20150_ factor. The distance passed in is compared against the square of that;
        // e.g. size 0.5 with factor 1 gives a limit of 320.
        double limit = this.m_20191_().m_82309_() * 10.0D;
        if (Double.isNaN(limit)) {
            limit = 1.0D;
        }

        limit *= 64.0D * m_20150_();
        return distance < limit * limit;
    }
    /**
     * Block hits are ignored while f_19794_ is set. Otherwise the struck state is recorded before
     * the parent handles the hit.
     */
    protected void m_8060_(BlockHitResult result) {
        if (!this.f_19794_) {
            this.lastState = this.m_9236_().m_8055_(result.m_82425_());
            super.m_8060_(result);
            // The velocity becomes the vector from the position to the hit point, and the
            // projectile is pulled back 0.05 along it. E.g. a hit 1.0 ahead on x gives velocity
            // (1, 0, 0) and moves x back by 0.05, leaving the projectile just short of the
            // surface.
            Vec3 vec3 = result.m_82450_().m_82492_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            this.m_20256_(vec3);
            Vec3 vec31 = vec3.m_82541_().m_82490_(0.05F);
            this.m_20343_(this.m_20185_() - vec31.f_82479_, this.m_20186_() - vec31.f_82480_, this.m_20189_() - vec31.f_82481_);
            this.inGround = true;
        }
    }

}
