/*
 * Renders ItemSlot items through Geckolib, with each renderer building its own ItemSlotModel.
 */
package com.norvador.kimetsu.Item.client;

import com.norvador.kimetsu.Item.custom.ItemSlot;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ItemSlotRenderer extends GeoItemRenderer<ItemSlot> {

    public ItemSlotRenderer()
    {
        super(new ItemSlotModel());
    }

}
