/*
 * A short-lived fire projectile. On the server, each tick it sends a fog particle that grows each
 * tick, damages around itself through DamageMath.DAMAGE and discards once its tick counter goes
 * above 7; any tick in water removes it at once on both sides. While its counter is still low it
 * also sends a flame particle stream along the owner's look through SkillMath. On any hit it plays
 * a sound, calls SkillMath.Break around a struck block with 30% of its damage, discards, and sends
 * each player a burst of particles.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.ModProjectile;
import com.norvador.kimetsu.particle.Flame_Fog.FlameFogParticleOptions;
import com.norvador.kimetsu.particle.ParticleColor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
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

public class Ab_Flame extends ModProjectile implements GeoEntity {
    /**
     * The single GeckoLib cache for this entity, handed out by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public Ab_Flame(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);

    }

    /**
     * Spawn helper: sets the owner and position, and stores the start coordinates in persistent
     * data under x_pos, y_pos and z_pos. Nothing in this class reads them back.
     */
    public Ab_Flame(Level world, LivingEntity entity, double x, double y, double z) {
        super(ModEntityType.FLAME.get(), world);
        this.m_5602_(entity);
        this.m_6027_(x, y, z);
        this.getPersistentData().m_128347_("x_pos", x);
        this.getPersistentData().m_128347_("y_pos", y);
        this.getPersistentData().m_128347_("z_pos", z);
    }

    protected Entity.MovementEmission m_142319_() {
        return Entity.MovementEmission.NONE;
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        return super.m_5603_(entity);
    }

    public <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        // Always picks the looping "animation.item.idle" clip and keeps playing.
        event.getController().setAnimation(RawAnimation.begin().then("animation.item.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    /**
     * Reports true for ModProjectile's isFire check.
     */
    @Override
    public boolean isFire() {
        return true;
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

        if (!m_9236_().f_46443_) {
            // The hit sound plays on the server at volume 2 and pitch 0.5, heard by everyone
            // nearby.
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS,
                    2.0F, 0.5F);

            int range = 2;
            //BREAK BIG CHUNK
            Entity entity = this.m_19749_() != null ? m_19749_() : this;
            // Only block hits break blocks. The break is centred on the hit block with range 2 and
            // 0.3 of getDamage(), so damage 10 passes 3.0.
            if (result instanceof BlockHitResult blockHit) {
                BlockPos pos = blockHit.m_82425_();
                SkillMath.Break(entity, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), range, getDamage() * 0.3F, true);
            }

            // Discarding does not end this method; the particles below still use the projectile's
            // current position.
            m_146870_();   // 投射物の消滅
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // The player list is copied before the loop. Each player gets one particle and
                // five FlameFog particles of colour (1, 0.3, 0), with a random size from 1 up to
                // 2, forced to show at long range.
                List<ServerPlayer> players = new ArrayList<>(serverLevel.m_6907_());
                for (ServerPlayer player : players) {
                    serverLevel.m_8624_(player, ParticleTypes.f_123813_, true, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0.1, 0.1, 0.1, 0.0);

                    serverLevel.m_8624_(player, new FlameFogParticleOptions(new Vector3f(1, 0.3f, 0),
                                    1 + m_9236_().f_46441_.m_188501_() * 1),
                            true, this.m_20185_(), this.m_20186_(), this.m_20189_(), 5, 0.1, 0.1, 0.1, 0.2);
                }
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // This check comes before the side test, so client and server both discard in water, and
        // nothing else runs that tick.
        if (this.m_20069_()) {
            m_146870_();
            return;
        }
        if (!this.m_9236_().f_46443_) {
            // The counter is raised first, so the checks below see the value for this tick.
            setTick(getTick() + 1);

            float range = 0.1f;
            int cnt = 1;
            int max = 7;
            float knock = 0.2F;  // ノックバックの距離
            float radius = 2;
            //Flame
            if (m_19749_() != null && getTick() < 3) {
                Entity owner = m_19749_();
                if (owner instanceof LivingEntity living) {
                    //dir
                    String flame = "kimetsu:flame_fog 1 0.459 0.1967 0.5";
                    // lookPos is called three times, once for each of x, y and z. The start point
                    // is the projectile's position moved by a random amount from -0.5 up to 0.5 on
                    // each axis.
                    SkillMath.ParticleVector(m_9236_(), 1, SkillMath.lookPos(living).f_82479_,
                            SkillMath.lookPos(living).f_82480_,
                            SkillMath.lookPos(living).f_82481_,
                            m_20185_() + (m_9236_().f_46441_.m_188501_() - 0.5F),
                            m_20186_() + (m_9236_().f_46441_.m_188501_() - 0.5F),
                            m_20189_() + (m_9236_().f_46441_.m_188501_() - 0.5F),
                            flame);    }
            }
            // サーバー側スレッド
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                List<ServerPlayer> players = serverLevel.m_6907_();
                for (ServerPlayer serverPlayer : players) {
                    // Fog size grows by 0.2 per tick: 0.7 at counter 1 and 1.9 at counter 7. Each
                    // player gets one particle, spread 0.1, speed 0.05.
                    serverLevel.m_8624_(serverPlayer, new FlameFogParticleOptions(ParticleColor.HELL, 0.5f+ getTick()*0.2F), true, this.m_20185_(),
                            this.m_20186_(), this.m_20189_(), cnt, range, range, range, 0.05d);
                }
            }

            // Every server tick, passes getDamage() with knock 0.2, radius 2 and two further
            // constants to DamageMath.DAMAGE.
            DamageMath.DAMAGE(this, this.m_9236_(), m_20185_(), this.m_20186_(), this.m_20189_(), this.getDamage(), knock, radius, 4, 2);


            // Discards once the counter goes above 7, after this tick's damage has been applied.
            if (getTick() > max) m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);

    }
    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
    }

}
