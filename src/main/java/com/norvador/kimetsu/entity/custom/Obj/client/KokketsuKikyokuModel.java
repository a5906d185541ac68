/*
 * Returns one fixed GeckoLib geometry, texture and animation file for every Ab_KokketsuKikyoku,
 * whatever its state; the animation file is the same one Himejima_NichirintoModel uses.
 */
package com.norvador.kimetsu.entity.custom.Obj.client;

import com.norvador.kimetsu.entity.custom.Obj.Ab_KokketsuKikyoku;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class KokketsuKikyokuModel<T extends Ab_KokketsuKikyoku & GeoEntity> extends DefaultedEntityGeoModel<T> {

    public KokketsuKikyokuModel(){
        // This base name matches the one in Himejima_NichirintoModel, but none of the three
        // getters here use it.
        super(new ResourceLocation("kimetsu", "himejima_nichirinto"));
    }

    @Override
    public ResourceLocation getModelResource(T object) {
        return new ResourceLocation("kimetsu", "geo/effectmob.geo.json");
    }





    @Override
    public ResourceLocation getTextureResource(T object) {
        return new ResourceLocation("kimetsu", "textures/entity/effect_mob.png");
    }

    @Override
    public ResourceLocation getAnimationResource(T object) {
        return new ResourceLocation("kimetsu", "animations/item.animation.json");
    }
}
