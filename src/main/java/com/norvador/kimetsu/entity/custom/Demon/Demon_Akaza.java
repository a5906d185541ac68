/*
 * Defines a demon entity with fixed base attributes, two GeckoLib animation controllers, and
 * server-side setup of a guard flag and permanent effects. GeckoLib calls predicate and hand
 * through the registered controllers. They pick looping clips from state held in DemonEntity:
 * getSkill(), getPunchType(), getSyncTick(), isTargetNow() and isGuard(). On the server, m_8119_
 * recomputes the guard flag from SkillMath.isPlayer on every call, and m_6518_ sets it once more
 * before granting effects. Because of this, the guard flag decides whether skills play the skill_N
 * clips or the akaza_N clips.
 */
package com.norvador.kimetsu.entity.custom.Demon;

import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.DemonEntity;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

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

public class Demon_Akaza extends DemonEntity implements GeoEntity {

    /**
     * Starts from PathfinderMob.m_21552_() and overrides six attributes with the values noted
     * inline. The result matches Demon_Doma, and Demon_Daki differs only in its 500.0 first entry.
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
    public Demon_Akaza(EntityType<? extends DemonEntity> entityType, Level world) {
        super(entityType, world);
        m_274367_(1.0f);
    }

    /**
     * One cache per entity instance, handed to GeckoLib through getAnimatableInstanceCache so each
     * Akaza keeps its own animation state.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);


    /**
     * Body-clip handler for the "idle" controller. Every path sets a looping clip and returns
     * CONTINUE, so the controller never stops. The clip is replaced on each call whenever the
     * chosen name changes.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        AnimationController<T> controller = event.getController();

        // With the guard flag set, skills use the skill_ clip family, including the punch-type
        // variants for skill 1.
        if(isGuard()){
            if (m_6084_()) {
                // Skill 0 is plain locomotion: moving with a target gives "dash", moving without
                // one gives "walk", and standing still gives "idle".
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
                        // Default for any non-zero skill, e.g. getSkill() of 3 plays "skill_3".
                        // Only skill 1 overrides this below.
                        rawAnimation = RawAnimation.begin().then("skill_" + getSkill(), Animation.LoopType.LOOP);
                        // Skill 1 appends the punch type, e.g. getPunchType() of 2 gives
                        // "skill_1_2".
                        if (getSkill() == 1) {
                            rawAnimation = RawAnimation.begin().then("skill_" + getSkill() + "_" + getPunchType(), Animation.LoopType.LOOP);
                            // A sync tick of 0 means no punch is running, so skill 1 falls back to
                            // "dash" or "idle" by movement instead of holding the punch clip.
                            // Unlike skill 0, this fallback does not check the target.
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
                // When m_6084_() is false, "idle" plays whatever the skill or movement.
                controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            }
        }else{
            if (m_6084_()) {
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
                    // Without the guard flag, every non-zero skill maps straight to "akaza_" plus
                    // its number, e.g. skill 2 plays "akaza_2". Punch type and sync tick are
                    // ignored.
                    rawAnimation = RawAnimation.begin().then("akaza_" + getSkill(), Animation.LoopType.LOOP);
                    controller.setAnimation(rawAnimation);
                }
            }else{
                controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            }
        }

        return PlayState.CONTINUE;
    }
    /**
     * Second controller layered over predicate: any non-zero skill plays "skill_now" and skill 0
     * plays "skill_non", so the two clips switch exactly when getSkill() leaves or returns to 0.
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

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length 0 makes clip changes snap instantly. "idle" and "hand" here are
        // controller names, not the clip names chosen inside the handlers.
        controllers.add(new AnimationController<>(this, "idle", 0, this::predicate));
        controllers.add(new AnimationController<>(this, "hand", 0, this::hand));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }



    /**
     * Runs super first so the base tick completes before the guard flag is refreshed. The refresh
     * happens only where f_46443_ is false, so the flag is written server-side and re-evaluated on
     * every tick.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if(!m_9236_().f_46443_){
            setGuard(SkillMath.isPlayer(m_9236_()));
        }
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Spawn setup runs only where f_46443_ is false. It sets the guard flag immediately
        // instead of waiting for the first tick.
        if(!m_9236_().f_46443_){
            setGuard(SkillMath.isPlayer(m_9236_()));
            if(m_9236_() instanceof ServerLevel serverLevel) {
                // Runs a vanilla effect command at permission level 4 with this entity as the
                // source, so @s resolves to it. The effect lasts "infinite" with amplifier 18, and
                // the trailing true hides its particles.
                this.m_20194_().m_129892_().m_230957_(
                        new CommandSourceStack(CommandSource.f_80164_, this.m_20182_(), this.m_20155_(), serverLevel, 4,
                                this.m_7755_().getString(), this.m_5446_(), this.m_9236_().m_7654_(), this),
                        "effect give @s kimetsunoyaiba:demon " + "infinite" + " " + 18 + " true");
            }
            // Both effects use Integer.MAX_VALUE duration and amplifiers 18 and 3, with the
            // ambient and visible flags false. An amplifier of 18 is effect level 19.
            m_7292_(new MobEffectInstance(MobEffects.f_19600_,Integer.MAX_VALUE,18,false,false));
            m_7292_(new MobEffectInstance(MobEffects.f_19606_,Integer.MAX_VALUE,3,false,false));
        }

        // Super is called last with the unchanged arguments, and its SpawnGroupData is returned as
        // is.
        return super.m_6518_(level, difficulty, spawnType, spawnData, dataTag);
    }
}
