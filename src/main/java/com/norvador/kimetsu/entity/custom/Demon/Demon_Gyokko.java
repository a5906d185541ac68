/*
 * Defines a demon entity with full knockback resistance, a single GeckoLib body controller, no
 * fall damage handling, and a custom step sound. predicate chooses walk, idle or skill clips from
 * getSkill(), getPunchType(), getSyncTick() and m_6084_(), with no target-based "dash".
 * onAddedToWorld grants permanent effects where f_46443_ is false, using amplifier 15 for both the
 * command and the direct effect. m_7355_ replaces the inherited behaviour with a quiet fixed
 * sound.
 */
package com.norvador.kimetsu.entity.custom.Demon;

import com.norvador.kimetsu.entity.DemonEntity;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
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

public class Demon_Gyokko extends DemonEntity implements GeoEntity {

    /**
     * Same six overrides as Demon_Akaza except the last, which is 1.0 here instead of 0.2.
     */
    public static AttributeSupplier setAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 600.0D) // 体力
                .m_22268_(Attributes.f_22279_, 0.2) // 歩く速度
                .m_22268_(Attributes.f_22281_, 1.0) // 攻撃力
                .m_22268_(Attributes.f_22277_, 64.0f) // FollowRange
                .m_22268_(Attributes.f_22284_, 8.0)//Armor
                .m_22268_(Attributes.f_22278_, 1.0) // KnockbackResistance
                .m_22265_();
    }
    public Demon_Gyokko(EntityType<? extends DemonEntity> entityType, Level world) {
        super(entityType, world);
        m_274367_(1.0f);
    }

    /**
     * Per-instance GeckoLib cache returned by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);


    /**
     * Sole clip handler. It always sets a looping clip and returns CONTINUE, and there is no
     * separate hand or overlay controller.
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
                            // Skill 1 adds the punch type, e.g. getPunchType() of 1 gives
                            // "skill_1_1".
                            rawAnimation = RawAnimation.begin().then("skill_1_" + getPunchType(), Animation.LoopType.LOOP);
                            // With sync tick 0, skill 1 shows "walk" or "idle" by movement. The
                            // inner skill check always holds at this point, since it sits inside
                            // the skill 1 branch.
                            if (getSyncTick() == 0) {
                                if(getSkill() == 1) {
                                    if (event.isMoving()) {
                                        rawAnimation = RawAnimation.begin().then("walk", Animation.LoopType.LOOP);
                                    } else {
                                        rawAnimation = RawAnimation.begin().then("idle", Animation.LoopType.LOOP);
                                    }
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

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Only one controller is registered, with transition 0, so clips switch instantly.
        controllers.add(new AnimationController<>(this, "idle", 0, this::predicate));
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
                // targets it. The duration is "infinite", the amplifier 15, and true hides
                // particles.
                this.m_20194_().m_129892_().m_230957_(
                        new CommandSourceStack(CommandSource.f_80164_, this.m_20182_(), this.m_20155_(), serverLevel, 4,
                                this.m_7755_().getString(), this.m_5446_(), this.m_9236_().m_7654_(), this),
                        "effect give @s kimetsunoyaiba:demon " + "infinite" + " " + 15 + " true");
            }
            // Integer.MAX_VALUE duration with amplifiers 15 and 3, and ambient and visible flags
            // false. An amplifier of 15 is effect level 16.
            m_7292_(new MobEffectInstance(MobEffects.f_19600_,Integer.MAX_VALUE,15,false,false));
            m_7292_(new MobEffectInstance(MobEffects.f_19606_,Integer.MAX_VALUE,3,false,false));
        }
    }

    // No fall damage
    protected void m_7840_(double distance, boolean onGround, BlockState state, BlockPos pos) {
    }

    /**
     * Overrides m_7355_ to call m_5496_ with SoundEvents.f_12293_ at 0.15 and 1 for every call. It
     * ignores pos and state and does not call super, so the inherited behaviour never runs.
     */
    protected void m_7355_(BlockPos pos, BlockState state) {
        m_5496_(SoundEvents.f_12293_,0.15f,1);
    }
}
