/*
 * Contract for the player-only store: two integer-indexed cooldown tables and two scroll counters.
 * In PlayerCap, each tick call counts every running cooldown down by one.
 */
package com.norvador.kimetsu.variable.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IPlayerData extends INBTSerializable<CompoundTag> {

    int getCoolDown(int i);

    void setCoolDown(int i, int value);

    int getDGKCoolDown(int i);

    void setDGKCoolDown(int i, int value);

    int getMainScroll();

    void alterMainScroll(int value);

    void setMainScroll(int value);

    int getDGKScroll();

    void alterDGKScroll(int value);

    void setDGKScroll(int value);

    void tick();
}
