/*
 * Gives Ab_Obi entities the same fixed model, texture and animation files that
 * NoModelProjectileModel uses.
 */
package com.norvador.kimetsu.entity.custom.Obj.client;

import com.norvador.kimetsu.entity.custom.Obj.Ab_Obi;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class ObiModel<T extends Ab_Obi & GeoEntity> extends DefaultedEntityGeoModel<T> {
    public ObiModel() {
        // The "himejima_nichirinto" location given to super does not decide the files, since all
        // three getters below are overridden with fixed paths.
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
