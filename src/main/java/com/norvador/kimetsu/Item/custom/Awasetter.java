/*
 * Item that passes two effects to an entity and sets three attributes to fixed values, reached
 * both by hitting an entity and by using the item on one. Both entry points call the Awasetter
 * method with the user first and the entity second (the host hands m_7579_ the struck target
 * first and the attacker second), so the changes fall on the entity struck or clicked. Rendering
 * and the idle animation work as in the other item classes, through NekokanRenderer and one
 * controller.
 */
package com.norvador.kimetsu.Item.custom;

import com.norvador.kimetsu.Item.client.NekokanRenderer;
import com.norvador.kimetsu.Math.SkillMath;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class Awasetter extends Item implements GeoItem {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public Awasetter() {
        super(new Properties().m_41487_(64));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new IClientItemExtensions() {
            private final BlockEntityWithoutLevelRenderer renderer = new NekokanRenderer();
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }
        });
    }

    private PlayState predicate(AnimationState animationState) {
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.item.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }


    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The host passes the struck target first and the attacker second; the attacker goes
        // first to Awasetter, so the changes land on the struck target.
        Awasetter(attacker, target);
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        // Here the order is player then target, so the entity clicked on is the one changed.
        Awasetter(player,interactionTarget);
        return InteractionResult.m_19078_(player.m_9236_().f_46443_);
    }

    /**
     * The first argument supplies the level, the SkillMath check, the m_6144_ test and the chat
     * recipient. The second argument receives every change.
     */
    public void Awasetter(LivingEntity player,  LivingEntity interactionTarget) {

        if (!player.m_9236_().f_46443_)
        {
            if (SkillMath.isPlayer(player.m_9236_()))
            {
                // The same two effects passed to m_21195_ are then added again with amplifiers 10
                // and 3 and a duration of Integer.MAX_VALUE.
                interactionTarget.m_21195_(MobEffects.f_19606_);
                interactionTarget.m_21195_(MobEffects.f_19600_);
                interactionTarget.m_7292_(new MobEffectInstance(MobEffects.f_19600_,Integer.MAX_VALUE,10,false,false));
                interactionTarget.m_7292_(new MobEffectInstance(MobEffects.f_19606_,Integer.MAX_VALUE,3,false,false));
                // When m_6144_ on the first argument is true the value is 600, otherwise 250.
                // Either way it is a fixed number, so unlike Agetter's additive change, repeated
                // uses do not add up.
                if(player.m_6144_())
                {
                    interactionTarget.m_21051_(Attributes.f_22276_).m_22100_(600.0);
                }else {
                    interactionTarget.m_21051_(Attributes.f_22276_).m_22100_(250.0);
                }
                // Both of these attributes are set to zero on every use, whatever they held
                // before.
                interactionTarget.m_21051_(Attributes.f_22284_).m_22100_(0.0);
                interactionTarget.m_21051_(Attributes.f_22285_).m_22100_(0.0);
                interactionTarget.m_5634_(1000.0F);
            }else {

                player.m_213846_(Component.m_237115_("kimetsu.chat.message.not_skill"));
            }
        }
    }
}
