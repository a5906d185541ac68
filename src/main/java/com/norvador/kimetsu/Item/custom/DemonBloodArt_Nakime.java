/*
 * Nakime's demon blood art (the biwa): the player's way into Nakime's skills. The skill key stores
 * the chosen index 1..4 in the stack's "demon_art" tag (CChangeMainSkillPacket); using the item
 * turns it into the skill code 10000 + index in persistent "demon_art" and adds ModEffects.START,
 * whose ticks run KoseiSkills.Skill with that code. A skill already running or the item's cooldown
 * (SkillCD.CD) refuses the use. Rendered through NekokanRenderer with a looping idle animation;
 * DemonBloodArt_Daki is the same item with another skill base.
 */
package com.norvador.kimetsu.Item.custom;

import com.norvador.kimetsu.Item.client.NekokanRenderer;
import com.norvador.kimetsu.Math.SkillCD;
import com.norvador.kimetsu.init.ModEffects;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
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

public class DemonBloodArt_Nakime extends Item implements GeoItem {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public DemonBloodArt_Nakime() {
        super(new Properties().m_41487_(1));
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

    /**
     * The skill code is this base plus the chosen index.
     */
    protected int skillBase() {
        return 10000;
    }

    /**
     * Starts the skill chosen on the held stack (index 1 if none was chosen yet), on the server
     * only.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_21023_(ModEffects.START)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (!world.f_46443_) {
            int index = Math.max(1, stack.m_41784_().m_128451_("demon_art"));
            player.getPersistentData().m_128405_("demon_art", skillBase() + index);
            player.m_36335_().m_41524_(this, SkillCD.CD(player));
            player.m_7292_(new MobEffectInstance(ModEffects.START, 600, 0, false, false));
        }
        return InteractionResultHolder.m_19092_(stack, world.f_46443_);
    }
}
