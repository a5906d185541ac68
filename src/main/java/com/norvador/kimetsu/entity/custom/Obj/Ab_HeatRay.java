/*
 * Drives a heat-ray projectile through two phases chosen by getTick(): before any hit it flies,
 * and after m_6532_ arms it with tick 1 it stops and burns the area. The constructor stores the
 * launch point in persistent data as "x_pos", "y_pos" and "z_pos". Each server-side call to
 * m_8119_ reads that point back, and for the "shito_6" type draws and damages a laser line from
 * there to the current position. A shared "cnt" counter removes the projectile after 10 calls
 * while unarmed, and the armed phase removes it once the tick reaches 30.
 */
package com.norvador.kimetsu.entity.custom.Obj;

import com.norvador.kimetsu.Math.DamageMath;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.ModProjectile;
import com.norvador.kimetsu.particle.Flame_Fog.FlameFogParticleOptions;
import com.norvador.kimetsu.particle.Light.LaserParticleOptions;
import com.norvador.kimetsu.variable.CapabilityRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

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

public class Ab_HeatRay extends ModProjectile implements GeoEntity
{
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public Ab_HeatRay(EntityType<? extends Projectile> entityType, Level level)
    {
        super(entityType, level);
    }
    /**
     * The launch point must be written here because m_8119_ reads "x_pos", "y_pos" and "z_pos" on
     * every call, both to size the laser and as the far end of the line. The two-argument
     * constructor never writes them.
     */
    public Ab_HeatRay(Level world, LivingEntity entity,double x,double y,double z) {
        super(ModEntityType.HEATRAY.get(), world);
        this.m_5602_(entity);
        this.m_6027_(x,y,z);
        this.getPersistentData().m_128347_("x_pos", x);
        this.getPersistentData().m_128347_("y_pos", y);
        this.getPersistentData().m_128347_("z_pos", z);
    }
    protected Entity.MovementEmission m_142319_() {
        return Entity.MovementEmission.NONE;
    }
    protected boolean m_5603_(Entity entity) {
        return super.m_5603_(entity);
    }

    /**
     * The predicate always returns this one looping animation, so the controller never switches
     * state.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().then("animation.item.idle", Animation.LoopType.LOOP);

    public <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event)
    {
        event.getController().setAnimation(IDLE);
        return PlayState.CONTINUE;
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {return cache;}


    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
    }
    /**
     * On any hit the code stops motion, plays a sound, breaks terrain only for block hits, sends
     * smoke to every player and arms the burn phase. All of this happens only when
     * m_9236_().f_46443_ is false.
     */
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            this.m_20256_(Vec3.f_82478_);
            m_9236_().m_6263_(null,m_20185_(),m_20186_(),m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS,2f,0.5F);

            int range=15;
            // Falls back to the projectile itself when there is no owner, so SkillMath.Break
            // always gets a non-null source entity.
            Entity shooter = (this.m_19749_() != null) ? this.m_19749_() : this;

            if (result instanceof BlockHitResult blockHit) {
                BlockPos pos = blockHit.m_82425_();
                // 爆発的な移動/破壊処理
                SkillMath.Break(shooter, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                        range, this.getDamage() * 0.3f, true);
            }

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // Iterates over a copy of the player list rather than the level's own list.
                List<ServerPlayer> players = new ArrayList<>(serverLevel.m_6907_());
                //サーバー側の全プレイヤーに送信
                for (ServerPlayer serverPlayer : players) {
                    serverLevel.m_8624_(serverPlayer, ParticleTypes.f_123813_,
                            true,
                            this.m_20185_(),
                            this.m_20186_(),
                            this.m_20189_(),
                            1, 0.1,0.1,0.1, 0.0D);
                }
            }
            // The tick is armed only if it is still 0, so a second hit during the burn phase does
            // not restart the count toward 30.
            if(this.getTick()==0)
                this.setTick(1);
        }
    }

    public boolean isThroughLiquid(){return true;}
    public boolean m_20068_() {return true;}


    public void m_8119_(){
        super.m_8119_();
        if(!m_9236_().f_46443_){
            m_9236_().m_6263_(null,m_20185_(),m_20186_(),m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F,
                    m_9236_().f_46441_.m_188501_()*2F);

            // "cnt" grows by one on every server call in both phases. Only the unarmed branch
            // checks it against max.
            getPersistentData().m_128347_("cnt", getPersistentData().m_128459_("cnt") + 1);
            double x=this.getPersistentData().m_128459_("x_pos");
            double y=this.getPersistentData().m_128459_("y_pos");
            double z=this.getPersistentData().m_128459_("z_pos");
            // Gives five laser points per block of distance from the launch point, truncated, and
            // at least 1, as the offsets below divide by it. A distance of 3.0 gives 15, and a
            // distance under 0.4 gives 1.
            int dis=Math.max(1, (int) (dis(x,y,z)*5f));
            // This is the unarmed lifetime: the projectile is removed once "cnt" reaches 10.
            int max=10;

            // A positive tick means m_6532_ has already armed the burn phase.
            if(this.getTick()>0){
                m_9236_().m_6263_(null,m_20185_(),m_20186_(),m_20189_(),
                        SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F,
                        m_9236_().f_46441_.m_188501_()*2F);
                // The tick advances from 1 by one per call, and the check below removes the
                // projectile when it reaches 30. The burn effects therefore run on 29 calls after
                // the hit.
                this.setTick(this.getTick()+1);
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    List<ServerPlayer> players = serverLevel.m_6907_();
                    for (ServerPlayer serverPlayer : players) {
                        // Each player receives 50 orange flame-fog particles spread 4.5 on each
                        // axis, each with a random size between 3 and 5.
                        serverLevel.m_8624_(serverPlayer, new FlameFogParticleOptions(new Vector3f(1f, 0.3f, 0), 3F+ m_9236_().f_46441_.m_188501_() * 2),
                                true,
                                this.m_20185_(),
                                this.m_20186_(),
                                this.m_20189_(),
                                50, 4.5, 4.5, 4.5, 0.2);
                    }
                }
                // Damage is applied around the current position on every burn call rather than
                // once per hit, so the total grows with the number of burn calls.
                DamageMath.DAMAGE(this,m_9236_(),m_20185_(),m_20186_(),m_20189_(),this.getDamage(),0,30D,4,-1);

                if(this.getTick()>=30)
                    this.m_146870_();
            }
            else {
                // Only the "shito_6" type draws the laser. Other unarmed types just fly until
                // "cnt" reaches max.
                if (this.getProjectileType().equals("shito_6"))
                {
                    if(this.m_19749_() instanceof LivingEntity) {
                        LivingEntity owner = (LivingEntity) this.m_19749_();
                        CapabilityRegistry.get(owner);

                        if (this.m_9236_() instanceof ServerLevel serverLevel) {
                            List<ServerPlayer> players = serverLevel.m_6907_();
                            // 発射位置から現在位置までの線上にレーザーを描画してダメージを与える
                            for (int i = -1; i <= dis; i++) {

                                // The offsets step from the current position toward the launch
                                // point. At i = dis the offset reaches the launch point exactly,
                                // and i = -1 adds one point just past the current position. With
                                // dis 15 the loop visits 17 points.
                                double xx = (i) * ((x - this.m_20185_()) / dis);
                                double yy = (i) * ((y - this.m_20186_()) / dis);
                                double zz = (i) * ((z - this.m_20189_()) / dis);
                                for (ServerPlayer serverPlayer : players) {
                                    serverLevel.m_8624_(serverPlayer, new LaserParticleOptions(new Vector3f(1f, 0f, 0.1f), 0.3f), true,
                                            this.m_20185_() + xx, this.m_20186_() + yy, this.m_20189_() + zz,
                                            1, 0, 0, 0, 0.0);
                                    serverLevel.m_8624_(serverPlayer, new LaserParticleOptions(new Vector3f(0.3f, 0.1f, 0.8f), 0.2f), true,
                                            this.m_20185_() + xx, this.m_20186_() + yy, this.m_20189_() + zz,
                                            1, 0, 0, 0, 0.0);

                                }
                                // Each point is damaged once, after its particles went to every
                                // player, with a radius argument of 2.
                                DamageMath.DAMAGE(this, m_9236_(), this.m_20185_() + xx,this.m_20186_() + yy,this.m_20189_() + zz, this.getDamage(), 0D, 2D, 4, -1);
                            }
                        }
                    }
                }
                // Because "cnt" is incremented before this check, the unarmed projectile is
                // removed on its tenth server call.
                if(this.getPersistentData().m_128459_("cnt")>=max)
                    this.m_146870_();
            }
        }
    }
    /**
     * Returns the straight-line distance from the current position to (x, y, z). The differences
     * are narrowed to float before Mth takes the square root.
     */
    public float dis(double x,double y,double z){
        float dx = (float) (this.m_20185_() - x);
        float dy = (float) (this.m_20186_() - y);
        float dz = (float) (this.m_20189_() - z);
        return Mth.m_14116_(dx * dx + dy * dy + dz * dz);
    }


    protected void m_8097_() {
        super.m_8097_();
    }
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
    }
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
    }
}
