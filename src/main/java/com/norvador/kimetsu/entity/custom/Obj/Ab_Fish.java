/*
 * A projectile that, on the server, may steer toward an aim point each tick, plays a sound with
 * random pitch and discards itself once its tick counter goes above 40. It steers only while the
 * owner is a LivingEntity and isHorming() is true. The aim is the centre of the owning Mob's
 * target, or else the block found by a ray along the owner's view. Velocity moves 0.1 per axis
 * toward a direction scaled so its absolute components sum to 1.25. It makes no DamageMath call,
 * and only block hits end it directly.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.entity.ModProjectile;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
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

public class Ab_Fish extends ModProjectile implements GeoEntity  {
    /**
     * The single GeckoLib cache for this entity, handed out by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);


    public Ab_Fish(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);

    }

    protected Entity.MovementEmission m_142319_() {
        return Entity.MovementEmission.NONE;
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        return super.m_5603_(entity);
    }

    public <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        // Always picks the looping "idle" clip and keeps playing.
        event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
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
     * Only block hits discard it, and only on the server. Entity hits go to the inherited handling
     * alone.
     */
    @Override
    protected void m_8060_(BlockHitResult hitResult) {
        super.m_8060_(hitResult);
        if (!m_9236_().f_46443_) {
            m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            // With no owner it goes to the else branch below, which discards it.
            if (m_19749_() != null) {
                if (m_19749_() instanceof LivingEntity living && isHorming()) {
                    double pos_x = 0;
                    double pos_y = 0;
                    double pos_z = 0;
                    double x = m_20185_();
                    double y = m_20186_();
                    double z = m_20189_();

                    double distance = 0;
                    // This first offset points toward the owner. It is overwritten below and only
                    // sets the ray length: an owner 4 blocks away along one axis gives a 6-block
                    // ray.
                    pos_x = m_19749_().m_20185_() - x;
                    pos_y = m_19749_().m_20186_() - y;
                    pos_z = m_19749_().m_20189_() - z;
                    distance = Math.abs(pos_x) + Math.abs(pos_y) + Math.abs(pos_z);

                    // Aims at the target's vertical middle; height / 2 is float division, so odd
                    // heights are not rounded.
                    if (m_19749_() instanceof Mob mob && mob.m_5448_() != null) {
                        pos_x = mob.m_5448_().m_20185_() - x;
                        pos_y = (mob.m_5448_().m_20186_() + mob.m_5448_().m_20206_() / 2      ) - y;
                        pos_z = mob.m_5448_().m_20189_() - z;
                    } else {
                        // The eye-to-view ray is cast three times, once per axis. The integer
                        // coordinates of the block it returns become the aim.
                        pos_x = m_19749_().m_9236_().m_45547_(new ClipContext(m_19749_().m_20299_(1), m_19749_().m_20299_(1).m_82549_(m_19749_().m_20252_(1).m_82490_(distance * 1.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, m_19749_())).m_82425_().m_123341_() - x;
                        pos_y = m_19749_().m_9236_().m_45547_(new ClipContext(m_19749_().m_20299_(1), m_19749_().m_20299_(1).m_82549_(m_19749_().m_20252_(1).m_82490_(distance * 1.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, m_19749_())).m_82425_().m_123342_() - y;
                        pos_z = m_19749_().m_9236_().m_45547_(new ClipContext(m_19749_().m_20299_(1), m_19749_().m_20299_(1).m_82549_(m_19749_().m_20252_(1).m_82490_(distance * 1.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, m_19749_())).m_82425_().m_123343_() - z;
                    }

                    // The absolute components are scaled to sum to 1.25. An offset of (0,2,2)
                    // gives (0, 0.625, 0.625). A zero offset gives a desired velocity of zero.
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

                    // Moves each velocity axis 0.1 toward the desired value. When the two are
                    // equal, the else branch still adds 0.1.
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
                    // Gravity is switched off only inside the steering branch. A Fish that is not
                    // homing keeps whatever gravity setting it already had.
                    this.m_20242_(true);

                }

            } else {
                // Discards when there is no owner. The counter, sound and lifetime check below
                // still run this tick.
                m_146870_();
            }
            // The counter goes up on every server tick and is the only thing that ends a Fish that
            // never hits a block.
            setTick(getTick() + 1);


            // Plays every tick at volume 1, with pitch a random float in [0, 2) from the level's
            // random source.
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12528_, SoundSource.PLAYERS,
                    1.0F, this.m_9236_().f_46441_.m_188501_() * 2);


            float knock = 0.2F;
            float range = 3F;
            int max = 40;


            // The counter is raised before this check, so it discards on the first tick the
            // counter is above 40.
            if (getTick() > max)
                m_146870_();
        }
    }
}
