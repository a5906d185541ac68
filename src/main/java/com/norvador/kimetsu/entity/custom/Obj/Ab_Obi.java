/*
 * Drives a homing sash projectile that records its path as a trail, steers toward a chosen point
 * on each server tick, deals area damage through DamageMath, and removes itself once its owner's
 * persistent "skill" value drops to zero. The tick method first appends the current position to
 * the trail and pins the trail's first point to the owner's mid-height. On the server it then
 * picks an aim point: the owner's target, the block the owner looks at, or stored coordinates for
 * "SashiObi". It nudges the velocity toward that point and applies damage. The "KarameObi" type
 * skips steering and is never left in the stuck state, and a GeckoLib controller loops one idle
 * animation.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.ModProjectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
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

public class Ab_Obi extends ModProjectile implements GeoEntity {

    /**
     * String entry registered in this class's synchronized entity data.
     */
    public static final EntityDataAccessor<String> TYPE =
            SynchedEntityData.m_135353_(Ab_Obi.class, EntityDataSerializers.f_135030_);

    /**
     * One animation cache per entity instance, handed to GeckoLib through
     * getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public Ab_Obi(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
        }

    @Override
    protected MovementEmission m_142319_() {
        return MovementEmission.NONE;
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        return super.m_5603_(entity);
    }

    /**
     * Every animation pass sets the same looping idle animation and keeps playing, so the
     * projectile has no other animation state.
     */
    public <T extends GeoAnimatable> PlayState predicate(AnimationState<T> animationState) {
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.item.idle",Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar animatableManager) {
        // Registers a single controller with a transition length of 0 ticks, driven by predicate.
        animatableManager.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public boolean isThroughLiquid() {
        return true;
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if(!m_9236_().f_46443_){

        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // On a block hit, the server plays a sound and sends five particles to each player;
        // iterating over a copied list keeps the loop independent of the level's own player list.
        super.m_8060_(result);
        if (!m_9236_().f_46443_) {
            // Pitch is twice a random value from the level's random source, so it varies on every
            // hit.
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, (m_9236_().f_46441_.m_188501_() * 2.0F));
            {
                if (this.m_9236_() instanceof ServerLevel level) {
                    List<ServerPlayer> players = new ArrayList<>(level.m_6907_());
                    for (ServerPlayer player : players) {
                        // Five particles with a 0.1 spread on each axis and speed 0, forced and
                        // centered on the projectile.
                        level.m_8624_(player, ParticleTypes.f_123813_, true, this.m_20185_(), this.m_20186_(), this.m_20189_(), 5, 0.1, 0.1, 0.1, 0);
                    }
                }
            }
        }
    }

    /**
     * Positions the projectile has occupied, oldest first, read through getTrail; for
     * non-KarameObi types, entry 0 is overwritten every tick so the trail starts at the owner.
     */
    private final List<Vec3> trail = new ArrayList<>();

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Records a point while a non-KarameObi is not stuck, while f_19794_ is set, or always for
        // KarameObi, so a stuck non-KarameObi stops extending its trail unless f_19794_ is still
        // set.
        if((!getProjectileType().equals("KarameObi") && !inGround) || this.f_19794_ || getProjectileType().equals("KarameObi")){
            trail.add(this.m_20182_());
            if(trail.size() > 300){
                trail.remove(0);
            }
        }
        if(!getProjectileType().equals("KarameObi"))
            if(this.m_19749_() != null && trail.size() > 1) {
                // Anchors the trail start at the owner's position raised by half its height; at
                // least two points are required so the newest position is never the one
                // overwritten.
                trail.set(0,new Vec3(this.m_19749_().m_20185_(),this.m_19749_().m_20186_()+this.m_19749_().m_20206_()/2,this.m_19749_().m_20189_()));
            }

        // Steering, damage and lifetime run only on the server, while the trail updates above run
        // on both sides.
        if(!m_9236_().f_46443_) {
            // Steering needs a LivingEntity owner; without one, the projectile keeps its current
            // velocity but still deals damage and ages.
            if (this.m_19749_() instanceof LivingEntity entity) {
                if (!getProjectileType().equals("KarameObi")) {
                    if (this.m_19749_() != null) {
                        double pos_x = 0.0d;
                        double pos_y = 0.0d;
                        double pos_z = 0.0d;
                        double x = this.m_20185_();
                        double y = this.m_20186_();
                        double z = this.m_20189_();
                        double distance = 0.0d;
                        pos_x = this.m_19749_().m_20185_() - x;
                        pos_y = this.m_19749_().m_20186_() - y;
                        pos_z = this.m_19749_().m_20189_() - z;
                        distance = Math.abs(pos_x) + Math.abs(pos_y) + Math.abs(pos_z);
                        // Aim at the owner's target if it has one, otherwise at the block the owner is looking at
                        if (this.m_19749_() instanceof KimetsuEntity kimetsuEntity && kimetsuEntity.m_5448_() != null) {
                            pos_x = kimetsuEntity.m_5448_().m_20185_() - x;
                            pos_y = (kimetsuEntity.m_5448_().m_20186_() + kimetsuEntity.m_5448_().m_20206_() / 2) - y;
                            pos_z = kimetsuEntity.m_5448_().m_20189_() - z;
                        } else {
                            // Without a target, each axis repeats the same 100-unit block ray cast
                            // from the owner, ignoring fluids, and uses the integer block
                            // coordinates of the hit, so the aim point is a block position rather
                            // than the exact hit point.
                            pos_x = this.m_19749_().m_9236_().m_45547_(
                                            new ClipContext(this.m_19749_().m_20299_(1f),
                                                    this.m_19749_().m_20299_(1f).m_82549_(this.m_19749_().m_20252_(1f).m_82490_(100)),
                                                    ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this.m_19749_()))
                                    .m_82425_().m_123341_()
                                    - x;
                            pos_y = this.m_19749_().m_9236_().m_45547_(
                                            new ClipContext(this.m_19749_().m_20299_(1f),
                                                    this.m_19749_().m_20299_(1f).m_82549_(this.m_19749_().m_20252_(1f).m_82490_(100)),
                                                    ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this.m_19749_()))
                                    .m_82425_().m_123342_()
                                    - y;
                            pos_z = this.m_19749_().m_9236_().m_45547_(
                                            new ClipContext(this.m_19749_().m_20299_(1f),
                                                    this.m_19749_().m_20299_(1f).m_82549_(this.m_19749_().m_20252_(1f).m_82490_(100)),
                                                    ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this.m_19749_()))
                                    .m_82425_().m_123343_()
                                    - z;
                        }

                        // SashiObi discards both aims above and heads for the Target_getX/Y/Z
                        // values in its persistent data; missing keys read as 0.
                        double speed = 3;
                        if (this.getProjectileType().equals("SashiObi")) {
                            pos_x = this.getPersistentData().m_128459_("Target_getX") - x;
                            pos_y = this.getPersistentData().m_128459_("Target_getY") - y;
                            pos_z = this.getPersistentData().m_128459_("Target_getZ") - z;
                        }
                        // Scales the offset so that its Manhattan length equals speed 3: an offset
                        // of (6, 0, -3) has distance 9 and becomes (2, 0, -1); a zero offset gives
                        // a zero desired velocity instead of a division by zero.
                        distance = Math.abs(pos_x) + Math.abs(pos_y) + Math.abs(pos_z);
                        if (distance != 0f) {
                            pos_x = pos_x / distance * speed;
                            pos_y = pos_y / distance * speed;
                            pos_z = pos_z / distance * speed;
                        }else{
                            pos_x = 0.0D;
                            pos_y = 0.0D;
                            pos_z = 0.0D;
                        }
                        // Each axis moves only 0.1 per tick from the current velocity toward the
                        // desired value, so turns are gradual: a current x of 1.0 against a
                        // desired 2.0 gives 1.1; when the two are equal, the else branch still
                        // adds 0.1.
                        if (this.m_20184_().m_7096_() > pos_x) {
                            pos_x = this.m_20184_().m_7096_() - 0.1d;
                        } else {
                            pos_x = this.m_20184_().m_7096_() + 0.1d;
                        }
                        if (this.m_20184_().m_7098_() > pos_y) {
                            pos_y = this.m_20184_().m_7098_() - 0.1d;
                        } else {
                            pos_y = this.m_20184_().m_7098_() + 0.1d;
                        }
                        if (this.m_20184_().m_7094_() > pos_z) {
                            pos_z = this.m_20184_().m_7094_() - 0.1d;
                        } else {
                            pos_z = this.m_20184_().m_7094_() + 0.1d;
                        }
                        this.m_20256_(new Vec3(pos_x, pos_y, pos_z));
                    }
                } else {
                    // KarameObi is never left stuck, so the check below always takes its airborne
                    // branch when the owner is living.
                    this.inGround = false;
                }
            }
            // Area damage using getDamage is applied on every server tick at the current position,
            // whether stuck or flying.
            DamageMath.DAMAGE(this,this.m_9236_(), this.m_20185_(),this.m_20186_(),this.m_20189_(),this.getDamage(),0.4,3.0D, 0,3);
            if(inGround){

                // While stuck, the persistent "cnt" counter rises by 1 per tick; from 40 ticks on,
                // the projectile is removed once the owner's "skill" reads 0, and it stays if
                // there is no owner.
                this.getPersistentData().m_128347_("cnt",this.getPersistentData().m_128459_("cnt")+1);
                if(this.getPersistentData().m_128459_("cnt") >= 40 && this.m_19749_() != null && this.m_19749_().getPersistentData().m_128459_("skill") == 0){
                    this.m_146870_();
                }
            }else{
                // While flying, a sound with a random pitch plays every tick and the tick counter
                // advances.
                m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, (m_9236_().f_46441_.m_188501_() * 2.0F));

                this.setTick(this.getTick() + 1);

                // f_19794_ is cleared from the sixth counted airborne tick onward, after which the
                // trail only grows while the projectile is not stuck.
                if(this.getTick() >= 6 && this.f_19794_){
                    this.f_19794_ = false;
                }
                // Removed on any airborne tick where an owner exists and its persistent "skill"
                // value is 0, whatever the tick count.
                if((this.getTick() >= 80 && this.m_19749_() != null && this.m_19749_().getPersistentData().m_128459_("skill") == 0) ||
                        (this.m_19749_() != null && this.m_19749_().getPersistentData().m_128459_("skill") == 0)){
                    this.m_146870_();
                }
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and overwrites.
     */
    public List<Vec3> getTrail() {
        return trail;
    }

}
