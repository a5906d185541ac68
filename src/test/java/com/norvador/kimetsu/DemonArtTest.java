/*
 * Drives the demon-art items through console lines: the skill-change key cycles an index kept in
 * the held item's tag, and use turns that index into a skill code in the player's persistent data,
 * starts START and puts the item on cooldown. SkillCD.CD is checked against tables of codes for
 * two items and for an item with no demon art. hold resets the item's cooldown and the message log
 * before giving it, so each step starts from a known state and lastMessage only sees text from the
 * key presses that follow.
 */
package com.norvador.kimetsu;

import static org.junit.jupiter.api.Assertions.*;

import com.norvador.kimetsu.Math.SkillCD;
import com.norvador.kimetsu.init.ModEffects;
import com.norvador.kimetsu.init.ModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.Test;

/** The demon-art items: skill change key over the channel, use runs the chosen skill through START with its cooldown. */
class DemonArtTest extends HostTest {
    /**
     * Sent as is it steps the index forward; with " sneak" appended it steps back.
     */
    static final String KEY = "key key.kimetsu.SkillChange";

    static ServerPlayer hold(Item item) throws Exception {
        // The item's entry on the same tracker that remainingTicks reads is set to 0, so a
        // cooldown left by an earlier use can't block this one.
        player().m_36335_().m_41524_(item, 0);
        player().messages.clear();
        run("give " + item);
        return player();
    }

    static int index() {
        // Reads the index from the held item's tag, which gives 0 while nothing has been stored.
        return player().m_21205_().m_41784_().m_128451_("demon_art");
    }

    static String lastMessage() {
        return player().messages.get(player().messages.size() - 1);
    }

    @Test
    void keyPicksSkillAndUseRunsItWithCooldown() throws Exception {
        Item nakime = ModItems.DEMON_BLOOD_ART_NAKIME.get();
        ServerPlayer p = hold(nakime);
        // Three forward presses from a fresh item give 1, 2, 3; the backward press returns to 2.
        for (int i = 0; i < 3; i++) run(KEY);
        run(KEY + " sneak");
        assertEquals(2, index());
        assertEquals("[actionbar] §lTobi Fusuma", lastMessage());
        summon("kimetsu:gacha", 0, 64, 8);
        run("use");
        assertTrue(p.m_21023_(ModEffects.START));
        // The code is 10000 plus the index for Nakime, so index 2 gives 10002, whose table
        // cooldown is 10.
        assertEquals(10002, p.getPersistentData().m_128451_("demon_art"));
        assertEquals(10, p.m_36335_().remainingTicks(nakime));
        tick(1);
        // The skill key appears only after a tick, once START has run with demon_art.
        assertEquals(10002, p.getPersistentData().m_128451_("skill"));
        assertEquals(2, level().entityList().stream().filter(e -> "kimetsu:fusuma".equals(e.m_20078_())).count());
        // Forty ticks outlast both the skill and the 10-tick cooldown, so all three are cleared.
        tick(40);
        assertFalse(p.m_21023_(ModEffects.START));
        assertEquals(0, p.getPersistentData().m_128451_("skill"));
        assertFalse(p.m_36335_().m_41519_(nakime));

        // Daki's Sashi Obi (index 3, code 20004) starts with its own cooldown.
        Item daki = ModItems.DEMON_BLOOD_ART_DAKI.get();
        hold(daki);
        // Three presses from fresh give index 3, which for Daki is code 20004, with cooldown 80.
        for (int i = 0; i < 3; i++) run(KEY);
        assertEquals("[actionbar] §lSashi Obi", lastMessage());
        run("use");
        assertEquals(80, p.m_36335_().remainingTicks(daki));
    }

    @Test
    void skillIndexWrapsBothWaysWithinMaxSkills() throws Exception {
        hold(ModItems.DEMON_BLOOD_ART_NAKIME.get());
        // Stepping back from a fresh item wraps to Nakime's last index, 4; stepping forward from 4
        // wraps to 1.
        run(KEY + " sneak");
        assertEquals(4, index());
        assertEquals("[actionbar] §lRoom", lastMessage());
        run(KEY);
        assertEquals(1, index());
        run(KEY + " sneak");
        assertEquals(4, index());
        // Without a demon art held there are no skills: nothing is stored or shown.
        hold(ModItems.AGETTER.get());
        run(KEY);
        assertEquals(0, index());
        assertTrue(player().messages.isEmpty());
    }

    @Test
    void cooldownTableAndRefusals() throws Exception {
        Item nakime = ModItems.DEMON_BLOOD_ART_NAKIME.get();
        ServerPlayer p = hold(nakime);
        // Code 20004 gives 20 here but 80 with Daki held, so CD depends on the held item as well
        // as the code.
        int[][] nakimeTable = {{10001, 10}, {10002, 10}, {10003, 40}, {10004, 80}, {20004, 20}};
        for (int[] row : nakimeTable) {
            p.getPersistentData().m_128405_("demon_art", row[0]);
            assertEquals(row[1], SkillCD.CD(p), "code " + row[0]);
        }
        hold(ModItems.DEMON_BLOOD_ART_DAKI.get());
        int[][] dakiTable = {{20001, 20}, {20002, 80}, {20003, 140}, {20004, 80}, {20005, 60}};
        for (int[] row : dakiTable) {
            p.getPersistentData().m_128405_("demon_art", row[0]);
            assertEquals(row[1], SkillCD.CD(p), "code " + row[0]);
        }
        hold(ModItems.AGETTER.get());
        // With no demon art held, CD gives 20 even though 20005 is still stored.
        assertEquals(20, SkillCD.CD(p));

        // A use while the skill runs starts nothing.
        hold(nakime);
        // A fresh backward press selects index 4; the first use passes the check and a second
        // straight after, while that skill runs, fails it.
        run(KEY + " sneak");
        assertTrue(nakime.m_7203_(level(), p, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        assertFalse(nakime.m_7203_(level(), p, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
    }
}
