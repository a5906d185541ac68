/*
 * GeckoLib entity renderer that only supplies its model; every render step is inherited.
 */
package com.norvador.kimetsu.entity.custom.Obj.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class NoModelProjectileRenderer<T extends Entity & GeoEntity> extends GeoEntityRenderer<T> {
    public NoModelProjectileRenderer(EntityRendererProvider.Context renderManager) {
        // Each renderer gets its own new model instance.
        super(renderManager, new NoModelProjectileModel<>());
    }
}
