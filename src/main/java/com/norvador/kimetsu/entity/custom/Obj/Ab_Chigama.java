/*
 * Drives a GeckoLib-animated projectile that, where f_46443_ is false, steers each tick toward a
 * goal tied to its m_19749_ entity and damages everything in range around itself. When isHorming()
 * is true, the goal is the m_5448_ entity of a Mob m_19749_, or else the block hit by a ray cast
 * from m_19749_. The velocity then creeps toward that direction by 0.1 per axis each tick. The
 * projectile is ended on any hit, once its tick counter passes 40, or as soon as m_19749_ is null.
 * "Senkai" plays a spin animation and homes faster.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.entity.ModProjectile;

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

public class Ab_Chigama extends ModProjectile implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public Ab_Chigama(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    protected MovementEmission m_142319_() {
        return Entity.MovementEmission.NONE;
    }

    protected boolean m_5603_(Entity entity) {
        return super.m_5603_(entity);
    }

    public <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        // Only the "Senkai" variant spins, and any other type plays idle.
        if(this.getProjectileType().equals("Senkai")) {
            event.getController().setAnimation(RawAnimation.begin().then("spin", Animation.LoopType.LOOP));
        } else {
            event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }
    
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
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
     * Any hit calls m_146870_. No damage is dealt here, only the per-tick area damage in m_8119_.
     */
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if(!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }

    public void m_8119_() {
        super.m_8119_();
        if(!this.m_9236_().f_46443_) {
            // With no m_19749_ entity, the projectile is ended before it moves or deals damage,
            // and the rest of the tick is skipped.
            if(this.m_19749_() == null) {
                this.m_146870_();
                return;
            }

            if(this.m_19749_() instanceof LivingEntity entity && isHorming()) {
                double pos_x = 0;
                double pos_y = 0;
                double pos_z = 0;
                double x = this.m_20185_();
                double y = this.m_20186_();
                double z = this.m_20189_();

                // This first distance is the Manhattan distance to m_19749_ and only sizes the ray
                // below. For example, an offset of (2, 1, 2) gives 5, so the ray is 7.5 long.
                double distance = 0;
                pos_x = this.m_19749_().m_20185_() - x;
                pos_y = this.m_19749_().m_20186_() - y;
                pos_z = this.m_19749_().m_20189_() - z;
                distance = Math.abs(pos_x) + Math.abs(pos_y) + Math.abs(pos_z);

                // A Mob with a non-null m_5448_ aims at that entity's position, raised by half of
                // its m_20206_.
                if(this.m_19749_() instanceof Mob mob && mob.m_5448_() != null) {
                    pos_x = mob.m_5448_().m_20185_() - x;
                    pos_y = mob.m_5448_().m_20186_()+ mob.m_5448_().m_20206_() / 2 - y;
                    pos_z = mob.m_5448_().m_20189_() - z;
                } else {
                    // Otherwise the goal is the block from a clip that starts at m_20299_(1f) and
                    // runs along m_20252_(1f) scaled to 1.5 times the distance, stopping at block
                    // outlines and ignoring fluids. The same clip is rebuilt once per axis. The
                    // goal uses integer block coordinates, not the block's centre.
                    pos_x = this.m_19749_()
                    .m_9236_().m_45547_(new ClipContext(this.m_19749_().m_20299_(1f),
                    this.m_19749_().m_20299_(1f).m_82549_(this.m_19749_().m_20252_(1f).m_82490_(distance * 1.5D)),
                    ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this.m_19749_())).m_82425_().m_123341_() - x;

                    pos_y = this.m_19749_()
                    .m_9236_().m_45547_(new ClipContext(this.m_19749_().m_20299_(1f),
                    this.m_19749_().m_20299_(1f).m_82549_(this.m_19749_().m_20252_(1f).m_82490_(distance * 1.5D)),
                    ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this.m_19749_())).m_82425_().m_123342_() - y;

                    pos_z = this.m_19749_()
                    .m_9236_().m_45547_(new ClipContext(this.m_19749_().m_20299_(1f),
                    this.m_19749_().m_20299_(1f).m_82549_(this.m_19749_().m_20252_(1f).m_82490_(distance * 1.5D)),
                    ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this.m_19749_())).m_82425_().m_123343_() - z;
                }
                // The desired velocity is the offset divided by its Manhattan length and
                // multiplied by speed, so its absolute components sum to speed. For example, an
                // offset of (3, 0, 4) has length 7, and at 1.25 gives about (0.54, 0, 0.71).
                distance = Math.abs(pos_x) + Math.abs(pos_y) + Math.abs(pos_z);
                double speed = 1.25D;
                if(this.getProjectileType().equals("Senkai")) {
                    speed = 2.0D;
                }
                // A zero offset would divide by zero, so the desired velocity is set to zero
                // instead.
                if(distance != 0) {
                    pos_x = pos_x / distance * speed;
                    pos_y = pos_y / distance * speed;
                    pos_z = pos_z / distance * speed;
                } else {
                    pos_x = 0;
                    pos_y = 0;
                    pos_z = 0;
                }
                // Each axis of the current velocity steps exactly 0.1 toward the desired value
                // rather than jumping to it, so a current 0.3 against a desired 0.54 becomes 0.4.
                // An exactly equal value takes the else branch and still rises by 0.1.
                if(this.m_20184_().m_7096_() > pos_x) {
                    pos_x = this.m_20184_().m_7096_() - 0.1D;
                } else {
                    pos_x = this.m_20184_().m_7096_() + 0.1D;
                }
                if(this.m_20184_().m_7098_() > pos_y) {
                    pos_y = this.m_20184_().m_7098_() - 0.1D;
                } else {
                    pos_y = this.m_20184_().m_7098_() + 0.1D;
                }
                if(this.m_20184_().m_7094_() > pos_z) {
                    pos_z = this.m_20184_().m_7094_() - 0.1D;
                } else {
                    pos_z = this.m_20184_().m_7094_() + 0.1D;
                }
                this.m_20256_(new Vec3(pos_x, pos_y, pos_z));
            }

            // Counting, m_20242_(true) and the sound run on every tick, whether or not homing
            // applied.
            this.setTick(this.getTick() + 1);
            this.m_20242_(true);
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, m_9236_().f_46441_.m_188501_() * 2);

            if(m_9236_() instanceof ServerLevel _serverworld) {
                for(ServerPlayer player : _serverworld.m_6907_()) {
                    float f = 0.3f;
                }
            }

            // Knock and range are fixed for every type. With max 40, the projectile ends on the
            // first tick after the raised counter exceeds 40.
            float knock = 0.2f;
            float range = 3;
            int max = 40;
            

            DamageMath.DAMAGE(this, m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), getDamage(), knock, range, 5, 3);
            if(this.getTick() > max) {
                this.m_146870_();
            }
        }
    }
}
