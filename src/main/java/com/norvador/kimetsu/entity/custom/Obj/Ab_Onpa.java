/*
 * Short-lived fire projectile that lasts about 20 server ticks, spreading flame fog particles that
 * grow each tick and dealing area damage on every tick through DamageMath. The position-taking
 * constructor uses the FLAME entity type and keeps the given x, y, z in persistent data as well.
 * Any hit makes the server play a sound, remove the projectile and send one particle to each
 * player. During its first two counted ticks, a living owner also gets a directed flame particle
 * along its look vector through SkillMath.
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

public class Ab_Onpa extends ModProjectile implements GeoEntity {

    AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public Ab_Onpa(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    public Ab_Onpa(Level world, LivingEntity entity, double x, double y, double z) {
        // The entity type is always FLAME whatever the caller passes; x, y, z go to m_6027_ and
        // are also saved as x_pos, y_pos and z_pos.
        super(ModEntityType.FLAME.get(), world);
        this.m_5602_(entity);
        this.m_6027_(x, y, z);
        this.getPersistentData().m_128347_("x_pos", x);
        this.getPersistentData().m_128347_("y_pos", y);
        this.getPersistentData().m_128347_("z_pos", z);
    }

    @Override
    protected MovementEmission m_142319_() {
        return MovementEmission.NONE;
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        return super.m_5603_(entity);
    }

    public <T extends GeoAnimatable> PlayState predicate(AnimationState<T> animationState) {
        // Always the looping idle animation; there is no other state to switch to.
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.item.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar animatableManager) {
        // Single controller with a zero-tick transition.
        animatableManager.add(new AnimationController(this, "controller", 0, this::predicate));
    }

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
        // Any hit, block or entity, ends the projectile on the server after a sound at volume 2
        // and pitch 0.5; the particle burst is sent after removal is requested, within the same
        // call.
        super.m_6532_(result);
        if(!m_9236_().f_46443_){
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F, 0.5F);
            this.m_146870_();
            {
                if (this.m_9236_() instanceof ServerLevel level) {
                    List<ServerPlayer> players = new ArrayList<>(level.m_6907_());
                    for (ServerPlayer player : players) {
                        level.m_8624_(player, ParticleTypes.f_123813_, true, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0.1, 0.1, 0.1, 0);
                    }
                }
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if(!m_9236_().f_46443_){
            // The counter advances before the checks below, so the < 3 and > max tests see the
            // updated value.
            this.setTick(this.getTick() + 1);

            float range = 0.1f;
            int cnt = 1;
            int max = 20;
            float knock = 0.2f;
            float radius = 2.0f;
            // Directed flame appears only while the advanced counter is below 3 and the owner is
            // living; each start coordinate is offset by a random amount centered on zero.
            if(m_19749_() != null && getTick() < 3) {
                Entity owner = m_19749_();
                if (owner instanceof LivingEntity living) {

                    String flame = "kimetsu:flame_fog 1 0.459 0.1967 0.5";
                    double speed = 1.0D;

                    SkillMath.ParticleVector(m_9236_(), speed, SkillMath.lookPos(living).f_82479_, SkillMath.lookPos(living).f_82480_, SkillMath.lookPos(living).f_82481_, this.m_20185_() + (m_9236_().f_46441_.m_188501_() - 0.5f), this.m_20186_() + (m_9236_().f_46441_.m_188501_() - 0.5f), this.m_20189_() + (m_9236_().f_46441_.m_188501_() - 0.5f), flame);
                }
            }
            if (m_9236_() instanceof ServerLevel level) {
                List<ServerPlayer> players = level.m_6907_();
                for (ServerPlayer serverPlayer : players) {
                    // Fog size grows with age as 0.5 + tick × 0.2, for example 1.5 at tick 5 and
                    // 4.5 at tick 20, with one particle per player and a 0.1 spread.
                    level.m_8624_(serverPlayer, new FlameFogParticleOptions(ParticleColor.HELL, 0.5f + (getTick() * 0.2f)), true, this.m_20185_(),this.m_20186_(), this.m_20189_(), cnt, range, range, range, 0.05);
                }
            }
            // Damage runs on every server tick with knock 0.2 and radius 2.
            DamageMath.DAMAGE(this,this.m_9236_(), this.m_20185_(),this.m_20186_(),this.m_20189_(),this.getDamage(),knock,radius, 4,2);
            // Removed once the counter exceeds max, that is, on the tick it reaches 21.
            if (this.getTick() > max) {
                this.m_146870_();
            }
        }
    }



    /**
     * These overrides only delegate to ModProjectile, and nothing extra is defined or saved here.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    @Override
    protected void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
    }

    @Override
    protected void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
    }
}
