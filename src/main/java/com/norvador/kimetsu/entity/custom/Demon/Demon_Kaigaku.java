/*
 * Defines a GeckoLib-animated DemonEntity that shares its structure with the other demon classes.
 * GeckoLib polls predicate and hand on each animation tick. They turn the inherited skill, punch
 * type, sync tick and target state into looping clip names, which must exist in the model's
 * animation file. When the entity is added to a level on the non-f_46443_ side, onAddedToWorld
 * applies the demon effect by command plus two direct effects.
 */
package com.norvador.kimetsu.entity.custom.Demon;

import com.norvador.kimetsu.entity.DemonEntity;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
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

public class Demon_Kaigaku extends DemonEntity implements GeoEntity{

    /**
     * Single per-entity animation cache, returned unchanged by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);


    /**
     * Static attribute builder. The first value, 400, is the only one that differs from the other
     * demons; the remaining five are the same.
     */
    public static AttributeSupplier setAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 400.0)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22278_, 0.2)
                .m_22265_();
    }
    public Demon_Kaigaku(EntityType<? extends DemonEntity> entityType, Level world) {
        super(entityType, world);
        m_274367_(1.0f);
    }

    /**
     * Picks the body clip. When m_6084_() is false the clip is always idle. With skill 0, moving
     * plays dash if isTargetNow() is true and walk otherwise, and standing plays idle.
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
            else{ RawAnimation rawAnimation =null;
                // Default clip for nonzero skills: skill 3, for example, plays skill_3.
                rawAnimation=RawAnimation.begin().then("skill_"+this.getSkill(), Animation.LoopType.LOOP);

                // Here, unlike the Gyutaro class, only skill 1 gets punch-specific clips, so skill
                // 3 keeps the default skill_3.
                if(this.getSkill()==1){
                    // Appends the punch type, so skill 1 with punch type 0 plays skill_1_0.
                    rawAnimation=RawAnimation.begin().then("skill_"+this.getSkill()+"_"+this.getPunchType(), Animation.LoopType.LOOP);
                    // At sync tick 0, skill 1 shows movement instead of a punch: dash when moving,
                    // idle when still.
                    if(this.getSyncTick()==0){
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
     * Parallel controller whose clip depends only on whether a skill is active: skill_now for
     * nonzero, skill_non for zero.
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
        // A transition of 0 ticks on both controllers means clip changes are not blended.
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
        // The whole setup is skipped when f_46443_ is true, and the command path also requires a
        // ServerLevel.
        if(!this.m_9236_().f_46443_){

            if(this.m_9236_() instanceof ServerLevel serverLevel) {

                // Executes as this entity with permission level 4, so @s targets it. The effect
                // has infinite duration, amplifier 12 and hidden particles.
                this.m_20194_().m_129892_().m_230957_(new CommandSourceStack(
                        CommandSource.f_80164_, this.m_20182_(), this.m_20155_(), serverLevel,
                        4, this.m_7755_().getString(), this.m_5446_(), this.m_9236_().m_7654_(), this
                ), "effect give @s kimetsunoyaiba:demon infinite 12 true");
            }
            // Amplifier 12 here matches the command above. Both effects run for Integer.MAX_VALUE
            // ticks with the two flags false.
            this.m_7292_(new MobEffectInstance(MobEffects.f_19600_,Integer.MAX_VALUE,12,false,false));
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_,Integer.MAX_VALUE,3,false,false));
        }
    }


}
