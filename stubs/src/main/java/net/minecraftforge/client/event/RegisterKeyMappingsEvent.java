// Stand-in for net.minecraftforge.client.event.RegisterKeyMappingsEvent (host, not rebuilt): mod-bus event adding key mappings to the client's options.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping key) {
        Minecraft mc = Minecraft.m_91087_();
        mc.keyMappings.remove(mc.findKeyMapping(key.getName()));
        mc.keyMappings.add(key);
    }
}
