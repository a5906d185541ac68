/*
 * Renders DemonBloodArt_Nakime items with Geckolib, each renderer holding its own NekokanModel.
 */
package com.norvador.kimetsu.Item.client;

import com.norvador.kimetsu.Item.custom.DemonBloodArt_Nakime;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class NekokanRenderer extends GeoItemRenderer<DemonBloodArt_Nakime> {
    public NekokanRenderer()
    {
        super(new NekokanModel<>());
    }


}
