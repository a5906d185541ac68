/*
 * Item that acts when used on a living entity, but only when SkillMath.isPlayer accepts the
 * player's level. On a server level it first runs an effect command as the target. It then passes
 * two MobEffectInstance values to the target, adds 90 to attribute f_22276_ and calls m_5634_ with
 * 1000. If the check fails, the player gets a translated chat message instead. On the client it
 * renders through NekokanRenderer, and one controller plays a looping idle animation whose state
 * lives in a singleton instance cache.
 */
package com.norvador.kimetsu.Item.custom;

import com.norvador.kimetsu.Item.client.NekokanRenderer;
import com.norvador.kimetsu.Math.SkillMath;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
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

public class Agetter extends Item implements GeoItem {

    /**
     * There is one cache per Item object, because every stack of this item shares that object.
     * Geckolib reads the cache back through getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public Agetter() {
        super(new Properties().m_41487_(64));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new IClientItemExtensions() {
            // Built once per extensions object, so every call to getCustomRenderer returns the
            // same renderer instead of a new one.
            private final BlockEntityWithoutLevelRenderer renderer = new NekokanRenderer();
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return renderer;
            }
        });
    }

    private PlayState predicate(AnimationState animationState) {
        // Always picks the looping idle animation, so the controller never switches animations or
        // stops.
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
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {

        // The f_46443_ flag of the player's level gates everything: the work runs only when the
        // flag is false, and the same flag feeds the returned result.
        if (!player.m_9236_().f_46443_)
        {
           if (SkillMath.isPlayer(player.m_9236_()))
           {
               Level world = player.m_9236_();
               // The command needs a ServerLevel to build its source. The effect and attribute
               // changes below still run for any level that passed the check.
               if (world instanceof ServerLevel serverLevel) {
                    // runs the effect command as the target with full permissions
                    world.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, interactionTarget.m_20182_(), interactionTarget.m_20155_(), serverLevel, 4,interactionTarget.m_7755_().getString(),interactionTarget.m_5446_(), world.m_7654_(), interactionTarget),"effect give @s kimetsunoyaiba:demon infinite 10 true");
               }
               interactionTarget.m_7292_(new MobEffectInstance(MobEffects.f_19600_,Integer.MAX_VALUE,10,false,false));
               interactionTarget.m_7292_(new MobEffectInstance(MobEffects.f_19606_,Integer.MAX_VALUE,3,false,false));
               // Takes the value read by m_21133_ for f_22276_, adds 90 and hands it to m_22100_,
               // so each use builds on the last. A reading of 20 gives 110, and if nothing else
               // changes, the next use gives 200.
               interactionTarget.m_21051_(Attributes.f_22276_).m_22100_(interactionTarget.m_21133_(Attributes.f_22276_) + 90.0);
               interactionTarget.m_5634_(1000.0F);
           }else {

               player.m_213846_(Component.m_237115_("kimetsu.chat.message.not_skill"));
           }

        }
        // The result depends only on the side flag, not on whether the SkillMath check passed.
        return InteractionResult.m_19078_(player.m_9236_().f_46443_);
    }
}
