/*
 * Supplies fixed GeckoLib model, texture and animation locations for any entity that is also a
 * GeoEntity.
 */
package com.norvador.kimetsu.entity.custom.Obj.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class NoModelProjectileModel<T extends Entity & GeoEntity> extends DefaultedEntityGeoModel<T> {


    /**
     * The "nomodel" location passed to super is not what the three lookups return, because each
     * override below builds its own fixed path on every call.
     */
    public NoModelProjectileModel() {super(new ResourceLocation("kimetsu", "nomodel"));}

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
