/*
 * Supplies the same GeckoLib geometry, texture and animation files for every FallingBlock,
 * whatever the state of the entity passed in; FallingEntityRenderer uses it for the layer it draws
 * after the block model.
 */
package com.norvador.kimetsu.entity.custom.Obj.client;

import com.norvador.kimetsu.entity.custom.Obj.FallingBlock;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class FallingEntityModel extends DefaultedEntityGeoModel<FallingBlock> {

    public FallingEntityModel(){
        // The base name is not used by the three overridden getters, which return fixed paths.
        super(new ResourceLocation("kimetsu", "fallingentity"));
    }
    static Map<String, ResourceLocation> texMap;
    @Override
    public ResourceLocation getModelResource(FallingBlock object){
        return new ResourceLocation("kimetsu", "geo/block.geo.json");
    }


    @Override
    public ResourceLocation getTextureResource(FallingBlock object) {
        return new ResourceLocation("kimetsu", "textures/block/kekkai_air.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FallingBlock animatable) {
        return new ResourceLocation("kimetsu", "animations/block.animation.json");
    }


}
