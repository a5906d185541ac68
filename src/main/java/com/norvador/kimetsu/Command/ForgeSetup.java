/*
 * Listens on the Forge bus for command registration and fetches the event's dispatcher,
 * registering no commands with it.
 */
package com.norvador.kimetsu.Command;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kimetsu", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeSetup {
    @SubscribeEvent
    public static void serverStarting(RegisterCommandsEvent event) {
        event.getDispatcher();
    }
}
