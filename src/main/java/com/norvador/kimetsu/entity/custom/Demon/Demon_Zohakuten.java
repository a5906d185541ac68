/*
 * Defines a GeckoLib-animated demon mob on DemonEntity with 600 health. Its body animation maps
 * DemonEntity's skill, punch-type and sync-tick state onto clip names. Movement switches between
 * dash and walk by m_20142_. Skills 3 to 6 share one set of clips that hold their last frame, and
 * any other unlisted skill shows idle. A second controller marks whether any skill is active. When
 * the mob joins a server level, it grants itself the demon effect by command and two long-lasting
 * vanilla effects.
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

public class Demon_Zohakuten extends DemonEntity implements GeoEntity {

    /**
     * One cache per entity instance, returned to GeckoLib by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public static AttributeSupplier setAttributes() {
        // Each m_22268_ call replaces one default from PathfinderMob.m_21552_(), and m_22265_
        // produces the supplier.
        return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 600.0D) // 体力
                .m_22268_(Attributes.f_22279_, 0.2D) // 移動速度
                .m_22268_(Attributes.f_22281_, 1.0D) // 攻撃力
                .m_22268_(Attributes.f_22277_, 64D) // 追尾範囲
                .m_22268_(Attributes.f_22284_, 8D) // 防御力
                .m_22268_(Attributes.f_22278_, 0.2D).m_22265_(); // knockback resistance
    }

    public Demon_Zohakuten(EntityType<? extends DemonEntity> entityType, Level world) {
        super(entityType, world);
        this.m_274367_(1.0F);
    }

    // [ 	モーション	]
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {
        // In the end every nonzero skill resolves to a specific clip. Skill 1 uses its combo
        // clips, skills 3 to 6 use "skill_2_<punchType>", and anything else shows idle. The
        // "skill_N" name built first is therefore always replaced. CONTINUE is always returned.
        AnimationController controller = event.getController();

        if (this.m_6084_()) {
            if (this.getSkill() == 0) {
                if (event.isMoving()) {
                    if (this.isTargetNow()) {
                        if (event.isMoving()) {
                            // Moving with a target shows dash only when m_20142_ is true;
                            // otherwise it walks at normal pace.
                            String move = this.m_20142_() ? "dash" : "walk";
                            controller.setAnimation(RawAnimation.begin().then(move, Animation.LoopType.LOOP));
                        }
                    } else {
                        // Moving without a target always walks, whatever m_20142_ returns.
                        controller.setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
                    }
                } else {
                    controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
                }
            } else {
                RawAnimation rawAnimation = null;
                rawAnimation = RawAnimation.begin().then("skill_" + this.getSkill(), Animation.LoopType.LOOP);

                // 連撃のみ特殊
                if (this.getSkill() == 1) {
                    // The clip name comes from the punch type, e.g. punch type 2 gives
                    // "skill_1_2".
                    rawAnimation = RawAnimation.begin().then("skill_" + "1" + "_" + this.getPunchType(),
                            Animation.LoopType.LOOP);

                    // While getSyncTick() is 0, the combo falls back to movement clips: dash or
                    // walk by m_20142_ when moving, idle when still.
                    if (this.getSyncTick() == 0 && this.getSkill() == 1) {
                        if (event.isMoving()) {
                            if (event.isMoving()) {
                                String move = this.m_20142_() ? "dash" : "walk";
                                rawAnimation = RawAnimation.begin().then(move, Animation.LoopType.LOOP);
                            }

                        } else {
                            rawAnimation = RawAnimation.begin().then("idle", Animation.LoopType.LOOP);
                        }
                    }
                } else if (this.getSkill() == 4 || this.getSkill() == 5 || this.getSkill() == 3 || this.getSkill() == 6) {
                    // Skills 3, 4, 5 and 6 all use the "skill_2_" clips keyed by punch type, so
                    // skill 5 with punch type 1 plays "skill_2_1". HOLD_ON_LAST_FRAME keeps the
                    // final pose instead of looping.
                    rawAnimation = RawAnimation.begin().then("skill_" + "2" + "_" + this.getPunchType(),
                            Animation.LoopType.HOLD_ON_LAST_FRAME);
                } else {
                    // Any other nonzero skill, such as 2, shows idle.
                    rawAnimation = RawAnimation.begin().then("idle", Animation.LoopType.LOOP);
                }

                controller.setAnimation(rawAnimation);
            }
        } else {
            // When m_6084_ is false, the idle loop plays regardless of skill.
            controller.setAnimation(
                    RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    private <T extends GeoAnimatable> PlayState hand(AnimationState<T> event) {
        // Only zero versus nonzero skill matters: skill_now during any skill, skill_non otherwise.
        AnimationController controller = event.getController();

        if (this.getSkill() != 0) {
            controller.setAnimation(RawAnimation.begin().then("skill_now", Animation.LoopType.LOOP));
        } else {
            controller.setAnimation(RawAnimation.begin().then("skill_non", Animation.LoopType.LOOP));
        }

        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Both controllers run together with 0 transition ticks, so clip switches are immediate.
        controllers.add(new AnimationController(this, "idle", 0, this::predicate));
        controllers.add(new AnimationController(this, "hand", 0, this::hand));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected void m_7840_(double fallDistance, boolean onGround, BlockState state, BlockPos pos) {

    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        // onAddedToWorld fires on each join to a level, including reloads, so the effects below
        // are granted again every time; f_46443_ keeps this on the server.
        if (!this.m_9236_().f_46443_) {

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // Runs as this mob at permission level 4, so "@s" targets it. It gives
                // kimetsunoyaiba:demon with infinite duration, amplifier 16 and hidden particles.
                this.m_20194_().m_129892_().m_230957_(
                        new CommandSourceStack(CommandSource.f_80164_, this.m_20182_(), this.m_20155_(),
                                serverLevel, 4, this.m_7755_().getString(),
                                this.m_5446_(), serverLevel.m_7654_(), this),
                        "effect give @s kimetsunoyaiba:demon infinite 16 true");
            }

            // Amplifier 16 means level 17, lasting Integer.MAX_VALUE ticks, with both flags false.
            this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 16, false, false));
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 3, false, false));
        }
    }

}
