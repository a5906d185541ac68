/*
 * Picks GeckoLib resources for Ab_Himejima projectiles: the geometry depends on whether the entity
 * is an Ab_Himejima_Axe, the texture on its projectile type, and every variant shares one
 * animation file.
 */
package com.norvador.kimetsu.entity.custom.Obj.client;

import com.norvador.kimetsu.entity.custom.Obj.Ab_Himejima;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Himejima_Axe;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class Himejima_NichirintoModel<T extends Ab_Himejima & GeoEntity> extends DefaultedEntityGeoModel<T> {

    public Himejima_NichirintoModel(){
        // The base name is not used by the three getters, which return explicit paths.
        super(new ResourceLocation("kimetsu", "himejima_nichirinto"));
    }

    @Override
    public ResourceLocation getModelResource(T object) {
        if (object instanceof Ab_Himejima_Axe){
            return new ResourceLocation("kimetsu", "geo/himejima_axe.geo.json");
        }
        return new ResourceLocation("kimetsu", "geo/himejima_ball.geo.json");
    }




    @Override
    public ResourceLocation getTextureResource(T object) {
        // Only "Kakuto" selects the second texture; Himejima_NichirintoRenderer applies the same
        // test to choose the chain texture.
        if (object.getProjectileType().equals("Kakuto")){
            return new ResourceLocation("kimetsu", "textures/entity/himejima_2.png");
        }
        return new ResourceLocation("kimetsu", "textures/entity/himejima.png");
    }

    @Override
    public ResourceLocation getAnimationResource(T object) {
        return new ResourceLocation("kimetsu", "animations/item.animation.json");
    }
}
