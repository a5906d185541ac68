/*
 * Animates a demon mob with GeckoLib and, each server tick, strikes its current target on a
 * counter. Each tick with a target advances "cnt_curse" in persistent data. When the counter
 * passes 20 it resets, and a target flagged "oni" takes 500 damage. Two kinds of target are
 * spared: a player who completed the break_curse advancement, and an entity whose m_20078_() is
 * the tanjiro_demon id. onAddedToWorld applies the demon effect by command and adds two long,
 * particle-free effects, the first at amplifier 24.
 */
package com.norvador.kimetsu.entity.custom.Demon;

import com.norvador.kimetsu.entity.DemonEntity;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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

public class Demon_Muzan extends DemonEntity implements GeoEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Same chain as Demon_Kokushibo, but with 999.0 for f_22276_ and 0.2 for f_22278_.
     */
    public static AttributeSupplier setAttributes() {
        return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 999.0D)
                .m_22268_(Attributes.f_22279_, 0.2D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22284_, 8.0D)
                .m_22268_(Attributes.f_22278_, 0.2D).m_22265_();
    }

    public Demon_Muzan(EntityType<? extends DemonEntity> entityType, Level world) {
        super(entityType, world);
        m_274367_(1.0f);
    }

    /**
     * Works like Demon_Kokushibo's predicate without a dash branch, so movement only chooses walk
     * or idle. Example: getSkill() 1, getPunchType() 0 and getSyncTick() 3 play "skill_1_0"; with
     * getSyncTick() 0 the clip becomes walk or idle.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> event) {

        AnimationController controller = event.getController();
        if (this.m_6084_()) {
            if (getSkill() == 0) {
                if (event.isMoving()) {
                    controller.setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
                } else {
                    controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
                }
            } else {
                RawAnimation rawAnimation = null;
                // Every non-zero skill defaults to "skill_" plus its number; only skill 1 changes
                // below.
                rawAnimation = RawAnimation.begin().then("skill_" + getSkill(), Animation.LoopType.LOOP);
                if (getSkill() == 1) {
                    rawAnimation = RawAnimation.begin().then("skill_" + getSkill() + "_" + getPunchType(), Animation.LoopType.LOOP);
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
        } else {

            controller.setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController(this, "idle", 0, this::predicate));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Every 20 ticks, the curse hits a demon target unless it has broken the curse
        if (!m_9236_().f_46443_) {
            // With no target the counter is neither advanced nor reset, so it resumes from its
            // stored value once a new target appears.
            if (m_5448_() != null) {
                LivingEntity target = m_5448_();
                // The count is kept in the entity's persistent data rather than in a field, adding
                // 1.0 per tick with a target.
                getPersistentData().m_128347_("cnt_curse", getPersistentData().m_128459_("cnt_curse") + 1.0D);
                // The test is strictly greater than 20. Starting from 0, the count reaches 21 on
                // the 21st tick with a target, so one strike lands every 21 such ticks. The reset
                // happens before the target checks, so targets that are not "oni" also restart the
                // count.
                if (getPersistentData().m_128459_("cnt_curse") > 20.0D) {
                    getPersistentData().m_128347_("cnt_curse", 0.0D);
                    if (target.getPersistentData().m_128471_("oni")) {


                        // Only a ServerPlayer target can set isBreak; for every other entity it
                        // stays false.
                        boolean isBreak = false;
                        if (target instanceof ServerPlayer) {
                            ServerPlayer player = (ServerPlayer) target;
                            // The advancement is looked up by id on the player's server; if it is
                            // absent, isBreak stays false and the player is still struck.
                            Advancement adv = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("kimetsunoyaiba:break_curse"));
                            if (adv != null) {
                                AdvancementProgress prog = player.m_8960_().m_135996_(adv);
                                if (prog.m_8193_()) {
                                    isBreak = true;
                                }
                            }
                        }
                        // Nothing in this method follows the curse block, so returning here skips
                        // only the damage.
                        if (isBreak) {
                            return;
                        }
                        // Putting the constant first means a null from m_20078_() is not equal and
                        // does not throw.
                        if (!"kimetsunoyaiba:tanjiro_demon".equals(target.m_20078_())) {
                            // Deals 500.0 damage using the DamageTypes.f_268433_ entry from the
                            // level's damage-type registry.
                            target.m_6469_(new DamageSource(this.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268433_)), 500.0F);
                        }

                    }
                }
            }
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        // Runs when f_46443_ is false, once for each add to a level.
        if (!this.m_9236_().f_46443_) {
            if (this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) this.m_9236_();
                // Runs as this entity at permission level 4, so "@s" is the demon; this command
                // passes amplifier 24 with an infinite duration.
                this.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, m_20182_(), this.m_20155_(), serverLevel, 4, this.m_7755_().getString(),
                        this.m_5446_(), this.m_9236_().m_7654_(), this), "effect give @s kimetsunoyaiba:demon infinite 24 true");
            }

            // Amplifier 24 matches the command; with Integer.MAX_VALUE ticks and both flags false,
            // these effects are long-lived and show no particles.
            this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 24, false, false));
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 3, false, false));

        }

    }
}
