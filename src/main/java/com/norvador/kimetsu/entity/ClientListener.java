/*
 * Binds a client-side renderer to every entity type in ModEntityType when Forge fires its renderer
 * registration event on the mod bus. Each line pairs a type, resolved through get(), with a
 * constructor reference that Forge later calls with the renderer context to build the renderer.
 * Many types share one renderer class, so changing a shared class such as NyankoRenderer changes
 * how all of those types are drawn.
 */
package com.norvador.kimetsu.entity;

import com.norvador.kimetsu.entity.client.GachaRenderer;
import com.norvador.kimetsu.entity.client.HumanRenderer;
import com.norvador.kimetsu.entity.client.MuzanRenderer;
import com.norvador.kimetsu.entity.client.NyankoRenderer;
import com.norvador.kimetsu.entity.custom.Obj.client.BloodDemonRenderer;
import com.norvador.kimetsu.entity.custom.Obj.client.FallingEntityRenderer;
import com.norvador.kimetsu.entity.custom.Obj.client.Himejima_NichirintoRenderer;
import com.norvador.kimetsu.entity.custom.Obj.client.KokketsuKikyokuRenderer;
import com.norvador.kimetsu.entity.custom.Obj.client.NoModelProjectileRenderer;
import com.norvador.kimetsu.entity.custom.Obj.client.ObiRenderer;
import com.norvador.kimetsu.entity.custom.Obj.client.TokageRenderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dist.CLIENT limits this subscriber to the client, so the renderer classes it imports are only
 * loaded there.
 */
@Mod.EventBusSubscriber(modid = "kimetsu", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientListener {

    /**
     * Static because the annotation registers the class itself, not an instance. Each call only
     * records a factory; no renderer is built until Forge invokes those constructor references.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Every get() needs its entity type to be registered already, and a newly added entity
        // type needs its own line here to get a renderer.
        event.registerEntityRenderer(ModEntityType.ITEM_SLOT.get(), GachaRenderer::new);
        event.registerEntityRenderer(ModEntityType.FUSUMA.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.ROOM.get(), NyankoRenderer::new);
        // DEMON_NAKIME takes HumanRenderer, while DEMON_NAKIME_REAL further down takes
        // NyankoRenderer, so the two types use different renderer classes.
        event.registerEntityRenderer(ModEntityType.DEMON_NAKIME.get(), HumanRenderer::new);
        event.registerEntityRenderer(ModEntityType.DEMON_AKAZA.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.DEMON_DOMA.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.DEMON_YORIICHI.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.DEMON_KOCHO.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.DEMON_TOMIOKA.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.DEMON_KAIGAKU.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.DEMON_NAKIME_REAL.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.ICE_SPIKE.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.DEMON_KOKUSHIBO.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.DEMON_GYUTARO.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.DEMON_GYOKKO.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.HIMEJIMA.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.SLAYER_KOCHO.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.SLAYER_KOCHO_KAKUSEI.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.DEMON_DAKI.get(), NyankoRenderer::new);
        event.registerEntityRenderer(ModEntityType.DEMON_ZOHAKUTEN.get(), NyankoRenderer::new);
        // MUZAN is the only type given MuzanRenderer.
        event.registerEntityRenderer(ModEntityType.MUZAN.get(), MuzanRenderer::new);
        // HIMEJIMA_BALL and HIMEJIMA_AXE both go to Himejima_NichirintoRenderer, and each type
        // still gets its own instance from the constructor reference.
        event.registerEntityRenderer(ModEntityType.HIMEJIMA_BALL.get(), Himejima_NichirintoRenderer::new);
        event.registerEntityRenderer(ModEntityType.HIMEJIMA_AXE.get(), Himejima_NichirintoRenderer::new);

        event.registerEntityRenderer(ModEntityType.OBI.get(), ObiRenderer::new);
        event.registerEntityRenderer(ModEntityType.KOKKETSUKIKYOKU.get(), KokketsuKikyokuRenderer::new);

        // FISH and CHIGAMA share BloodDemonRenderer, while TOKAGE has a renderer class of its own.
        event.registerEntityRenderer(ModEntityType.FISH.get(), BloodDemonRenderer::new);
        event.registerEntityRenderer(ModEntityType.CHIGAMA.get(), BloodDemonRenderer::new);
        event.registerEntityRenderer(ModEntityType.TOKAGE.get(), TokageRenderer::new);

        // These five projectile types all go through NoModelProjectileRenderer.
        event.registerEntityRenderer(ModEntityType.CHO.get(), NoModelProjectileRenderer::new);
        event.registerEntityRenderer(ModEntityType.ICE.get(), NoModelProjectileRenderer::new);
        event.registerEntityRenderer(ModEntityType.AIR.get(), NoModelProjectileRenderer::new);
        event.registerEntityRenderer(ModEntityType.HEATRAY.get(), NoModelProjectileRenderer::new);
        event.registerEntityRenderer(ModEntityType.FLAME.get(), NoModelProjectileRenderer::new);

        event.registerEntityRenderer(ModEntityType.FALLING.get(), FallingEntityRenderer::new);
    }
}
