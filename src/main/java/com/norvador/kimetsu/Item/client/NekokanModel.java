/*
 * Geckolib model for the biwa items (DemonBloodArt_Nakime, and Agetter and Awasetter through
 * NekokanRenderer) that always resolves to the biwa geometry and texture plus the shared item
 * animation file, ignoring the instance passed in.
 */
package com.norvador.kimetsu.Item.client;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class NekokanModel<T extends GeoItem> extends DefaultedEntityGeoModel<T> {
    /**
     * The superclass gets the same base location that ItemSlotModel uses. The three overrides
     * below return their own paths instead.
     */
    public NekokanModel()
    {
        super(new ResourceLocation("kimetsu","wingman"));
    }


    @Override
    public ResourceLocation getModelResource(T object) {
        return new ResourceLocation("kimetsu","geo/biwa.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(T object) {
        return new ResourceLocation("kimetsu","textures/item/biwa.png");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return new ResourceLocation("kimetsu","animations/item.animation.json");
    }
}
