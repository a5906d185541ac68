/*
 * Drives a GeckoLib-animated projectile whose behaviour is chosen each tick by the string in the
 * synced TYPE field. The named variants are "kushiki", "messhiki" and "ryusen", and any other
 * value takes the defaults. Where f_46443_ of the level is false, m_8119_ raises the inherited
 * tick counter, plays a sound, sends particles to every player, calls DamageMath.DAMAGE around the
 * projectile and calls m_146870_ once the counter passes a per-type maximum. m_6532_ handles
 * impacts, breaking blocks for some types and bursting particles. Both methods split on
 * SkillMath.isPlayer for the level, with different numbers in each branch, and the type is kept
 * across saves under the MHC_ProjectileType tag.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.ModProjectile;
import com.norvador.kimetsu.particle.Flame_Fog.FlameFogParticleOptions;
import com.norvador.kimetsu.particle.Punch_Particle.PunchParticleOptions;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.joml.Vector3f;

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

public class Ab_Air extends ModProjectile implements GeoEntity {
    /**
     * Synced string naming the variant. m_8097_ registers it, setProjectileType writes it and
     * getProjectileType reads it each time a branch is chosen, so both sides see the same variant.
     */
    public static final EntityDataAccessor<String> TYPE =
    SynchedEntityData.m_135353_(Ab_Air.class, EntityDataSerializers.f_135030_);
    /**
     * One GeckoLib cache for this entity, handed out by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public Ab_Air(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    protected MovementEmission m_142319_() {
        return Entity.MovementEmission.NONE;
    }

    protected boolean m_5603_(Entity entity) {
        return super.m_5603_(entity);
    }

    /**
     * Every variant plays the same looping idle animation, and returning CONTINUE keeps it
     * running.
     */
    public <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        event.getController().setAnimation(RawAnimation.begin().then("animation.item.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }
    
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A transition length of 0 starts the idle loop without blending.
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
     * Impact handling, which runs only where f_46443_ is false. With isPlayer true, "messhiki"
     * breaks blocks on a block hit and is not ended, while every other type plays a sound and
     * calls m_146870_; either way, ten punch particles per player then mark the spot. With
     * isPlayer false, only "kushiki" plays the sound and breaks blocks, nothing is ended here, and
     * one f_123813_ particle per player is sent.
     */
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if(!this.m_9236_().f_46443_) {
            if(SkillMath.isPlayer(m_9236_())) {
                if(getProjectileType().equals("messhiki")) {
                    int range = 2;
                    // Break is credited to m_19749_ when present and otherwise to the projectile
                    // itself, so it always receives a non-null entity.
                    Entity entity = m_19749_() != null ? m_19749_() : this;
                    
                    if(result instanceof BlockHitResult) {
                        BlockPos pos = ((BlockHitResult)result).m_82425_();
                        // This is always 0.8, because the enclosing branch already requires
                        // "messhiki".
                        float r = (getProjectileType().equals("messhiki")) ? 0.8f : 0;
                        // Break strength is 1% of getDamage, passed with range 2: a damage of 20
                        // gives 0.2.
                        SkillMath.Break(entity, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), range, getDamage() * 0.01f, false, r);
                    }
                } else {
                    m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F, 0.5F);
                    this.m_146870_();
                }
    
                if(m_9236_() instanceof ServerLevel _serverworld) {
                    // Range 0 stacks every particle on the exact hit point. Size 5 makes this
                    // burst larger than the size-1 trail particles from m_8119_.
                    float range = 0;
                    float size = 5;
                    int cnt = 10;
                    float r = 1;
                    float b = 1;
                    float g = 1;
                    // Only kushiki tints the burst, and other types stay at 1, 1, 1.
                    if(this.getProjectileType().equals("kushiki")) {
                        r = 0.68f;
                        g = 0.85f;
                        b = 0.9f;
                    }
                    for(ServerPlayer player : _serverworld.m_6907_()) {
                        for(int i = 0; i < cnt; i++) {
                            // Each particle gets two random values in 0 to 360 from the level
                            // random, so the ten stacked particles differ from one another.
                            _serverworld.m_8624_(player, new PunchParticleOptions(m_9236_().f_46441_.m_188501_() * 360, m_9236_().f_46441_.m_188501_() * 360,
                                r,b,g,size), true, this.m_20185_(),
                                this.m_20186_(),
                                this.m_20189_(), 1, range, range, range, 0);
                        }
                    }
                }
            } else {
                // In this branch, kushiki is the only type that reacts to a hit with sound and
                // block breaking.
                if(getProjectileType().equals("kushiki")) {
                m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F, 0.5F);
                    int range = 2;
                    Entity entity = m_19749_() != null ? m_19749_() : this;
                    
                    if(result instanceof BlockHitResult) {
                        BlockPos pos = ((BlockHitResult)result).m_82425_();
                        // This is always 0.8, because the enclosing branch already requires
                        // "kushiki".
                        float r = (getProjectileType().equals("kushiki")) ? 0.8f : 0;
                        // Ten times the messhiki scale: a damage of 20 gives 2.0.
                        SkillMath.Break(entity, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), range, getDamage() * 0.1f, false, r);
                    }
                }

                if(m_9236_() instanceof ServerLevel _serverworld) {
                    // Loops over a copy of the player list rather than the level's own collection.
                    for(ServerPlayer player : new ArrayList<>(_serverworld.m_6907_())) {
                        _serverworld.m_8624_(player, ParticleTypes.f_123813_, true, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0.1, 0.1, 0.1, 0);
                    }
                }
            }
        }
    }

    /**
     * Per-tick behaviour, which runs only where f_46443_ is false. Both isPlayer branches take the
     * same steps: raise the counter, call m_20242_(true), play f_11913_ with a random final
     * argument from 0 to 2, send trail particles, pick knock, range and lifetime by type, damage
     * around the projectile, and end it once the counter passes max.
     */
    public void m_8119_() {
        super.m_8119_();
        if(!this.m_9236_().f_46443_) {
            if(SkillMath.isPlayer(m_9236_())) {
                this.setTick(this.getTick() + 1);
                this.m_20242_(true);
                m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F, m_9236_().f_46441_.m_188501_() * 2);
                
                if(m_9236_() instanceof ServerLevel _serverworld) {
                    for(ServerPlayer player : _serverworld.m_6907_()) {
                        // Defaults for a type without its own case: size 1, colour 1, 1, 1, and
                        // ten particles per player, all on the exact position.
                        float range = 0;
                        float size = 1;
                        int cnt = 10;
                        float r = 1;
                        float b = 1;
                        float g = 1;
                        // kushiki makes the trail smaller and tinted.
                        if(this.getProjectileType().equals("kushiki")) {
                            size = 0.4f;
                            r = 0.68f;
                            g = 0.85f;
                            b = 0.9f;
                        }
                        if(this.getProjectileType().equals("messhiki")) {
                            size = 4;
                        }
                        // ryusen replaces the punch trail. On the first tick only it sends an
                        // extra burst of ten f_123815_ particles, and on every tick it sends six
                        // FlameFogParticleOptions per player with spread 0.1. The continue skips
                        // the punch loop below for that player.
                        if(this.getProjectileType().equals("ryusen")) {
                            range = 0.1f;
                            if(this.getTick() == 1) {
                                _serverworld.m_8624_(player, ParticleTypes.f_123815_, true, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, range, range, range, 1);
                            }
                            _serverworld.m_8624_(player, new FlameFogParticleOptions(new Vector3f(0.3f,0.6f,0.9f),1), true, this.m_20185_(), this.m_20186_(), this.m_20189_(), 6, range, range, range, 0.1);
                            continue;
                        }
                        for(int i = 0; i < cnt; i++) {
                            _serverworld.m_8624_(player, new PunchParticleOptions(m_9236_().f_46441_.m_188501_() * 360, m_9236_().f_46441_.m_188501_() * 360,
                                r,b,g,size), true, this.m_20185_(),
                                this.m_20186_(),
                                this.m_20189_(), 2, range, range, range, 0.1);
                        }
                    }
                }

                // Defaults are knock 0.2, range 3 and lifetime 10. For example, kushiki narrows
                // the range to 2 but lives until its counter exceeds 60.
                float knock = 0.2f;
                float range = 3;
                int max = 10;
                if(getProjectileType().equals("kushiki")) {
                    range = 2;
                    max = 60;
                }
                if(getProjectileType().equals("ryusen")) {
                    range = 4;
                    max = 10;
                    knock = 1f;
                }
                if(getProjectileType().equals("messhiki")) {
                    // messhiki sets f_19794_ and also breaks blocks at its own position on every
                    // tick, but only when m_19749_ is a LivingEntity.
                    this.f_19794_ = true;
                    knock = 2.0f;
                    range = 8;
                    max = 10;
                    if(m_19749_() instanceof LivingEntity entity) {
                        // Math.floor gives the block the projectile is in, so an x of -3.7 becomes
                        // -4.
                        SkillMath.Break(entity, (int) Math.floor(this.m_20185_()), (int) Math.floor(this.m_20186_()), (int) Math.floor(this.m_20189_()), 5, 4.0, false, 0.01f);
                    }
                }
                DamageMath.DAMAGE(this, m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), getDamage(), knock, range, 0, 3);
                // The counter rises before this check, so with max 10 the projectile ends on the
                // tick where the counter first exceeds 10.
                if(this.getTick() > max) {
                    this.m_146870_();
                }
            } else {
                // Same sequence as the isPlayer branch with different numbers. There is no ryusen
                // case, kushiki stays untinted at size 1.5 with range 4, and the trail particles
                // use 0.2 instead of 0.1 as the last argument.
                this.setTick(this.getTick() + 1);
                this.m_20242_(true);
                m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F, m_9236_().f_46441_.m_188501_() * 2);

                if(m_9236_() instanceof ServerLevel _serverworld) {
                    for(ServerPlayer player : _serverworld.m_6907_()) {
                        float range = 0;
                        float size = 1;
                        int cnt = 10;
                        float r = 1;
                        float b = 1;
                        float g = 1;
                        if(this.getProjectileType().equals("kushiki")) {
                            size = 1.5f;
                        }
                        if(this.getProjectileType().equals("messhiki")) {
                            size = 4;
                        }
                        for(int i = 0; i < cnt; i++) {
                            _serverworld.m_8624_(player, new PunchParticleOptions(m_9236_().f_46441_.m_188501_() * 360, m_9236_().f_46441_.m_188501_() * 360,
                                r,b,g,size), true, this.m_20185_(),
                                this.m_20186_(),
                                this.m_20189_(), 2, range, range, range, 0.2);
                        }
                    }
                }

                float knock = 0.2f;
                float range = 3;
                int max = 10;
                if(getProjectileType().equals("kushiki")) {
                    range = 4;
                    max = 60;
                }
                if(getProjectileType().equals("messhiki")) {
                    this.f_19794_ = true;
                    knock = 2.0f;
                    range = 8;
                    max = 10;
                    if(m_19749_() instanceof LivingEntity entity) {
                        SkillMath.Break(entity, (int) Math.floor(this.m_20185_()), (int) Math.floor(this.m_20186_()), (int) Math.floor(this.m_20189_()), 5, 4.0, false, 0.01f);
                    }
                }
                DamageMath.DAMAGE(this, m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), getDamage(), knock, range, 0, 3);
                // With max 60 for kushiki, this branch keeps the projectile alive until the
                // counter passes 60.
                if(this.getTick() > max) {
                    this.m_146870_();
                }
            }
        }
    }

    /**
     * Registers TYPE with an empty string, so getProjectileType never returns null before
     * setProjectileType runs.
     */
    protected void m_8097_() {
        super.m_8097_();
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

    /**
     * Stores the variant under MHC_ProjectileType. m_7378_ reads the same key, so the two must
     * change together.
     */
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("MHC_ProjectileType", this.getProjectileType());
    }
    
    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Restores the variant through setProjectileType, so the synced TYPE field matches the
        // saved value after loading.
        this.setProjectileType(compound.m_128461_("MHC_ProjectileType"));
    }
}
