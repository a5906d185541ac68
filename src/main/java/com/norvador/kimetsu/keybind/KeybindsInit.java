/*
 * Declares the mod's single key mapping and registers it with the client through the mod-bus
 * key-mapping event, so it appears under its own category in the controls.
 */
package com.norvador.kimetsu.keybind;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class KeybindsInit {

    private static final String CATEGORY = "key.category.kimetsu.key_settings";

    public static final String SkillChange_ST = "key.kimetsu.SkillChange";


    /**
     * The KEYSYM code 82 is only the default and can be rebound. IN_GAME context limits conflicts
     * to other in-game bindings. InputEvents reads this mapping's current key, so a rebind is
     * honoured there.
     */
    public static final KeyMapping SkillChange_Right = new KeyMapping(SkillChange_ST, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 82, CATEGORY);

    @Mod.EventBusSubscriber(modid = "kimetsu", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)


    public static class ClientModBusEvents {

        /**
         * This fires once on the mod bus during client setup. An unregistered mapping would not be
         * saved or shown to players.
         */
        @SubscribeEvent
        public static void register(RegisterKeyMappingsEvent event) {
            event.register(SkillChange_Right);

        }

    }
}
