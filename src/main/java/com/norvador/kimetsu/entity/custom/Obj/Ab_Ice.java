/*
 * Short-lived burst projectile. On each server tick it floats without gravity, plays a sound,
 * sends mist particles, damages everything in range and discards itself once its tick counter
 * passes 10. A string type, synced to clients and saved under MHC_ProjectileType, changes what
 * happens on a hit: the "chirirenge" variant is removed on impact. Rendering uses a single looping
 * idle animation.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.entity.ModProjectile;
import com.norvador.kimetsu.init.ModParticles;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class Ab_Ice extends ModProjectile implements GeoEntity {
    /**
     * The accessor is registered against Ab_Ice and gets its default in m_8097_. That default must
     * exist before getProjectileType reads it.
     */
    public static final EntityDataAccessor<String> TYPE = SynchedEntityData.m_135353_(Ab_Ice.class, EntityDataSerializers.f_135030_);
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public Ab_Ice(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }
    /**
     * Returning NONE means moving emits no step sounds or movement events.
     */
    protected MovementEmission m_142319_() {
        return MovementEmission.NONE;
    }

    @Override protected boolean m_5603_(Entity entity) {
        return super.m_5603_(entity);
    }

    public <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        event.getController().setAnimation(RawAnimation.begin().then("animation.item.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }


    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition time of 0 means the idle loop starts without blending.
        controllers.add( new AnimationController(this, "controller",
                0, this::predicate) );
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
    @Override
    public boolean isThroughLiquid() {
        return true;
    }
    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if(!this.m_9236_().f_46443_) {
            // Only the "chirirenge" type is discarded here. Other types are not removed by this
            // override and run until the tick limit.
            if(this.getProjectileType().equals("chirirenge")) this.m_146870_();
        }
    }
    @Override
    public void m_8119_() {
        super.m_8119_();
        if(!this.m_9236_().f_46443_) {
            // The counter is incremented before the limit check below, so the check sees the value
            // after this tick.
            setTick(getTick()+1);
            // Gravity is switched off again on every tick rather than once.
            this.m_20242_(true);
            // The pitch is random in [0, 2).
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, this.m_9236_().f_46441_.m_188501_() * 2.0F);

            if (this.m_9236_() instanceof ServerLevel) {
                List<ServerPlayer> players = ((ServerLevel) this.m_9236_()).m_6907_();
                // Particles are sent to each player separately, with the long-distance flag set: 2
                // mist particles with zero spread and speed 0.2. The range declared here is
                // separate from the damage range declared below.
                for (ServerPlayer player : players) {
                    float range = 0.0F;
                    ((ServerLevel) this.m_9236_()).m_8624_(player, ModParticles.MIST.get(), true, this.m_20185_(), this.m_20186_(), this.m_20189_(),  2, range, range, range, 0.2);
                }
            }

            float knock = 0.2F;
            float range = 5.0F;
            int max = 10;
            // Damage uses knock 0.2 and range 5. The trailing 0 and 3 are passed through as they
            // stand.
            DamageMath.DAMAGE(this,m_9236_(),this.m_20185_(),this.m_20186_(),this.m_20189_(),getDamage(),knock,range,0,3);
            // Damage is applied before this check, so the last tick still hits. If the counter
            // starts at 0, updates 1 through 11 all deal damage, and the 11th discards the entity.
            if(getTick() > max) this.m_146870_();
        }
    }
    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The empty-string default keeps getProjectileType().equals(...) safe from a null on an
        // entity whose type was never set.
        this.f_19804_.m_135372_(TYPE,"");
    }
    @Override
    public String getProjectileType() {
        return this.f_19804_.m_135370_(TYPE);
    }
    @Override
    public void setProjectileType(String type) {
        this.f_19804_.m_135381_(TYPE, type);
    }
    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("MHC_ProjectileType", this.getProjectileType());
    }
    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // CompoundTag.getString returns "" for a missing key, so older saves fall back to the same
        // default as a fresh entity.
        this.setProjectileType(compound.m_128461_("MHC_ProjectileType"));
    }
}
