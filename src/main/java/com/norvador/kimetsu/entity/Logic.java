/*
 * Gates for the goals of DemonEntity, KisatsutaiEntity and TekiEntity. The melee goal starts only
 * against a target that SkillMath.isLog lets this entity hit. The targeting goals run only for an
 * entity without an owner, since an owned one takes its owner's targets; TekiEntity's also stop on
 * peaceful difficulty.
 */
package com.norvador.kimetsu.entity;

import com.norvador.kimetsu.Math.SkillMath;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;

public class Logic {
    public static boolean Log(KimetsuEntity entity) {
        return entity.m_5448_() != null && SkillMath.isLog(entity, entity.m_5448_());
    }

    public static boolean NyankoLogic(Level world, KimetsuEntity entity) {
        return entity.getOwner() == null;
    }

    public static boolean TekiLogic(Level world, KimetsuEntity entity) {
        return NyankoLogic(world, entity) && world.m_46791_() != Difficulty.PEACEFUL;
    }
}
