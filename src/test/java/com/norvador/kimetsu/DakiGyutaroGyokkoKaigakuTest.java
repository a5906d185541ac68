/*
 * Runs every skill id of four characters from one fixed start state and measures what each cast
 * did. begin clears the world, lifts the player's max health to 1024 so no cast can kill it,
 * summons the caster and writes the skill state into its persistent data; cast then ticks until
 * that persistent skill drops back to 0 or 100 ticks pass, counting newly spawned sashes, sickles
 * and fish by identity. The tests hold those counts to per-skill numbers and also drive a player
 * caster through the START effect.
 */
package com.norvador.kimetsu;

import static org.junit.jupiter.api.Assertions.*;

import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Chigama;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Fish;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Obi;
import com.norvador.kimetsu.init.ModEffects;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Daki (20xxx), Gyutaro (21xxx), Gyokko (23xxx) and Kaigaku (18xxx) run each skill id to its end. */
class DakiGyutaroGyokkoKaigakuTest extends HostTest {
    /** What one cast did: ticks taken (-1: never ended), player health lost, sashes, sickles and fish spawned, longest sash trail. */
    record Cast(int ticks, float hurt, int obi, int chigama, int fish, int trail) {}

    /** Summons the character 3 blocks from the player and starts the skill as KimetsuEntity does after a roll. */
    static KimetsuEntity begin(String id, int skill) throws Exception {
        // Everything but the player is removed first, so cast only counts what this skill spawns
        // and nothing left from an earlier cast keeps hurting the player.
        for (Entity e : level().entityList()) if (e != player()) e.m_146870_();
        ServerPlayer p = player();
        p.getActiveEffects().clear();
        p.m_21051_(Attributes.f_22276_).m_22100_(1024);
        p.m_21153_(1024);
        p.m_7678_(0.5, 64, 0.5, 0, 0);
        KimetsuEntity m = summon("kimetsu:" + id, 0.5, 64, 3.5);
        // A far negative tick keeps the mob's own roll from firing while it settles and casts; a
        // rolled skill leaves a negative tick as its cooldown wait.
        m.setTick(-100);
        tick(3);
        m.m_6710_(p);
        m.getPersistentData().m_128347_("cnt_target", 20);
        // The persistent key holds the full code while setSkill takes the bare index: 20004 % 1000
        // = 4.
        m.getPersistentData().m_128405_("skill", skill);
        m.getPersistentData().m_128405_("cnt1", 0);
        m.setSkill(skill % 1000);
        return m;
    }

    static Cast cast(String id, int skill) throws Exception {
        KimetsuEntity m = begin(id, skill);
        ServerPlayer p = player();
        // Seeding with what already exists means add returns false for those, so only entities
        // spawned during the cast are counted, each once.
        Set<Entity> seen = new HashSet<>(level().entityList());
        int obi = 0, chigama = 0, fish = 0, trail = 0, t = 0;
        // The loop ends when the skill resets itself to 0; 100 ticks is the cap for a skill that
        // never does.
        while (m.getPersistentData().m_128451_("skill") != 0 && t < 100) {
            tick(1);
            t++;
            for (Entity e : level().entityList()) {
                // The trail is read before the seen check, so a sash that lives across several
                // ticks keeps raising the maximum as its trail grows.
                if (e instanceof Ab_Obi o) trail = Math.max(trail, o.getTrail().size());
                if (!seen.add(e)) continue;
                if (e instanceof Ab_Obi) obi++;
                if (e instanceof Ab_Chigama) chigama++;
                if (e instanceof Ab_Fish) fish++;
            }
        }
        // A skill that ends on exactly the hundredth tick also reports -1. Health lost is measured
        // from the 1024 that begin set.
        return new Cast(t < 100 ? t : -1, 1024 - p.m_21223_(), obi, chigama, fish, trail);
    }

    @Test
    void everySkillOfTheFourRunsToItsEnd() throws Exception {
        // Each row is name, base code and skill count; the code is base plus index, so Daki's
        // index 4 is 20004.
        String[][] chars = {{"daki", "20000", "6"}, {"gyutaro", "21000", "6"}, {"gyokko", "23000", "5"}, {"kaigaku", "18000", "6"}};
        for (String[] c : chars) {
            float hurt = 0;
            // Seven slots let r[k] use k from 1 to 6 directly; r[0] stays null.
            Cast[] r = new Cast[7];
            for (int k = 1; k <= Integer.parseInt(c[2]); k++) {
                int skill = Integer.parseInt(c[1]) + k;
                r[k] = cast(c[0], skill);
                // A -1 from a cast that hit the 100-tick cap fails here.
                assertTrue(r[k].ticks() > 0, c[0] + " " + skill + " never ended");
                hurt += r[k].hurt();
            }
            // Only the sum over a character's skills must be positive; a single skill may deal
            // nothing.
            assertTrue(hurt > 0, c[0] + " never hurt the player");
            switch (c[0]) {
                case "daki" -> {
                    assertEquals(20, r[2].obi(), "TsuraneObi: one sash a tick up to cnt1 20");
                    assertEquals(20, r[6].obi(), "20006 is TsuraneObi too");
                    assertEquals(8, r[4].obi(), "SashiObi: one volley of eight");
                    assertEquals(8, r[5].obi(), "KarameObi: eight sashes out of the ground");
                    assertTrue(r[2].trail() > 10, "sashes draw a trail: " + r[2]);
                    assertTrue(r[3].hurt() > 0, "HashiriObi's dust arc hits");
                }
                case "gyutaro" -> {
                    assertEquals(10, r[2].chigama());
                    assertEquals(4, r[3].chigama());
                    assertEquals(30, r[6].chigama());
                }
                case "gyokko" -> assertEquals(420, r[4].fish(), "IchimanKakkuNengyo: 21 volleys of 20");
                default -> {
                    assertTrue(r[2].hurt() > 0, "Inadama's ring hits");
                    // Kaigaku's 18002 is restarted so cnt2 can be sampled on each of 12 ticks; the
                    // set keeps the distinct values, which must include -315 and at least one
                    // other nonzero value.
                    KimetsuEntity m = begin("kaigaku", 18002);
                    Set<Double> rings = new HashSet<>();
                    for (int t = 0; t < 12; t++) {
                        tick(1);
                        rings.add(m.getPersistentData().m_128459_("cnt2"));
                    }
                    assertTrue(rings.contains(-315.0) && rings.stream().anyMatch(v -> v != 0 && v != -315), "Inadama alternates its two rings: " + rings);
                }
            }
        }
    }

    /** As the demon-art item starts a skill: persistent demon_art and the START effect, which runs KoseiSkills each tick. */
    static void start(ServerPlayer p, int skill) {
        // The code goes into the player's persistent data before the effect starts, since START
        // reads it on its ticks.
        p.getPersistentData().m_128405_("demon_art", skill);
        // 600 ticks at amplifier 0, with the ambient and visible flags off.
        p.m_7292_(new MobEffectInstance(ModEffects.START, 600, 0, false, false));
    }

    @Test
    void playerCasterIsMovedOnItsClientBySPushPacket() throws Exception {
        ServerPlayer p = player();
        // Three ticks let the player land, which the next line checks.
        tick(3);
        assertTrue(p.m_20096_());
        start(p, 20004);
        double top = 64;
        for (int t = 0; t < 5; t++) {
            tick(1);
            top = Math.max(top, p.m_20186_());
        }
        assertTrue(top > 68, "SashiObi on the ground: pushed up with speed 2, top " + top);
        tick(3);
        // After the rise the height is sampled, then must stay the same through five more ticks.
        double hang = p.m_20186_();
        tick(5);
        assertEquals(hang, p.m_20186_(), 1e-6, "zero pushes hold the caster in the air during the volley");
        List<Ab_Obi> sashes = level().entityList().stream().filter(e -> e instanceof Ab_Obi).map(e -> (Ab_Obi) e).toList();
        assertEquals(8, sashes.size());
        assertEquals("SashiObi", sashes.get(0).getProjectileType());
        // Thirty more ticks let the skill finish; START must be gone and with it every sash.
        tick(30);
        assertFalse(p.m_21023_(ModEffects.START));
        assertTrue(level().entityList().stream().noneMatch(e -> e instanceof Ab_Obi), "sashes leave once the skill is 0");

        // Yaw -90 faces +x, which the final assertion uses as the look direction.
        p.m_7678_(0.5, 64, 0.5, -90, 0);
        tick(5);
        start(p, 20003);
        tick(10);
        assertTrue(p.m_20185_() > 5, "HashiriObi dashes along the look (+x): x " + p.m_20185_());
    }

    @Test
    void sashTrailStartsAtItsOwnerAndSashesLeaveWithTheSkill() throws Exception {
        KimetsuEntity daki = begin("daki", 20002);
        tick(5);
        Ab_Obi obi = (Ab_Obi) level().entityList().stream().filter(e -> e instanceof Ab_Obi).findFirst().get();
        // The expected height is the owner's y plus half its height.
        assertEquals(daki.m_20186_() + daki.m_20206_() / 2, obi.getTrail().get(0).f_82480_, 1e-6, "first trail point at the owner's mid-height");
        assertEquals(obi.m_20182_(), obi.getTrail().get(obi.getTrail().size() - 1), "newest point is where the sash is");
        // Clearing the owner's skill by hand is enough; one tick later the sash must be removed.
        daki.getPersistentData().m_128405_("skill", 0);
        tick(1);
        assertTrue(obi.isRemoved(), "a flying sash leaves as soon as its owner's skill is 0");
    }
}
