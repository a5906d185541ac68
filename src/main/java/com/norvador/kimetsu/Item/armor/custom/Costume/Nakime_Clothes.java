/*
 * Nakime's clothes, an armour piece of the COSTUME material that is also a GeckoLib item, drawn on
 * Costume_Model, with one controller looping the idle animation. Both Nakime mobs wear the chest
 * and leggings pieces.
 */
package com.norvador.kimetsu.Item.armor.custom.Costume;

import com.norvador.kimetsu.Item.armor.client.Costume.Costume_Model;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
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
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * An armour item that GeckoLib animates and Forge draws with a custom model. On the client, the
 * first draw of a worn piece builds one GeoArmorRenderer over Costume_Model, which every later
 * draw reuses. Each draw first hands that renderer the wearer, stack, slot and vanilla model, then
 * returns it in place of the vanilla armour model. Animation runs through a single controller
 * whose predicate keeps the idle clip looping, with its state kept in the item's one cache.
 */
public class Nakime_Clothes extends ArmorItem implements GeoItem {

    /**
     * One cache per item instance, handed to GeckoLib through getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public Nakime_Clothes(ArmorMaterial material, ArmorItem.Type type, Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Null until the first draw, then reused for every later draw of this item.
            private GeoArmorRenderer<Nakime_Clothes> renderer;
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                if (this.renderer == null) this.renderer = new GeoArmorRenderer<>(new Costume_Model<>());
                // This must run before the renderer is returned, because it binds the renderer to
                // this wearer, stack and slot for the current draw.
                this.renderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);
                return this.renderer;
            }
        });
    }

    private PlayState predicate(AnimationState animationState) {
        // The controller calls this every tick. Setting the same looping clip again keeps it
        // running rather than restarting it.
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.item.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Zero transition ticks, so the idle clip starts without blending from an earlier pose.
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
