/*
 * Stores two ten-slot cooldown tables and two scroll counters for one player; cooldowns start at
 * zero and both scrolls at 1. tick lowers each positive cooldown by one per call and leaves zeros
 * alone. The NBT methods move both tables and both scrolls under numbered "MHC_" keys.
 */
package com.norvador.kimetsu.variable.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public class PlayerCap implements IPlayerData {

    /**
     * The cooldown accessors take slot indices 0 to 9; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] cooldowns = new int[10];
    private final int[] dgkcooldowns = new int[10];

    private int dgkScroll = 1;

    private int mainScroll = 1;

    private final LivingEntity livingEntity;

    public int getMainScroll() {
        return this.mainScroll;
    }

    public void alterMainScroll(int value) {
        this.mainScroll += value;
    }

    public void setMainScroll(int value) {
        this.mainScroll = value;
    }

    public int getDGKScroll() {
        return this.dgkScroll;
    }

    public void alterDGKScroll(int value) {
        this.dgkScroll += value;
    }

    public void setDGKScroll(int value) {
        this.dgkScroll = value;
    }

    public int getCoolDown(int skill) {
        return this.cooldowns[skill];
    }

    public void setCoolDown(int skill, int cooldown) {
        this.cooldowns[skill] = cooldown;
    }

    public int getDGKCoolDown(int skill) {
        return this.dgkcooldowns[skill];
    }

    public void setDGKCoolDown(int skill, int cooldown) {
        this.dgkcooldowns[skill] = cooldown;
    }

    /**
     * Example: a cooldown of 3 becomes 2, then 1, then 0 over three calls, and then stays at 0.
     */
    public void tick() {
        for (int i = 0; i < cooldowns.length; i++) {
            if (cooldowns[i] > 0) {
                --cooldowns[i];
            }
        }
        for (int i = 0; i < dgkcooldowns.length; i++) {
            if (dgkcooldowns[i] > 0) {
                --dgkcooldowns[i];
            }
        }

    }

    public PlayerCap(LivingEntity lent) {
        this.livingEntity=lent;
    }

    public CompoundTag serializeNBT() {

        CompoundTag props = new CompoundTag();

        for(int i =0;i< cooldowns.length;i++){
            props.m_128405_("MHC_Cooldown"+i,this.cooldowns[i]);
        }
        for(int i =0;i< dgkcooldowns.length;i++){
            props.m_128405_("MHC_DGKCooldown"+i,this.dgkcooldowns[i]);
        }
        props.m_128405_("MHC_DGKSCR", this.getDGKScroll());
        props.m_128405_("MHC_JTSKSCR", this.getMainScroll());

        return props;
    }

    public void deserializeNBT(CompoundTag tag) {
        for(int i =0;i< cooldowns.length;i++){
            this.cooldowns[i]=tag.m_128451_("MHC_Cooldown"+i);
        }
        for(int i =0;i< dgkcooldowns.length;i++){
            this.dgkcooldowns[i]=tag.m_128451_("MHC_DGKCooldown"+i);
        }
        // Both scrolls are replaced with the tag's values, overriding the starting value of 1.
        this.setMainScroll(tag.m_128451_("MHC_JTSKSCR"));
        this.setDGKScroll(tag.m_128451_("MHC_DGKSCR"));


    }
}
