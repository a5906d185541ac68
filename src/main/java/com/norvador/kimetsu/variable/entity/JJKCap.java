/*
 * Holds one entity's progression and skill state in plain fields and converts it to and from a
 * CompoundTag. serializeNBT writes every scalar under a "NYANKO_" key and nests the two skill
 * lists as sub-tags built by their own serialisers. deserializeNBT reads each part back only when
 * its key is present, so a partial tag overwrites just the fields it carries. Defaults are level
 * 1, cost 1, empty strings, zero counters, false flags and empty lists.
 */
package com.norvador.kimetsu.variable.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class JJKCap implements IEntityData {

    private float exp;

    private int press;

    private String skill = "";

    private String now = "";

    private boolean join;

    private boolean gage;

    private int level = 1;

    private String type = "";

    private int cost = 1;

    public float getExp() {
        return this.exp;
    }

    /**
     * Adds rather than replaces. A negative argument lowers experience, and nothing clamps the
     * result.
     */
    public void alterExp(float exp) {
        this.exp += exp;
    }

    public void setExp(float value) {
        this.exp = value;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String value) {
        this.skill = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int value) {
        this.cost = value;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * No bounds are applied: level can reach zero or below, or wrap on int overflow.
     */
    public void alterLevel(int value) {
        this.level += value;
    }

    public void setLevel(int value) {
        this.level = value;
    }

    public boolean isJoin() {
        return this.join;
    }

    public void setJoin(boolean value) {
        this.join = value;
    }

    public boolean isGage() {
        return this.gage;
    }

    public void setGage(boolean value) {
        this.gage = value;
    }

    public String getNowSkill() {
        return now;
    }

    public void setNowSkill(String value) {
        this.now = value;
    }

    public int getPressCount() {
        return press;
    }

    public void alterPressCount(int value) {
        this.press += value;
    }

    public void setPressCount(int value) {
        this.press = value;
    }

    private List<SkillCountEntry> SkillCountEntries = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so callers that add or edit entries change this store
     * directly.
     */
    public List<SkillCountEntry> getSkillCountEntries() {
        return SkillCountEntries;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show up here
     * too.
     */
    public void setSkillCountEntries(List<SkillCountEntry> SkillCountEntries) {
        this.SkillCountEntries = SkillCountEntries;
    }

    /**
     * Writes one compound per entry, holding "skill" and "count", in list order, and gathers them
     * under "entries". An empty list still writes an empty "entries" list.
     */
    public CompoundTag serializeNBTSkillCount() {
        CompoundTag tag = new CompoundTag();
        ListTag listTag = new ListTag();

        for (SkillCountEntry entry : getSkillCountEntries()) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128359_("skill", entry.getSkill());
            entryTag.m_128405_("count", entry.getCount());
            listTag.add(entryTag);
        }

        tag.m_128365_("entries", listTag);
        return tag;
    }

    /**
     * Builds a fresh list from "entries" and swaps it in, so current entries absent from the tag
     * are dropped. For example, a tag holding only skill "a" with count 3 leaves exactly that one
     * entry.
     */
    public void deserializeNBTSkillCount(CompoundTag nbt) {
        ListTag listTag = nbt.m_128437_("entries", 10);
        List<SkillCountEntry> newEntries = new ArrayList<>();

        for (Tag t : listTag) {
            CompoundTag entryTag = (CompoundTag) t;
            String skill = entryTag.m_128461_("skill");
            int count = entryTag.m_128451_("count");
            newEntries.add(new SkillCountEntry(skill, count));
        }

        setSkillCountEntries(newEntries);
    }

    private List<SkillActiveEntry> SkillActiveEntries = new ArrayList<>();

    /**
     * Like getSkillCountEntries, this returns the live active-flag list itself, not a copy.
     */
    public List<SkillActiveEntry> getSkillActiveEntries() {
        return SkillActiveEntries;
    }

    public void setSkillActiveEntries(List<SkillActiveEntry> SkillActiveEntries) {
        this.SkillActiveEntries = SkillActiveEntries;
    }

    public CompoundTag serializeNBTSkillActive() {
        CompoundTag tag = new CompoundTag();
        ListTag listTag = new ListTag();

        for (SkillActiveEntry entry : getSkillActiveEntries()) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128359_("skill", entry.getSkill());
            // The flag key is "Active" with a capital A, unlike the lower-case "skill" beside it.
            // deserializeNBTSkillActive must read the same spelling.
            entryTag.m_128379_("Active",entry.isActive());
            listTag.add(entryTag);
        }

        tag.m_128365_("entries", listTag);
        return tag;
    }

    public void deserializeNBTSkillActive(CompoundTag nbt) {
        ListTag listTag = nbt.m_128437_("entries", 10);
        List<SkillActiveEntry> newEntries = new ArrayList<>();

        for (Tag t : listTag) {
            CompoundTag entryTag = (CompoundTag) t;
            String skill = entryTag.m_128461_("skill");
            boolean active = entryTag.m_128471_("Active");
            newEntries.add(new SkillActiveEntry(skill,active));
        }

        setSkillActiveEntries(newEntries);
    }


    /**
     * Key names here must match those in deserializeNBT exactly. A key renamed on one side only is
     * skipped on load, leaving that field at its current value.
     */
    public CompoundTag serializeNBT() {

        CompoundTag props = new CompoundTag();

        props.m_128359_("NYANKO_Skill", this.getSkill());
        props.m_128405_("NYANKO_Level", this.getLevel());
        props.m_128350_("NYANKO_Exp", this.getExp());
        props.m_128379_("NYANKO_Join", this.isJoin());
        props.m_128379_("NYANKO_Gage", this.isGage());
        props.m_128359_("NYANKO_NowSkill", this.getNowSkill());
        props.m_128405_("NYANKO_Cost", this.getCost());
        props.m_128359_("NYANKO_Type", this.getType());
        props.m_128405_("NYANKO_PressCount", this.getPressCount());
        props.m_128365_("SkillCountData",serializeNBTSkillCount());
        props.m_128365_("SkillActive",serializeNBTSkillActive());

        return props;
    }

    /**
     * Each guarded read sets one field on its own, so the order of these lines does not matter.
     * Loading a tag missing some keys into a fresh JJKCap keeps the defaults for those fields.
     */
    public void deserializeNBT(CompoundTag tag) {
        if(tag.m_128441_("NYANKO_Skill"))this.setSkill(tag.m_128461_("NYANKO_Skill"));
        if(tag.m_128441_("NYANKO_Level"))this.setLevel(tag.m_128451_("NYANKO_Level"));
        if(tag.m_128441_("NYANKO_Exp"))this.setExp(tag.m_128457_("NYANKO_Exp"));
        if(tag.m_128441_("NYANKO_NowSkill"))this.setNowSkill(tag.m_128461_("NYANKO_NowSkill"));
        if(tag.m_128441_("NYANKO_Join"))this.setJoin(tag.m_128471_("NYANKO_Join"));
        if(tag.m_128441_("NYANKO_Gage"))this.setGage(tag.m_128471_("NYANKO_Gage"));
        if(tag.m_128441_("NYANKO_PressCount"))this.setPressCount(tag.m_128451_("NYANKO_PressCount"));
        if(tag.m_128441_("SkillCountData")) this.deserializeNBTSkillCount(tag.m_128469_("SkillCountData"));
        if(tag.m_128441_("NYANKO_Type"))this.setType(tag.m_128461_("NYANKO_Type"));
        if(tag.m_128441_("NYANKO_Cost"))this.setCost(tag.m_128451_("NYANKO_Cost"));
        if(tag.m_128441_("SkillActive")) this.deserializeNBTSkillActive(tag.m_128469_("SkillActive"));



    }
}
