/*
 * Defines a demon entity with 500 base health, three GeckoLib animation controllers, and
 * server-side effect setup when it enters a world. predicate picks a looping body clip from
 * getSkill(), getPunchType(), getSyncTick(), isTargetNow() and m_6084_(). hand switches between
 * skill_now and skill_non. obi plays only while no skill is active. Nothing here tracks a guard
 * flag, so skills always use the skill_ clip family. onAddedToWorld grants the effects through a
 * command and two MobEffectInstance values.
 */
package com.norvador.kimetsu.entity.custom.Demon;

import com.norvador.kimetsu.entity.DemonEntity;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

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

public class Demon_Daki extends DemonEntity implements GeoEntity {

    /**
     * Starts from PathfinderMob.m_21552_() and overrides six attributes. Only the 500.0 first
     * entry differs from Demon_Akaza and Demon_Doma.
     */
    public static AttributeSupplier setAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 500.0D) // 体力
                .m_22268_(Attributes.f_22279_, 0.2) // 歩く速度
                .m_22268_(Attributes.f_22281_, 1.0) // 攻撃力
                .m_22268_(Attributes.f_22277_, 64.0f) // FollowRange
                .m_22268_(Attributes.f_22284_, 8.0)//Armor
                .m_22268_(Attributes.f_22278_, 0.2) // KnockbackResistance
                .m_22265_();
    }
    public Demon_Daki(EntityType<? extends DemonEntity> entityType, Level world) {
        super(entityType, world);
        m_274367_(1.0f);
    }

    /**
     * Per-instance GeckoLib cache returned by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);


    /**
     * Body-clip handler for the "idle" controller. It always sets a looping clip and returns
     * CONTINUE.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        AnimationController<T> controller = event.getController();


            if (m_6084_()) {
                // Skill 0: moving toward a target plays "dash", moving otherwise plays "walk", and
                // standing still plays "idle".
                if(getSkill() == 0){
                    if (event.isMoving()) {
                        if(isTargetNow()) {
                            controller.setAnimation(RawAnimation.begin().then("dash", Animation.LoopType.LOOP));
                        }else{
                            controller.setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
                        }
                    } else {
                        controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
                    }
                }else{
                        RawAnimation rawAnimation = null;
                        // Default for non-zero skills, e.g. skill 4 plays "skill_4". Only skill 1
                        // is refined below.
                        rawAnimation = RawAnimation.begin().then("skill_" + getSkill(), Animation.LoopType.LOOP);
                        if (getSkill() == 1) {
                            // Skill 1 adds the punch type, e.g. getPunchType() of 1 gives
                            // "skill_1_1".
                            rawAnimation = RawAnimation.begin().then("skill_" + getSkill() + "_" + getPunchType(), Animation.LoopType.LOOP);
                            // With sync tick 0, skill 1 shows "dash" or "idle" by movement instead
                            // of the punch clip, without checking the target.
                            if (getSyncTick() == 0) {
                                if (event.isMoving()) {
                                    rawAnimation = RawAnimation.begin().then("dash", Animation.LoopType.LOOP);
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
     * Overlay controller: "skill_now" while getSkill() is non-zero, "skill_non" when it is 0.
     */
    private <T extends GeoAnimatable> PlayState hand(AnimationState<T> event) {
        AnimationController<T> controller = event.getController();

        if(getSkill() != 0) {
            controller.setAnimation(RawAnimation.begin().then("skill_now", Animation.LoopType.LOOP));
        }else{
            controller.setAnimation(RawAnimation.begin().then("skill_non", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Sets the looping "obi" clip and returns CONTINUE only at skill 0. Any other skill returns
     * STOP without setting a clip, which halts this controller while the skill runs. The next call
     * at skill 0 sets "obi" again.
     */
    private <T extends GeoAnimatable> PlayState obi(AnimationState<T> event) {
        AnimationController<T> controller = event.getController();

        if(getSkill() == 0) {
            controller.setAnimation(RawAnimation.begin().then("obi", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Three controllers with transition 0, so each switches clips instantly. Their names are
        // controller ids, not clip names.
        controllers.add(new AnimationController<>(this, "idle", 0, this::predicate));
        controllers.add(new AnimationController<>(this, "hand", 0, this::hand));
        controllers.add(new AnimationController<>(this, "obi", 0, this::obi));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if(!m_9236_().f_46443_){
            if(m_9236_() instanceof ServerLevel serverLevel) {
                // Vanilla effect command at permission level 4 with this entity as source so @s
                // targets it. The duration is "infinite", the amplifier 14, and true hides
                // particles.
                this.m_20194_().m_129892_().m_230957_(
                        new CommandSourceStack(CommandSource.f_80164_, this.m_20182_(), this.m_20155_(), serverLevel, 4,
                                this.m_7755_().getString(), this.m_5446_(), this.m_9236_().m_7654_(), this),
                        "effect give @s kimetsunoyaiba:demon " + "infinite" + " " + 14 + " true");
            }
            // Integer.MAX_VALUE duration with amplifiers 12 and 3, and ambient and visible flags
            // false. This amplifier of 12 is independent of the 14 passed to the command above,
            // which grants a different effect.
            m_7292_(new MobEffectInstance(MobEffects.f_19600_,Integer.MAX_VALUE,12,false,false));
            m_7292_(new MobEffectInstance(MobEffects.f_19606_,Integer.MAX_VALUE,3,false,false));
        }
    }
    // No fall damage
    protected void m_7840_(double distance, boolean onGround, BlockState state, BlockPos pos) {
    }
}
