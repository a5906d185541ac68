/*
 * Geckolib model for DemonBloodArt_Nakime that always resolves to the biwa geometry and texture
 * plus the shared item animation file, ignoring the instance passed in.
 */
package com.norvador.kimetsu.Item.client;

import com.norvador.kimetsu.Item.custom.DemonBloodArt_Nakime;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class NekokanModel extends DefaultedEntityGeoModel<DemonBloodArt_Nakime> {
    /**
     * The superclass gets the same base location that ItemSlotModel uses. The three overrides
     * below return their own paths instead.
     */
    public NekokanModel()
    {
        super(new ResourceLocation("kimetsu","wingman"));
    }


    @Override
    public ResourceLocation getModelResource(DemonBloodArt_Nakime object) {
        return new ResourceLocation("kimetsu","geo/biwa.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DemonBloodArt_Nakime object) {
        return new ResourceLocation("kimetsu","textures/item/biwa.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DemonBloodArt_Nakime animatable) {
        return new ResourceLocation("kimetsu","animations/item.animation.json");
    }
}
