/*
 * Defines a demon entity that can belong to an owner. It inherits the owner's f_19600_ amplifier
 * when added and removes itself once that owner fails m_6084_(). predicate picks looping body
 * clips, with "walk" in place of the other demons' "dash", while hand always plays "skill_now".
 * m_8119_ checks the owner on every tick, sends water particles to each player in a ServerLevel,
 * and then calls m_146870_(). onAddedToWorld grants the effects through a command and direct
 * MobEffectInstance values.
 */
package com.norvador.kimetsu.entity.custom.Demon;

import com.norvador.kimetsu.entity.DemonEntity;
import com.norvador.kimetsu.init.ModParticles;

import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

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

public class Demon_Doma extends DemonEntity implements GeoEntity {

    /**
     * Starts from PathfinderMob.m_21552_() with the same six overrides as Demon_Akaza.
     */
    public static AttributeSupplier setAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 600.0D) // 体力
                .m_22268_(Attributes.f_22279_, 0.2) // 歩く速度
                .m_22268_(Attributes.f_22281_, 1.0) // 攻撃力
                .m_22268_(Attributes.f_22277_, 64.0f) // FollowRange
                .m_22268_(Attributes.f_22284_, 8.0)//Armor
                .m_22268_(Attributes.f_22278_, 0.2) // KnockbackResistance
                .m_22265_();
    }
    public Demon_Doma(EntityType<? extends DemonEntity> entityType, Level world) {
        super(entityType, world);
        m_274367_(1.0f);
    }

    /**
     * Per-instance GeckoLib cache returned by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);


    /**
     * Body-clip handler for the "idle" controller. It never stops and never plays "dash", so
     * movement shows "walk" even while targeting.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        AnimationController<T> controller = event.getController();


        if (m_6084_()) {
            if(getSkill() == 0){
                if (event.isMoving()) {
                    controller.setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
                } else {
                    controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
                }
            }else{
                RawAnimation rawAnimation = null;
                // Default for non-zero skills, e.g. skill 2 plays "skill_2".
                rawAnimation = RawAnimation.begin().then("skill_" + getSkill(), Animation.LoopType.LOOP);
                if (getSkill() == 1) {
                    // Skill 1 adds the punch type, e.g. getPunchType() of 3 gives "skill_1_3".
                    rawAnimation = RawAnimation.begin().then("skill_" + getSkill() + "_" + getPunchType(), Animation.LoopType.LOOP);
                    // With sync tick 0, skill 1 shows "walk" or "idle" by movement instead of a
                    // punch clip.
                    if (getSyncTick() == 0) {
                        if (event.isMoving()) {
                            rawAnimation = RawAnimation.begin().then("walk", Animation.LoopType.LOOP);
                        } else {
                            rawAnimation = RawAnimation.begin().then("idle", Animation.LoopType.LOOP);
                        }
                    }
                }
                controller.setAnimation(rawAnimation);
            }


        }else{
            // When m_6084_() is false, "idle" plays regardless of skill.
            controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }



        return PlayState.CONTINUE;
    }
    /**
     * Unlike the other demons, this hand controller always plays "skill_now" and ignores
     * getSkill().
     */
    private <T extends GeoAnimatable> PlayState hand(AnimationState<T> event) {
        AnimationController<T> controller = event.getController();

            controller.setAnimation(RawAnimation.begin().then("skill_now", Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Two controllers with transition 0, so clip changes snap instantly.
        controllers.add(new AnimationController<>(this, "idle", 0, this::predicate));
        controllers.add(new AnimationController<>(this, "hand", 0, this::hand));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Vanish in a burst of water particles once the owner is dead
        if(getOwner() != null) {
            // A null owner skips the check entirely, so an ownerless Doma is never removed here.
            if (!getOwner().m_6084_()) {
                if(m_9236_() instanceof ServerLevel serverLevel) {
                    // Sends the burst to every player in the level with the force flag true. Each
                    // burst has 100 particles, centred m_20206_()/2 above m_20186_(), with offsets
                    // of 0.2 times m_20205_() and m_20206_(). For example, an m_20206_() of 2.0
                    // gives a centre 1.0 up and a vertical spread of 0.4.
                    List<ServerPlayer> players = serverLevel.m_6907_();
                    for(ServerPlayer serverPlayer : players) {
                        serverLevel.m_8624_(serverPlayer, ModParticles.WATER.get(), true, m_20185_(), m_20186_() + (double) m_20206_() / 2, m_20189_(),
                                100, (double) m_20205_() * 0.2, (double) m_20206_() * 0.2, (double) m_20205_() * 0.2, 0.0);
                    }
                }
                // Runs after the particles are sent, so they are emitted from the position this
                // entity had in the tick it is removed.
                m_146870_();
            }
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        if(!m_9236_().f_46443_){
            if(m_9236_() instanceof ServerLevel serverLevel) {
                // Vanilla effect command at permission level 4 with this entity as source. The
                // duration is "infinite", the amplifier 12, and true hides particles.
                this.m_20194_().m_129892_().m_230957_(
                        new CommandSourceStack(CommandSource.f_80164_, this.m_20182_(), this.m_20155_(), serverLevel, 4,
                                this.m_7755_().getString(), this.m_5446_(), this.m_9236_().m_7654_(), this),
                        "effect give @s kimetsunoyaiba:demon " + "infinite" + " " + 12 + " true");
            }
            // With an owner, the owner's current f_19600_ amplifier is copied through m_21124_ and
            // m_19564_, so an owner at amplifier 19 yields 19 here. Without an owner, or with one
            // that lacks f_19600_, the fixed 19 is used.
            if(getOwner() != null && getOwner().m_21023_(MobEffects.f_19600_)) {
                m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, getOwner().m_21124_(MobEffects.f_19600_).m_19564_(), false, false));
            }else{
                m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 19, false, false));
            }
            // The second effect is the same for every Doma: Integer.MAX_VALUE duration, amplifier
            // 3, ambient and visible flags false.
            m_7292_(new MobEffectInstance(MobEffects.f_19606_,Integer.MAX_VALUE,3,false,false));
        }
    }
}
