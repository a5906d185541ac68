// Stand-in for net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (host, not rebuilt): the loading mod's own event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus;

    private FMLJavaModLoadingContext(String modId) {
        modEventBus = new EventBus("mod " + modId);
    }

    public static FMLJavaModLoadingContext begin(String modId) {
        current = new FMLJavaModLoadingContext(modId);
        return current;
    }

    public static FMLJavaModLoadingContext get() {
        // Null before any begin; Forge returns the currently loading mod's context.
        return current;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
