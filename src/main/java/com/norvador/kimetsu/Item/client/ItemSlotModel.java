/*
 * Geckolib model for ItemSlot that points every item at the kimetsu_gacha geometry and texture and
 * the shared item animation file, whatever instance is asked about.
 */
package com.norvador.kimetsu.Item.client;

import com.norvador.kimetsu.Item.custom.ItemSlot;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class ItemSlotModel extends DefaultedEntityGeoModel<ItemSlot> {
    public ItemSlotModel()
    {
        super(new ResourceLocation("kimetsu","wingman"));
    }



    @Override
    public ResourceLocation getModelResource(ItemSlot object) {
        return new ResourceLocation("kimetsu","geo/kimetsu_gacha.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ItemSlot object) {
        return new ResourceLocation("kimetsu","textures/entity/kimetsu_gacha.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ItemSlot animatable) {
        // ItemSlot's controller asks for animation.item.idle, so this file must define that name
        // for anything to play.
        return new ResourceLocation("kimetsu","animations/item.animation.json");
    }
}
