/*
 * Attaches a PlayerCap for the player under PLAYER_CAPABILITY, as kimetsu:player_data, through the
 * same provider as JJKCapAttacher, so it is saved and loaded with the player.
 */
package com.norvador.kimetsu.variable;

import com.norvador.kimetsu.variable.entity.PlayerCap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class PlayerCapAttacher {
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        event.addCapability(new ResourceLocation("kimetsu", "player_data"),
                new JJKCapAttacher.Provider<>(CapabilityRegistry.PLAYER_CAPABILITY, new PlayerCap((LivingEntity) event.getObject())));
    }
}
