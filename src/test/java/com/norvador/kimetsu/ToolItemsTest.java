/*
 * Runs the mod's tool items, spawn eggs, creative tab and Nakime costume through host commands
 * such as give, useon, useblock and attack, then checks the world. last returns the final entity
 * in the level's list and is read right after a placement as the entity that placement added. The
 * game rule kimetsu_type gates agetter and awasetter: with it off the player gets the NOT_SKILL
 * chat line and daki's values stay as they were.
 */
package com.norvador.kimetsu;

import static org.junit.jupiter.api.Assertions.*;

import com.norvador.kimetsu.entity.custom.Gacha_Mob;
import com.norvador.kimetsu.init.ModItems;
import com.norvador.kimetsu.init.Tab_Other;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Agetter, Awasetter, Targetter, NoroiHaratter, ItemSlot, the spawn eggs, the creative tab and the Nakime costume. */
class ToolItemsTest extends HostTest {
    /**
     * The exact chat line, with its [chat] prefix as the player's message list records it,
     * expected whenever kimetsu_type is off.
     */
    static final String NOT_SKILL = "[chat] Turn on the game rule kimetsu_type to use this.";

    static Entity last() {
        List<Entity> all = level().entityList();
        // Throws on an empty list; callers use it only after something was placed.
        return all.get(all.size() - 1);
    }

    @Test
    void agetterAndAwasetterAreGatedByKimetsuType() throws Exception {
        LivingEntity daki = summon("kimetsu:daki", 3, 64, 3);
        int id = daki.m_19879_();
        // Messages are cleared first so the list comparison sees only the refusal.
        player().messages.clear();
        run("give kimetsu:agetter");
        run("useon " + id);
        assertEquals(List.of(NOT_SKILL), player().messages);
        assertEquals(500, daki.m_21233_());
        run("gamerule kimetsu_type true");
        run("useon " + id);
        // With the rule on, the same use moves daki's value from 500 to 590, and the second
        // reading must match it.
        assertEquals(590, daki.m_21233_());
        assertEquals(590, daki.m_21223_());

        run("give kimetsu:awasetter");
        run("useon " + id);
        assertEquals(250, daki.m_21233_());
        daki.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22100_(100);
        run("attack " + id);
        assertEquals(250, daki.m_21233_());
        assertEquals(20, player().m_21233_());
        run("gamerule kimetsu_type false");
        player().messages.clear();
        // Twenty ticks pass before the attack with the rule off, and the refusal must then be the
        // only chat line.
        tick(20);
        run("attack " + id);
        assertEquals(List.of(NOT_SKILL), player().messages);
    }

    @Test
    void targetterAndHaratter() throws Exception {
        Mob akaza = summon("kimetsu:akaza", 6, 64, 6);
        assertTrue(akaza.getPersistentData().m_128471_("oni"));
        run("give kimetsu:targetter");
        run("useon " + akaza.m_19879_());
        assertSame(player(), akaza.m_5448_());
        run("give kimetsu:haratter");
        run("useon " + akaza.m_19879_());
        // Haratter clears the oni flag akaza carries from its summon.
        assertFalse(akaza.getPersistentData().m_128471_("oni"));
    }

    @Test
    void itemSlotPlacesTheGachaMachine() throws Exception {
        player().m_5616_(30);
        run("give kimetsu:item_slot 3");
        run("useblock 4 63 -3");
        Gacha_Mob gacha = (Gacha_Mob) last();
        assertEquals("kimetsu:gacha", gacha.m_20078_());
        assertEquals(4.5, gacha.m_20185_());
        assertEquals(64, gacha.m_20186_());
        assertEquals(-2.5, gacha.m_20189_());
        // The player faces 30 and the machine 210, half a turn more; it stands centred on the
        // block above the one clicked, so 4 63 -3 gives 4.5, 64, -2.5.
        assertEquals(210, gacha.m_146908_());
        // One of the three items is used up by the placement.
        assertEquals(2, player().m_21205_().getCount());
        gacha.setItems(new ItemStack(ModItems.AGETTER.get(), 3));
        // Reloading the machine by id must bring back the stack put in it.
        run("reload " + gacha.m_19879_());
        Gacha_Mob loaded = (Gacha_Mob) level().m_6815_(gacha.m_19879_());
        assertSame(ModItems.AGETTER.get(), loaded.getItems().m_41720_(), "the held stack is saved and loaded");
        assertEquals(3, loaded.getItems().getCount());
    }

    @Test
    void spawnEggsSpawnTheirEntity() throws Exception {
        // Pairs of egg name and expected entity path; where they differ, as nakime to demon_nakime
        // or demon_yoriichi to yoriichi, the egg spawns a type of another name.
        String[][] eggs = {{"nakime", "demon_nakime"}, {"nakime_real", "nakime_real"}, {"akaza", "akaza"}, {"gyokko", "gyokko"},
                {"doma", "doma"}, {"kaigaku", "kaigaku"}, {"daki", "daki"}, {"kokushibo", "kokushibo"}, {"gyutaro", "gyutaro"},
                {"zohakuten", "zohakuten"}, {"muzan", "muzan"}, {"demon_yoriichi", "yoriichi"}, {"demon_kocho", "kocho"},
                {"demon_tomioka", "tomioka"}, {"himejima", "himejima"}, {"slayer_kocho", "slayer_kocho"}, {"slayer_kocho_kakusei", "slayer_kocho_kakusei"}};
        int x = 0;
        for (String[] egg : eggs) {
            run("give kimetsu:" + egg[0] + "_spawn_egg");
            // x grows by 4 before each placement, so eggs land 4 blocks apart from x 4, and each
            // new entity's x is the block's x plus 0.5.
            run("useblock " + (x += 4) + " 63 30");
            assertEquals("kimetsu:" + egg[1], last().m_20078_(), egg[0]);
            assertEquals(x + 0.5, last().m_20185_());
        }
    }

    @Test
    void creativeTabListsItsItemsInOrder() {
        CreativeModeTab tab = Tab_Other.KIMETSU_TAB.get();
        // substring(8) drops the eight characters of "kimetsu:" from each item id.
        List<String> ids = tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true)).stream().map(s -> s.m_41720_().toString().substring(8)).toList();
        // The list must match entry for entry, so a reordered tab fails as well as a missing item.
        assertEquals(List.of("nakime_spawn_egg", "demonbloodart_nakime", "nakime_clothes_chest", "nakime_clothes_leggings",
                "demonbloodart_daki", "daki_spawn_egg", "gyutaro_spawn_egg", "kaigaku_spawn_egg", "gyokko_spawn_egg",
                "zohakuten_spawn_egg", "nakime_real_spawn_egg", "akaza_spawn_egg", "doma_spawn_egg", "kokushibo_spawn_egg",
                "muzan_spawn_egg", "demon_yoriichi_spawn_egg", "demon_kocho_spawn_egg", "demon_tomioka_spawn_egg",
                "himejima_spawn_egg", "slayer_kocho_spawn_egg", "slayer_kocho_kakusei_spawn_egg"), ids);
    }

    @Test
    void bothNakimesWearTheCostume() throws Exception {
        for (String id : List.of("kimetsu:demon_nakime", "kimetsu:nakime_real")) {
            LivingEntity nakime = summon(id, 0, 64, 10);
            assertSame(ModItems.NAKIME_CLOTHES_CHEST.get(), nakime.getItemBySlot(EquipmentSlot.CHEST).m_41720_(), id);
            assertSame(ModItems.NAKIME_CLOTHES_LEGGINGS.get(), nakime.getItemBySlot(EquipmentSlot.LEGS).m_41720_(), id);
            assertSame(ModItems.DEMON_BLOOD_ART_NAKIME.get(), nakime.m_21205_().m_41720_(), id);
            // Discarded before the next id is summoned at the same spot.
            nakime.m_146870_();
        }
    }
}
