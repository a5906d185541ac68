/*
 * Defines a GeckoLib-animated DemonEntity with a static attribute table, two animation controllers
 * and effects applied when it enters a level. On every animation tick GeckoLib calls predicate and
 * hand. These read the inherited skill, punch type, sync tick and target state and pick looping
 * clips by name, so the strings built here must match the clip names in the model's animation
 * file. onAddedToWorld gives the demon effect through a server command and adds two more effects
 * directly.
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

public class Demon_Gyutaro extends DemonEntity implements GeoEntity{

    /**
     * GeckoLib keeps this entity's animation state here, and getAnimatableInstanceCache always
     * hands back this same instance.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Static builder for the attribute set. Only the first value, 600, differs from the sibling
     * demons (400 and 220); the other five values are the same in all three.
     */
    public static AttributeSupplier setAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 600f)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22281_, 1f)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22278_, 0.2)
                .m_22265_();
    }

    public Demon_Gyutaro(EntityType<? extends DemonEntity> entityType, Level world) {
        super(entityType, world);
        m_274367_(1.0f);
    }

    /**
     * Picks the body clip. With skill 0 the choice follows movement: moving with isTargetNow()
     * true gives dash, moving otherwise gives walk, and standing still gives idle. When m_6084_()
     * is false the clip is always idle.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        AnimationController controller = event.getController();
        if(m_6084_()){
            if(this.getSkill()==0){
                if(event.isMoving()){
                    if(isTargetNow()){
                        controller.setAnimation(RawAnimation.begin().then("dash", Animation.LoopType.LOOP));
                    }
                    else{
                        controller.setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
                    }
                }
                else{
                    controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
                }
            }
            else{
                RawAnimation rawAnimation =null;
                // Default for any other nonzero skill: skill 2 plays skill_2, for example. Skills
                // 1 and 3 overwrite it below.
                rawAnimation=RawAnimation.begin().then("skill_"+this.getSkill(), Animation.LoopType.LOOP);
                if(this.getSkill()==1||this.getSkill()==3){
                    // Skill 3 borrows skill 1's clip names, so skill 3 with punch type 2 plays
                    // skill_1_2.
                    rawAnimation=RawAnimation.begin().then("skill_1_"+this.getPunchType(), Animation.LoopType.LOOP);
                    // Only skill 1 falls back to dash or idle while getSyncTick() is 0; skill 3
                    // keeps its punch clip even at sync tick 0.
                    if(this.getSyncTick()==0&&this.getSkill()==1){
                        if(event.isMoving()){
                            rawAnimation=RawAnimation.begin().then("dash", Animation.LoopType.LOOP);
                        }
                        else{
                            rawAnimation=RawAnimation.begin().then("idle", Animation.LoopType.LOOP);
                        }
                    }
                }
                controller.setAnimation(rawAnimation);
            }
        }
        else{
            controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }

        return PlayState.CONTINUE;
    }

    /**
     * Runs beside predicate as a separate layer and reports only whether any skill is active:
     * nonzero gives skill_now, zero gives skill_non.
     */
    private <T extends GeoAnimatable> PlayState hand(AnimationState<T> event) {
        AnimationController controller = event.getController();
        if(this.getSkill()!=0){
            controller.setAnimation(RawAnimation.begin().then("skill_now", Animation.LoopType.LOOP));
        }
        else{
            controller.setAnimation(RawAnimation.begin().then("skill_non", Animation.LoopType.LOOP));
        }

        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 makes clip changes switch instantly, with no blending.
        controllers.add(new AnimationController<>(this, "idle", 0, this::predicate));
        controllers.add(new AnimationController<>(this, "hand", 0, this::hand));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Effects are applied only when f_46443_ is false, and the command additionally needs a
        // ServerLevel.
        if(!this.m_9236_().f_46443_){


            if(this.m_9236_() instanceof ServerLevel serverLevel) {

                // Runs the command as this entity at permission level 4, so @s is this demon. The
                // effect gets infinite duration, amplifier 14 and hidden particles.
                this.m_20194_().m_129892_().m_230957_(new CommandSourceStack(
                        CommandSource.f_80164_, this.m_20182_(), this.m_20155_(), serverLevel,
                        4, this.m_7755_().getString(), this.m_5446_(), this.m_9236_().m_7654_(), this
                ), "effect give @s kimetsunoyaiba:demon infinite 14 true");
            }
            // Both effects last Integer.MAX_VALUE ticks and pass false for the last two flags. The
            // first amplifier, 14, is the per-demon value.
            this.m_7292_(new MobEffectInstance(MobEffects.f_19600_,Integer.MAX_VALUE,14,false,false));
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_,Integer.MAX_VALUE,3,false,false));
        }
    }


    // Empty on purpose: no fall handling, so no fall damage
    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
    }





}
