/*
 * Contract for the per-entity data store that JJKCap implements and CapabilityRegistry attaches.
 * It covers experience, level, several skill strings, cost, two flags, a press counter, and two
 * lists pairing a skill name with a count or an active flag. Extending INBTSerializable lets the
 * whole store move as one CompoundTag. The two lists also have their own serialise and deserialise
 * methods, whose tags JJKCap nests inside the full tag.
 */
package com.norvador.kimetsu.variable.entity;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IEntityData extends INBTSerializable<CompoundTag> {
    float getExp();

    /**
     * Each alter method adds its signed argument to the current value, while the matching set
     * method replaces it.
     */
    void alterExp(float exp);

    void setExp(float exp);

    int getLevel();

    void alterLevel(int value);

    void setLevel(int value);

    String getSkill();

    void setSkill(String value);

    String getType();

    void setType(String value);

    int getCost();

    void setCost(int value);

    boolean isGage();

    void setGage(boolean value);

    boolean isJoin();

    void setJoin(boolean value);

    String getNowSkill();

    void setNowSkill(String value);

    int getPressCount();

    void alterPressCount(int value);

    void setPressCount(int value);

    List<SkillCountEntry> getSkillCountEntries();

    void setSkillCountEntries(List<SkillCountEntry> value);

    /**
     * In JJKCap the list tag holds one compound per entry in list order, and the matching
     * deserialise call replaces the whole list rather than merging into it.
     */
    CompoundTag serializeNBTSkillCount();

    void deserializeNBTSkillCount(CompoundTag nbt);

    List<SkillActiveEntry> getSkillActiveEntries();

    void setSkillActiveEntries(List<SkillActiveEntry> value);

    CompoundTag serializeNBTSkillActive();

    void deserializeNBTSkillActive(CompoundTag nbt);

    /**
     * A mutable pair of skill name and count. Nothing stops two entries from sharing a name, so a
     * lookup by name must decide which match wins.
     */
    class SkillCountEntry {
        private String skill;
        private int count;

        public SkillCountEntry(String value, int count) {
            this.skill = value;
            this.count = count;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String value) {
            this.skill = value;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int value) {
            count = value;
        }
    }

    /**
     * Same shape as SkillCountEntry but with an on/off flag instead of a count; the name is
     * likewise not unique.
     */
    class SkillActiveEntry {
        private String skill;
        private boolean active;

        public SkillActiveEntry(String value, boolean active) {
            this.skill = value;
            this.active = active;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String value) {
            this.skill = value;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean value) {
            active = value;
        }
    }

}
