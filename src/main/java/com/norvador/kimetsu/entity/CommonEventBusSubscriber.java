/*
 * Registers the spawn placement for DEMON_NAKIME on the mod bus on both client and server: it
 * spawns on the ground, uses the heightmap that ignores leaves, and passes its spawn check through
 * KimetsuEntity::checkSpawnRules.
 */
package com.norvador.kimetsu.entity;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kimetsu", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CommonEventBusSubscriber {
    @SubscribeEvent
    public static void commonSetup(SpawnPlacementRegisterEvent event) {
        // REPLACE discards any placement already registered for this type.
        event.register(ModEntityType.DEMON_NAKIME.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, KimetsuEntity::checkSpawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
    }


}
