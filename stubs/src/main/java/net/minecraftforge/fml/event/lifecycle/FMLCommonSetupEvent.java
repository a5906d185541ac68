// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (host, not rebuilt): mod-bus common setup.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
