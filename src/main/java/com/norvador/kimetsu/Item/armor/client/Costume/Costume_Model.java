/*
 * Geckolib model for armor items that are also GeoItems. The three lookups return fixed paths in
 * the kimetsu namespace, so the paths do not come from the location given to the constructor, and
 * every such item shares one geometry, texture and animation file.
 */
package com.norvador.kimetsu.Item.armor.client.Costume;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class Costume_Model<T extends ArmorItem & GeoItem> extends DefaultedEntityGeoModel<T> {

    public Costume_Model()
    {
        super(new ResourceLocation("kimetsu","clothes_choso"));
    }


    /**
     * The object passed in is ignored, so every item gets the same result.
     */
    @Override
    public ResourceLocation getModelResource(T object) {
        return new ResourceLocation("kimetsu","geo/clothes_nakime.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(T object) {
        return new ResourceLocation("kimetsu", "textures/item/clothes_nakime.png");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return new ResourceLocation("kimetsu", "animations/item.animation.json");
    }

}
