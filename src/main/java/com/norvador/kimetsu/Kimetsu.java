/*
 * The class Forge constructs for the mod: hands every register on to the mod event bus (the
 * capability registration included, which fires there only) and opens the kimetsu:messages
 * channel at common setup.
 */
package com.norvador.kimetsu;

import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.init.ModItems;
import com.norvador.kimetsu.init.ModParticles;
import com.norvador.kimetsu.init.Registry;
import com.norvador.kimetsu.init.Tab_Other;
import com.norvador.kimetsu.network.ModMessages;
import com.norvador.kimetsu.sound.ModSounds;
import com.norvador.kimetsu.variable.CapabilityRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("kimetsu")
public class Kimetsu {
    public Kimetsu() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.register(bus);
        Tab_Other.register(bus);
        ModEntityType.register(bus);
        ModSounds.register(bus);
        Registry.EFFECTS.register(bus);
        ModParticles.REGISTRY.register(bus);
        bus.addListener(CapabilityRegistry.EventHandler::registerCapabilities);
        bus.addListener((FMLCommonSetupEvent event) -> ModMessages.register());
    }
}
