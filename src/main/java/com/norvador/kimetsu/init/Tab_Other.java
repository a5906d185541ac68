/*
 * Builds one creative tab, registered as "kimetsu", that lists the mod's spawn eggs and a few
 * other items. register(eventBus) has to be called during mod setup, or the tab is never created.
 * The builder code and the item lookups all sit inside suppliers and lambdas. As a result,
 * ModItems entries are resolved only after item registration has run, never at class load.
 */
package com.norvador.kimetsu.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class Tab_Other {


    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "kimetsu");

    /**
     * The whole builder runs inside the registry supplier, so nothing in it touches ModItems until
     * the creative tab register fires.
     */
    public static final RegistryObject<CreativeModeTab> KIMETSU_TAB = CREATIVE_MODE_TABS.register("kimetsu", () -> CreativeModeTab.builder()
            .m_257737_(() -> new ItemStack(ModItems.DEMON_BLOOD_ART_NAKIME.get()))
            .m_257941_(Component.m_237115_("creativetab.kimetsu"))
            .m_257501_((pParameters, pOutput) -> {
                // This lambda runs each time the tab's contents are built. Each pOutput call adds
                // one item, in exactly the order written, so moving a line reorders the tab.
                // pParameters is never consulted, so every entry is always shown.
                pOutput.m_246326_(ModItems.NAKIME_SPAWN_EGG.get());
                pOutput.m_246326_(ModItems.DEMON_BLOOD_ART_NAKIME.get());

                pOutput.m_246326_(ModItems.NAKIME_CLOTHES_CHEST.get());
                pOutput.m_246326_(ModItems.NAKIME_CLOTHES_LEGGINGS.get());

                pOutput.m_246326_(ModItems.DEMON_BLOOD_ART_DAKI.get());

                pOutput.m_246326_(ModItems.DAKI_SPAWN_EGG.get());

                pOutput.m_246326_(ModItems.GYUTARO_SPAWN_EGG.get());
                pOutput.m_246326_(ModItems.KAIGAKU_SPAWN_EGG.get());
                pOutput.m_246326_(ModItems.GYOKKO_SPAWN_EGG.get());
                pOutput.m_246326_(ModItems.ZOHAKUTEN_SPAWN_EGG.get());

                pOutput.m_246326_(ModItems.NAKIME_REAL_SPAWN_EGG.get());
                pOutput.m_246326_(ModItems.AKAZA_SPAWN_EGG.get());
                pOutput.m_246326_(ModItems.DOMA_SPAWN_EGG.get());
                pOutput.m_246326_(ModItems.KOKUSHIBO_SPAWN_EGG.get());
                pOutput.m_246326_(ModItems.MUZAN_SPAWN_EGG.get());

                pOutput.m_246326_(ModItems.YORIICHI_SPAWN_EGG.get());

                pOutput.m_246326_(ModItems.KOCHO_SPAWN_EGG.get());
                pOutput.m_246326_(ModItems.TOMIOKA_SPAWN_EGG.get());

                pOutput.m_246326_(ModItems.SLAYER_HIMEJIMA_SPAWN_EGG.get());

                pOutput.m_246326_(ModItems.SLAYER_KOCHO_SPAWN_EGG.get());
                pOutput.m_246326_(ModItems.SLAYER_KOCHO_KAKUSEI_SPAWN_EGG.get());

            })
            .m_257652_());

    /**
     * Without this call the register never reaches the bus, and KIMETSU_TAB.get() fails.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
