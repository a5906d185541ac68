/*
 * Projectile that records its path for a trail and, on the server, deals area damage with a sound
 * every tick while it has a living owner. The "Kyushu" type steers in flight toward the owner's
 * target, or toward the block the owner is looking at within 100 blocks, changing each velocity
 * component by only 0.1 per tick. The projectile removes itself once the owner's skill value is 0,
 * and a block hit produces smoke particles and a sound. getTrail exposes the recorded positions.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.Ability.Muzan;
import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModProjectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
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

public class Ab_KokketsuKikyoku extends ModProjectile implements GeoEntity  {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public Ab_KokketsuKikyoku(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }
    /**
     * NONE suppresses movement sounds and events while flying.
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

        }
    }
    @Override
    protected void m_8060_(BlockHitResult pResult) {
        super.m_8060_(pResult);
        if(!this.m_9236_().f_46443_) {
            // The impact sound plays at volume 1.2 with a random pitch in [0, 2).
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, this.m_9236_().f_46441_.m_188501_() * 2.0F);
            if (this.m_9236_() instanceof ServerLevel) {
                // The player list is copied before iterating, so sending particles works on a
                // separate list.
                List<ServerPlayer> players = new ArrayList<ServerPlayer>(((ServerLevel) this.m_9236_()).m_6907_());
                for (ServerPlayer player : players) {
                    ((ServerLevel) this.m_9236_()).m_8624_(player, ParticleTypes.f_123813_, true, this.m_20185_(), this.m_20186_(), this.m_20189_(), 5, 0.1, 0.1, 0.1, 0);
                }
            }
        }
    }
    /**
     * Holds one position per airborne tick, oldest first; past 300 the oldest is dropped before each
     * add. The add in m_8119_ is not side-gated, so it runs on both client and server.
     */
    private final List<Vec3> trail = new ArrayList<>();
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!inGround) {
            if (trail.size() > 300) {
                trail.remove(0);
            }
            trail.add(this.m_20182_());
        }
        if (this.m_19749_() != null) {
            // Once at least two points exist, index 0 is overwritten each tick with Muzan.Pos for
            // the owner. This pins the start of the trail to the owner while later points stay
            // where the projectile passed. The cast assumes the owner is a LivingEntity.
            if (trail.size() > 1) {
                // 更新轨迹数据
                trail.set(0, Muzan.Pos((LivingEntity)this.m_19749_()));
            }
        }
        if(!this.m_9236_().f_46443_) {
            Entity entity = this.m_19749_();
            if(entity instanceof LivingEntity owner) {
                // Steering runs only for the "Kyushu" type and only while airborne. Grounded
                // projectiles keep damaging but are not redirected.
                if(!inGround && getProjectileType().equals("Kyushu") && this.m_19749_() != null) {
                    double pos_x = 0.0;
                    double pos_y = 0.0;
                    double pos_z = 0.0;
                    double x = this.m_20185_();
                    double y = this.m_20186_();
                    double z = this.m_20189_();
                    double distance = 0.0;

                    pos_x = this.m_19749_().m_20185_() - x;
                    pos_y = this.m_19749_().m_20186_() - y;
                    pos_z = this.m_19749_().m_20189_() - z;
                    distance = Math.abs(pos_x) + Math.abs(pos_y) + Math.abs(pos_z);
                    if (this.m_19749_() instanceof KimetsuEntity kimetsu && kimetsu.m_5448_() != null) {
                        pos_x = kimetsu.m_5448_().m_20185_() - x;
                        // Adding half the target's bounding-box height aims at its middle instead
                        // of its feet.
                        pos_y = kimetsu.m_5448_().m_20186_() + kimetsu.m_5448_().m_20206_() / 2.0F - y;
                        pos_z = kimetsu.m_5448_().m_20189_() - z;
                    } else {
                        // With no target, the method casts a ray from the owner's eye 100 blocks
                        // along its view, stopping at block outlines and ignoring fluids. The ray
                        // is cast once per axis and the hit block's integer coordinates are used.
                        pos_x = this.m_19749_().m_9236_().m_45547_(new ClipContext(this.m_19749_().m_20299_(1), this.m_19749_().m_20299_(1).m_82549_(this.m_19749_().m_20252_(1).m_82490_(100)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this.m_19749_())).m_82425_().m_123341_() -x;
                        pos_y = this.m_19749_().m_9236_().m_45547_(new ClipContext(this.m_19749_().m_20299_(1), this.m_19749_().m_20299_(1).m_82549_(this.m_19749_().m_20252_(1).m_82490_(100)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this.m_19749_())).m_82425_().m_123342_() -y;
                        pos_z = this.m_19749_().m_9236_().m_45547_(new ClipContext(this.m_19749_().m_20299_(1), this.m_19749_().m_20299_(1).m_82549_(this.m_19749_().m_20252_(1).m_82490_(100)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this.m_19749_())).m_82425_().m_123343_() -z;
                    }

                    final double speed = 5.0;
                    // The offset is normalized by its Manhattan length, so the absolute components
                    // sum to speed. For example, an offset (3, 0, -1) has distance 4 and becomes
                    // (3.75, 0, -1.25).
                    distance = Math.abs(pos_x) + Math.abs(pos_y) + Math.abs(pos_z);
                    // A zero offset would divide by zero, so the desired velocity becomes zero
                    // instead.
                    if (distance!=0) {
                        pos_x = pos_x / distance * speed;
                        pos_y = pos_y / distance * speed;
                        pos_z = pos_z / distance * speed;
                    } else {
                        pos_x = 0.0D;
                        pos_y = 0.0D;
                        pos_z = 0.0D;
                    }

                    // Each axis moves only 0.1 toward the desired value, and equal values still
                    // get +0.1. For example, a current x of 1.0 with a desired 3.75 becomes 1.1,
                    // so turning takes many ticks.
                    if (this.m_20184_().m_7096_() > pos_x) {
                        pos_x = this.m_20184_().m_7096_() - 0.1;
                    } else {
                        pos_x = this.m_20184_().m_7096_() + 0.1;
                    }
                    if (this.m_20184_().m_7098_() > pos_y) {
                        pos_y = this.m_20184_().m_7098_() - 0.1;
                    } else {
                        pos_y = this.m_20184_().m_7098_() + 0.1;
                    }
                    if (this.m_20184_().m_7094_() > pos_z) {
                        pos_z = this.m_20184_().m_7094_() - 0.1;
                    } else {
                        pos_z = this.m_20184_().m_7094_() + 0.1;
                    }
                    this.m_20256_(new Vec3(pos_x, pos_y, pos_z));
                }

                // Damage uses knock 0.2 and radius 3 and applies every server tick while the owner
                // is living, whether or not the projectile is grounded.
                DamageMath.DAMAGE(this, this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), getDamage(), 0.2, 3.0D, 0, 3);
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, this.m_9236_().f_46441_.m_188501_() * 2.0F);
                // The projectile is tied to the owner's skill: it is discarded on the first tick
                // the owner's skill value reads 0.
                if(this.m_19749_() != null && this.m_19749_().getPersistentData().m_128459_("skill") == 0) this.m_146870_();
            }
        }
    }
    /**
     * Returns the live list itself, so callers see every later addition and the moving first
     * point.
     */
    public List<Vec3> getTrail() {
        return trail;
    }
}
