/*
 * Item that, when used on a block, plays a sound from SoundEvents at the player's position, calls
 * m_21011_ on the hand used and creates a Gacha_Mob one block above the clicked block's centre. It
 * then adds the mob to the level and calls m_41774_(1) on the held stack. The mob's yaw and head
 * rotation fields are all set to the player's yaw plus 180. Rendering uses ItemSlotRenderer with a
 * single looping idle animation.
 */
package com.norvador.kimetsu.Item.custom;

import com.norvador.kimetsu.Item.client.ItemSlotRenderer;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.entity.custom.Gacha_Mob;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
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

public class ItemSlot extends Item implements GeoItem {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this)    ;

    public ItemSlot() {
        super(new Properties().m_41487_(64));
    }
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        super.initializeClient(consumer);
        consumer.accept(new IClientItemExtensions() {
            private final BlockEntityWithoutLevelRenderer renderer = new ItemSlotRenderer();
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
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos blockpos = context.m_8083_();
        // With no player in the context, nothing is created and only the superclass result comes
        // back.
        if (context.m_43723_() != null) {
            Player player = context.m_43723_();
            // The stack is read from the hand named in the context, so a use with the other hand
            // takes from that hand's stack.
            ItemStack item = player.m_21120_(context.m_43724_());
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11986_, SoundSource.PLAYERS, 2.0F, 1.0F);
            player.m_21011_(context.m_43724_(), true);
            Gacha_Mob obj = new Gacha_Mob(ModEntityType.ITEM_SLOT.get(), level);
            // Adds 0.5 on x and z to centre the mob on the block and 1 on y to place it on top. A
            // block at (10, 64, -3) gives (10.5, 65, -2.5).
            obj.m_6027_((double) blockpos.m_123341_() + 0.5D, (double) blockpos.m_123342_() + 1, (double) blockpos.m_123343_() + 0.5D);
            // spawned mob faces the player
            float rot = player.m_6080_() + 180.0F;
            // A player yaw of 30 gives 210. The sum is not wrapped, so a yaw of 200 gives 380.
            obj.m_146922_(rot);

            // The same angle goes into every rotation setter and into the f_ fields directly, so
            // the mob starts with all its rotation values equal.
            obj.m_5616_(rot);
            obj.m_5618_(rot);
            obj.f_19859_ = rot;

            obj.f_20884_ = rot;
            obj.f_20886_ = rot;

            level.m_7967_(obj);
            item.m_41774_(1);

        }
        // Returns the superclass result even after the mob has been added.
        return super.m_6225_(context);
    }


}
