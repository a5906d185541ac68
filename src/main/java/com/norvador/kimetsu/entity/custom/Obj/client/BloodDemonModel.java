/*
 * Chooses GeckoLib geometry, texture and animation files for projectile entities by checking
 * whether the entity is an Ab_Chigama; every other type falls back to the fish resources.
 */
package com.norvador.kimetsu.entity.custom.Obj.client;

import com.norvador.kimetsu.entity.ModProjectile;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Chigama;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class BloodDemonModel<T extends ModProjectile & GeoEntity> extends DefaultedEntityGeoModel<T> {

    public BloodDemonModel(){
        // The base name given here is not used by the three getters below, which all return
        // explicit paths.
        super(new ResourceLocation("kimetsu", "nomodel"));
    }

    @Override
    public ResourceLocation getModelResource(T object){
        if (object instanceof Ab_Chigama chigama){
            // Only the geometry depends on the projectile type: "Senkai" selects the second
            // chigama model and any other string the first; getProjectileType must not return
            // null, or equals throws.
            if (chigama.getProjectileType().equals("Senkai")){
                return new ResourceLocation("kimetsu", "geo/chigama_2.geo.json");
            }
            return new ResourceLocation("kimetsu", "geo/chigama_1.geo.json");
        }else{
            return new ResourceLocation("kimetsu", "geo/fish.geo.json");
        }
    }




    @Override
    public ResourceLocation getTextureResource(T object) {
        if (object instanceof Ab_Chigama chigama){
            return new ResourceLocation("kimetsu", "textures/entity/chigama.png");
        }else{
            return new ResourceLocation("kimetsu", "textures/entity/fish.png");
        }
    }

    @Override
    public ResourceLocation getAnimationResource(T object) {
        if (object instanceof Ab_Chigama chigama){
            return new ResourceLocation("kimetsu", "animations/chigama.animation.json");
        }else{
            return new ResourceLocation("kimetsu", "animations/fish.animation.json");
        }
    }
}
