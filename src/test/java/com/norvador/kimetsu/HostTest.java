/*
 * Base for every test class: Console starts once per class, and before each test the world and
 * player are reset so no state leaks from one test to the next. Tests reach the game only through
 * console lines; run, tick and summon each send one, and level and player return the Console's
 * fields.
 */
package com.norvador.kimetsu;

import host.Console;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Loads the mod into the host stand-in once and gives every test a clean world and a fresh player. */
public abstract class HostTest {
    @BeforeAll
    static void load() throws Exception {
        Console.start();
    }

    @BeforeEach
    void clean() throws Exception {
        // Every entity but the player is removed.
        for (Entity e : level().entityList()) if (e != player()) e.m_146870_();
        // A player killed in an earlier test is respawned before its state is reset.
        if (!player().m_6084_()) run("respawn");
        run("gamerule kimetsu_type false");
        ServerPlayer p = player();
        p.getActiveEffects().clear();
        p.creative = false;
        // Tests that raise max health to 1024 leave it behind, so it is set back to 20 and
        // refilled.
        p.m_21051_(Attributes.f_22276_).m_22100_(20);
        p.m_21153_(p.m_21233_());
        p.f_19802_ = 0;
        p.f_19789_ = 0;
        // Clears persistent keys such as skill, demon_art, guard and Damage that tests write by
        // hand.
        p.getPersistentData().getAllKeys().clear();
        p.m_7678_(0.5, 64, 0.5, 0, 0);
        p.m_5616_(0);
        p.m_20256_(Vec3.f_82478_);
        for (EquipmentSlot slot : EquipmentSlot.values()) p.setItemSlot(slot, ItemStack.f_41583_);
        // One tick lets the reset take effect before the test starts.
        tick(1);
    }

    static void run(String line) throws Exception {
        Console.run(line);
    }

    static void tick(int n) throws Exception {
        run("tick " + n);
    }

    static ServerLevel level() {
        return Console.level;
    }

    static ServerPlayer player() {
        return Console.player;
    }

    /** Summons as the console does and hands back the new entity. */
    @SuppressWarnings("unchecked")
    static <T extends Entity> T summon(String id, double x, double y, double z) throws Exception {
        run("summon " + id + " " + x + " " + y + " " + z);
        // The newest entity is taken as the last in the list, so this relies on summon appending
        // to the end of entityList.
        List<Entity> all = level().entityList();
        return (T) all.get(all.size() - 1);
    }
}
