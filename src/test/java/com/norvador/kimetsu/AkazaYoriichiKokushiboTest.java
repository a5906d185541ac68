/*
 * Integration tests that summon Akaza, Yoriichi or Kokushibo beside the host player, force a skill
 * id through persistent data and tick the level until the skill clears. After each cast they check
 * the player's lost health, the new Ab_Air and FallingBlock entities and the air blocks left under
 * the site. cast does the setup and measuring for every test, and each call moves to a new site
 * 400 blocks further along x. Tests set the kimetsu_type game rule before casting, because Akaza's
 * skill ids behave differently under each value.
 */
package com.norvador.kimetsu;

import static org.junit.jupiter.api.Assertions.*;

import com.norvador.kimetsu.Ability.KoseiSkills;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Air;
import com.norvador.kimetsu.entity.custom.Obj.FallingBlock;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Akaza (both kimetsu_type modes), Yoriichi and Kokushibo run each skill id to its end. */
class AkazaYoriichiKokushiboTest extends HostTest {
    /** What one cast did: ticks taken (-1: never ended), player health lost, Ab_Air and FallingBlock spawned, blocks broken. */
    record Cast(KimetsuEntity caster, int ticks, float hurt, int airs, int debris, int broken) {}

    /**
     * Static, so it counts every cast in the run and sites keep moving apart across test methods:
     * x = 3000 + 400 * spot, so the first site is at 3000 and the second at 3400.
     */
    static int spot = 0;

    /** Summons the character 3 blocks from the player (dx, dz) far from the origin, as KimetsuEntity starts a rolled skill. */
    static Cast cast(String id, int skill, double dx, double dz) throws Exception {
        double x = 3000 + 400 * spot++;
        // Clears every entity but the player, so casters left from earlier sites cannot act here
        // and the snapshot below holds only what was present before this cast.
        for (Entity e : level().entityList()) if (e != player()) e.m_146870_();
        ServerPlayer p = player();
        // Max health and health are both set to 1024, so no skill kills the player, and the damage
        // taken is 1024 minus what remains.
        p.m_21051_(Attributes.f_22276_).m_22100_(1024);
        p.m_21153_(1024);
        p.m_7678_(x + 0.5, 64, 0.5, 0, 0);
        p.m_20256_(Vec3.f_82478_);
        p.f_19802_ = 0;
        KimetsuEntity m = summon("kimetsu:" + id, x + 0.5 + dx, 64, 0.5 + dz);
        tick(3);
        m.m_6710_(p);
        // The full id goes into the "skill" entry and setSkill gets the id modulo 1000, so 11002
        // gives 2. The loop below waits for "skill" to return to 0.
        m.getPersistentData().m_128347_("cnt_target", 20);
        m.getPersistentData().m_128405_("skill", skill);
        m.setSkill(skill % 1000);
        // seen.add returns false for entities already in the set, so each new Ab_Air or
        // FallingBlock is counted once, on the first tick it appears.
        Set<Entity> seen = new HashSet<>(level().entityList());
        int airs = 0, debris = 0, t = 0;
        // "skill" starts non-zero, so the loop runs at least once and ticks is either positive or
        // the -1 reported for a cast still running after 100 ticks.
        while (m.getPersistentData().m_128451_("skill") != 0 && t < 100) {
            tick(1);
            t++;
            for (Entity e : level().entityList()) {
                if (!seen.add(e)) continue;
                if (e instanceof Ab_Air) airs++;
                if (e instanceof FallingBlock) debris++;
            }
        }
        int broken = 0;
        // Counts air in a 49 by 49 area (x and z within 24 of the site) from y 50 to 63, just
        // below the player's standing height of 64.
        for (int i = -24; i <= 24; i++) for (int k = -24; k <= 24; k++) for (int y = 50; y <= 63; y++)
            if (level().m_8055_(new BlockPos((int) x + i, y, k)).m_60795_()) broken++;
        return new Cast(m, t < 100 ? t : -1, 1024 - p.m_21223_(), airs, debris, broken);
    }

    @Test
    void everySkillOfTheThreeRunsToItsEnd() throws Exception {
        // Each row gives the entity id, the base skill id and the kimetsu_type value. Akaza
        // appears twice, once for each value, and base+1 to base+6 are cast, for example 11001 to
        // 11006.
        String[][] runs = {{"akaza", "11000", "false"}, {"akaza", "11000", "true"}, {"yoriichi", "12000", "false"}, {"kokushibo", "19000", "false"}};
        for (String[] r : runs) {
            run("gamerule kimetsu_type " + r[2]);
            float hurt = 0;
            // Seven slots, so c[k] holds skill base+k and c[0] stays null.
            Cast[] c = new Cast[7];
            for (int k = 1; k <= 6; k++) {
                c[k] = cast(r[0], Integer.parseInt(r[1]) + k, 0, 3);
                assertTrue(c[k].ticks() > 0, r[0] + " " + (Integer.parseInt(r[1]) + k) + " mode " + r[2] + " never ended");
                hurt += c[k].hurt();
            }
            // Damage is summed over all six casts, so only one of them has to reach the player.
            assertTrue(hurt > 0, r[0] + " never hurt the player");
            if (r[0].equals("akaza")) {
                assertEquals(11, c[2].airs(), "Kushiki shoots from cnt1 10 to 20");
                if (r[2].equals("false")) assertTrue(c[6].airs() == 1 && c[6].debris() > 0 && c[6].broken() > 0, "Messhiki: " + c[6]);
                else assertEquals(20, c[4].airs(), "RyuSenGunKo shoots every tick");
            }
            if (r[0].equals("kokushibo")) assertTrue(c[6].broken() > 0, "TokoyoKogetsu breaks its way: " + c[6]);
        }
    }

    @Test
    void enbuFanTurnsWithTheCaster() throws Exception {
        // The fan is drawn in the vertical plane the caster faces: it reaches a player on either axis.
        assertTrue(cast("yoriichi", 12002, 0, 3).hurt() > 0, "player north of Yoriichi");
        assertTrue(cast("yoriichi", 12002, 3, 0).hurt() > 0, "player west of Yoriichi");
    }

    @Test
    void gameRulePicksAkazasVariantsGuardAndAirBreaking() throws Exception {
        run("gamerule kimetsu_type true");
        // With the rule true, 11004 is the RyuSenGunKo skill that leaves the caster guarding.
        Cast ryusen = cast("akaza", 11004, 0, 3);
        assertTrue(ryusen.caster().isGuard());
        assertEquals(0, cast("akaza", 11002, 0, 3).broken(), "player-mode Kushiki shots only burst");

        run("gamerule kimetsu_type false");
        Cast hyusei = cast("akaza", 11004, 0, 3);
        assertFalse(hyusei.caster().isGuard());
        assertEquals(0, hyusei.airs(), "old-mode 11004 is the HyuSeiSenRin_2 punch");
        assertTrue(cast("akaza", 11002, 0, 3).broken() > 0, "old-mode Kushiki shots break the ground");
    }

    @Test
    void playerCasterLeapsThroughMovementPackets() throws Exception {
        run("gamerule kimetsu_type true");
        ServerPlayer p = player();
        tick(5);
        p.m_146926_(-20f);
        double top = 64;
        // The t == 0 test makes the first call even though "skill" is still 0 then; after that,
        // Skill is called with 11005 each tick until "skill" clears or 60 ticks pass.
        for (int t = 0; t < 60 && (t == 0 || p.getPersistentData().m_128451_("skill") != 0); t++) {
            KoseiSkills.Skill(p, level(), 11005);
            tick(1);
            top = Math.max(top, p.m_20186_());
        }
        assertEquals(0, p.getPersistentData().m_128451_("skill"));
        // top starts at 64, so the player must have risen more than 2 blocks at some tick and
        // ended past z 10.
        assertTrue(top > 66 && p.m_20189_() > 10, "ManyosenYanagi leap: top " + top + ", z " + p.m_20189_());
    }

    @Test
    void brokenBlocksFlyAsDebrisThatLandsAndClears() throws Exception {
        run("gamerule kimetsu_type false");
        Cast kushiki = cast("akaza", 11002, 0, 3);
        assertTrue(kushiki.debris() > 0, "old-mode Kushiki shots throw the broken ground");
        kushiki.caster().setTick(-1000);
        // The list is taken before ticking, so the same entities can still be checked after they
        // leave the level.
        var debris = level().entityList().stream().filter(e -> e instanceof FallingBlock).toList();
        assertTrue(debris.stream().anyMatch(f -> f.m_20186_() > 64), "debris is thrown up");
        tick(120);
        // Each piece must be removed and carry the persistent "Ground" flag, so debris that
        // vanished without that flag fails.
        assertTrue(debris.stream().allMatch(f -> f.isRemoved() && f.getPersistentData().m_128471_("Ground")), "debris lands and clears");
    }
}
