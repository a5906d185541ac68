/*
 * Turns the world's difficulty into a multiplier: 1.2 for HARD, 1 for NORMAL and 0.5 for anything
 * else, reading the Level stored under "world".
 */
package com.norvador.kimetsu.Math;

import java.util.Map;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;

public class getDifficultyLevel {
	public static double executeProcedure(Map<String, Object> dependencies) {
		Level world = (Level) dependencies.get("world");
		double num = 0;
		if(world.m_46791_()==Difficulty.HARD)num =1.2;
		else if(world.m_46791_()==Difficulty.NORMAL)num =1;
		else num =0.5;
		return num;
	}
}
