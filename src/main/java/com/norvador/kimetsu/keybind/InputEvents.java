/*
 * Client-only listener on the Forge bus that watches raw key events for the mod's skill-change
 * key. When it sees that key, it asks the server to cycle the player's main skill and stops the
 * key from reaching later listeners.
 */
package com.norvador.kimetsu.keybind;

import com.norvador.kimetsu.network.ModMessages;
import com.norvador.kimetsu.network.client.CChangeMainSkillPacket;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kimetsu", bus = Mod.EventBusSubscriber.Bus.FORGE, value = {Dist.CLIENT})
public class InputEvents {

    private static final Set<Integer> pressedKeys = new HashSet<>();

    // HIGHEST priority lets this run before other listeners, so the cancellation below can hide
    // the key from them.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onKeyPress(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (mc.f_91080_ != null) return;
            if (mc.f_91073_ == null) return;
            if (player.m_5833_()) return;

            int action = event.getAction();

            // Compares the mapping's current key code against the raw event key, so a key rebound
            // in the options is picked up, while modifiers are ignored. The branch is entered for
            // press, repeat and release actions alike.
            if (KeybindsInit.SkillChange_Right.getKey().m_84873_() == event.getKey()) {
                // on release: sneaking steps the skill index back, otherwise forward
                if (action == 0) {
                    ModMessages.sendToServer(new CChangeMainSkillPacket(player.m_6047_() ? 1.0 : -1.0));
                    }
                // Cancelling happens for every action of this key, not only the release that sends
                // the packet. The isCancelable check keeps this a no-op if the event type cannot
                // be cancelled.
                if (event.isCancelable())
                    event.setCanceled(true);
        }

    }

}
