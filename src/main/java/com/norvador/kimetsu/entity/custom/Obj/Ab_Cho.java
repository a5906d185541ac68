/*
 * A short-lived projectile with no gravity. On the server, each tick it may steer toward an aim
 * point, play a sound, send particles to every player and pass its position and damage to
 * DamageMath.DAMAGE, then count toward a 40-tick lifetime. It steers only while the owner is a
 * LivingEntity and isHorming() is true. The aim point is the owning Mob's target, or else the
 * block found by a ray cast along the owner's view. The TYPE string is synced to clients, starts
 * empty and is kept in save data. Any hit, or having no owner, discards it on the server.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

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

public class Ab_Cho extends ModProjectile implements GeoEntity {
    /**
     * Synced string key for the projectile type, registered against Ab_Cho. It is given an empty
     * default in m_8097_ and is read and written only through getProjectileType and
     * setProjectileType.
     */
    public static final EntityDataAccessor<String> TYPE = SynchedEntityData.m_135353_(Ab_Cho.class, EntityDataSerializers.f_135030_);
    /**
     * The single GeckoLib cache for this entity, handed out by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);


    public Ab_Cho(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);

    }

    /**
     * Returns NONE, so moving this projectile emits no step sounds or movement events.
     */
    protected Entity.MovementEmission m_142319_() {
        return Entity.MovementEmission.NONE;
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        return super.m_5603_(entity);
    }

    /**
     * The controller calls this every frame; it always picks the looping "animation.item.idle"
     * clip and keeps playing.
     */
    public <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        event.getController().setAnimation(RawAnimation.begin().then("animation.item.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Registers one controller with zero transition ticks that uses predicate.
        controllerRegistrar.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public boolean isThroughLiquid() {
        return true;
    }

    /**
     * Runs the inherited hit handling, then discards on the server for any hit, block or entity.
     */
    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        // The inherited movement runs on both sides first; everything after this check runs only
        // on the server.
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            if (m_19749_() != null) {
                // Steering needs both a living owner and isHorming(); otherwise the velocity is
                // left as it is.
                if (m_19749_() instanceof LivingEntity living && isHorming()) {
                    double pos_x = 0;
                    double pos_y = 0;
                    double pos_z = 0;
                    double x = m_20185_();
                    double y = m_20186_();
                    double z = m_20189_();

                    double distance = 0;
                    // This first offset points toward the owner. Both branches below overwrite it,
                    // so it only sets the ray length.
                    pos_x = m_19749_().m_20185_() - x;
                    pos_y = m_19749_().m_20186_() - y;
                    pos_z = m_19749_().m_20189_() - z;
                    // This is the Manhattan distance, not the Euclidean one. With the projectile
                    // at (0,0,0) and the owner at (3,-1,2) it is 6, so the ray below is 9 blocks
                    // long.
                    distance = Math.abs(pos_x) + Math.abs(pos_y) + Math.abs(pos_z);

                    // A Mob with a target aims at the vertical middle of the target's box: feet y
                    // plus half its height.
                    if (m_19749_() instanceof Mob mob && mob.m_5448_() != null) {
                        pos_x = mob.m_5448_().m_20185_() - x;
                        pos_y = (mob.m_5448_().m_20186_() + mob.m_5448_().m_20206_() / 2.0F) - y;
                        pos_z = mob.m_5448_().m_20189_() - z;
                    } else {
                        // Otherwise a ray is cast from the owner's eye along its view, 1.5 times
                        // the distance above, against block outlines and ignoring fluids. The
                        // integer coordinates of the block it returns become the aim. The same ray
                        // is cast once for each axis.
                        pos_x = m_19749_().m_9236_().m_45547_(new ClipContext(m_19749_().m_20299_(1), m_19749_().m_20299_(1)
                                .m_82549_(m_19749_().m_20252_(1).m_82490_(distance * 1.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, m_19749_()))
                                .m_82425_().m_123341_() - x;
                        pos_y = m_19749_().m_9236_().m_45547_(new ClipContext(m_19749_().m_20299_(1), m_19749_().m_20299_(1)
                                .m_82549_(m_19749_().m_20252_(1).m_82490_(distance * 1.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, m_19749_()))
                                .m_82425_().m_123342_() - y;
                        pos_z = m_19749_().m_9236_().m_45547_(new ClipContext(m_19749_().m_20299_(1), m_19749_().m_20299_(1)
                                .m_82549_(m_19749_().m_20252_(1).m_82490_(distance * 1.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, m_19749_()))
                                .m_82425_().m_123343_() - z;
                    }

                    // Dividing by the Manhattan distance makes the absolute components sum to
                    // 1.25. An offset of (3,0,1) gives distance 4 and a desired velocity of
                    // (0.9375, 0, 0.3125). A zero offset gives a desired velocity of zero and
                    // avoids dividing by zero.
                    distance = Math.abs(pos_x) + Math.abs(pos_y) + Math.abs(pos_z);
                    if (distance != 0) {
                        pos_x = (pos_x / distance) * 1.25;
                        pos_y = (pos_y / distance) * 1.25;
                        pos_z = (pos_z / distance) * 1.25;
                    } else {
                        pos_x = 0;
                        pos_y = 0;
                        pos_z = 0;
                    }

                    // Each axis moves the current velocity a fixed 0.1 toward the desired value,
                    // which limits how fast it turns. From vx 0.5 toward 0.9375 the new vx is 0.6.
                    // When the two are equal, the else branch still adds 0.1.
                    if (m_20184_().m_7096_() > pos_x) {
                        pos_x = m_20184_().m_7096_() - 0.1;
                    } else {
                        pos_x = m_20184_().m_7096_() + 0.1;
                    }
                    if (m_20184_().m_7098_() > pos_y) {
                        pos_y = m_20184_().m_7098_() - 0.1;
                    } else {
                        pos_y = m_20184_().m_7098_() + 0.1;
                    }
                    if (m_20184_().m_7094_() > pos_z) {
                        pos_z = m_20184_().m_7094_() - 0.1;
                    } else {
                        pos_z = m_20184_().m_7094_() + 0.1;
                    }

                    this.m_20256_(new Vec3(pos_x, pos_y, pos_z));
                }

            } else {
                // Discards when there is no owner, but the method goes on, so the counter, sound,
                // particles and damage below still run once this tick.
                m_146870_();
            }
            // The counter goes up on every server tick, whether or not it steered, and drives the
            // lifetime check at the end.
            setTick(getTick() + 1);
            // Gravity is switched off again every tick, whether or not it steered.
            this.m_20242_(true);

            // Plays at the projectile's position every tick with volume 1 and pitch 2. The null
            // player means no one is left out.
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12230_, SoundSource.PLAYERS,
                    1.0F, 2.0F);


            // Sent to each player one at a time with the force flag set: two CHO particles, spread
            // 0.3 on each axis, speed 0.1.
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                List<ServerPlayer> players = serverLevel.m_6907_();
                for (ServerPlayer serverPlayer : players) {
                    float range = 0.3F;
                    serverLevel.m_8624_(serverPlayer, ModParticles.CHO.get(), true, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2, range, range, range, 0.1);
                }
            }

            float knock = 0.2F;
            float range = 3F;
            int max = 40;


            // Every tick, passes the current position and getDamage() to DamageMath.DAMAGE, with
            // knock 0.2, range 3 and two further constants.
            DamageMath.DAMAGE(this, this.m_9236_(), m_20185_(), this.m_20186_(), this.m_20189_(), this.getDamage(), knock, range ,3,3);

            // The counter is raised before this check, so it discards on the tick the counter
            // first goes above 40. That tick's damage has already been applied.
            if (getTick() > max)
                m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Gives TYPE its empty default; this must happen before getProjectileType can read it.
        this.f_19804_.m_135372_(TYPE, "");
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
        // Saved under "MHC_ProjectileType". On load a missing key comes back as an empty string,
        // the same as the default.
        compound.m_128359_("MHC_ProjectileType", getProjectileType());
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        setProjectileType(compound.m_128461_("MHC_ProjectileType"));
    }

}
