/*
 * Holds a boolean game rule key named kimetsu_type in the PLAYER category, built once in a static
 * field from BooleanValue.m_46250_(false).
 */
package com.norvador.kimetsu.Command;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModGameRule
{

    public static final GameRules.Key<GameRules.BooleanValue> GAME_TYPE = GameRules.m_46189_("kimetsu_type", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));

}
