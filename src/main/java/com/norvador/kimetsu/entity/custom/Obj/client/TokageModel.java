/*
 * Picks the model file for Ab_Tokage entities by projectile type; texture and animation are the
 * same for every entity.
 */
package com.norvador.kimetsu.entity.custom.Obj.client;

import com.norvador.kimetsu.entity.custom.Obj.Ab_Tokage;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class TokageModel<T extends Ab_Tokage & GeoEntity> extends DefaultedEntityGeoModel<T> {
    public TokageModel() {
        super(new ResourceLocation("kimetsu", "himejima_nichirinto"));
    }

    @Override
    public ResourceLocation getModelResource(T object) {
        // Chosen on each lookup: a type of exactly "Summon" gets tokage2.geo.json. Any other
        // string, including "summon" since equals is case-sensitive, gets tokage.geo.json.
        if(object.getProjectileType().equals("Summon")) {return new ResourceLocation("kimetsu", "geo/tokage2.geo.json");}
        else {return new ResourceLocation("kimetsu", "geo/tokage.geo.json");}
    }

    @Override
    public ResourceLocation getTextureResource(T object) {
        return new ResourceLocation("kimetsu", "textures/entity/tokage.png");
    }

    @Override
    public ResourceLocation getAnimationResource(T object) {
        return new ResourceLocation("kimetsu", "animations/tokage.animation.json");
    }
}
