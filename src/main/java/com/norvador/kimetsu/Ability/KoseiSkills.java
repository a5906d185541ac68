/*
 * Dispatches a skill id to its per-tick method and manages the shared state those methods rely on.
 * Skill is meant to be called every tick while a skill runs. On the first tick (cnt1 is 0) it
 * records the skill, resets the shared fields and starts the cooldown. Each later call adds one to
 * cnt1 and then runs the chosen method, which ends the skill by setting "skill" to 0. addCooldown
 * puts the cooldown on every matching blade or demon-art item in a player's inventory.
 */
package com.norvador.kimetsu.Ability;

import com.norvador.kimetsu.Math.SkillCD;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.init.ModEffects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class KoseiSkills {

    /**
     * One tick of a skill. cnt1 must be 0 when a new skill starts; this method only increments it
     * and never resets it.
     */
    public static void Skill(LivingEntity player, Level world, int skill){

        // A KimetsuEntity with a target turns to face the target's mid-height every tick before
        // the skill runs, so mob skills aim at it.
        if (player instanceof KimetsuEntity _Enemy) {
            if(_Enemy.m_5448_()!=null){
                SkillMath.lookAtTarget(_Enemy,_Enemy.m_5448_().m_20185_(),_Enemy.m_5448_().m_20186_() + _Enemy.m_5448_().m_20206_()/2,_Enemy.m_5448_().m_20189_());
            }
        }

        // The setup runs only while cnt1 is still 0. A caller that never resets cnt1 would skip
        // the cooldown and the isShift roll.
        if(player.getPersistentData().m_128451_("cnt1")==0){
            player.getPersistentData().m_128347_("skill",skill);
            player.getPersistentData().m_128347_("effect",0);
            player.getPersistentData().m_128347_("projectile_type",0);
            player.getPersistentData().m_128347_("Damage",0);
            // SkillCD.CD is stored first and then read back, so the player's item cooldown and
            // "Kimetsu_CD" always match.
            player.getPersistentData().m_128405_("Kimetsu_CD",SkillCD.CD(player));
            if(player instanceof Player _player) {
                addCooldown(_player, player.getPersistentData().m_128451_("Kimetsu_CD"));
            }
            // Mobs have no sneak key, so they get the shift variant at random when nextFloat
            // exceeds 0.8, about one cast in five.
            player.getPersistentData().m_128379_("isShift", player.m_6144_() || (player instanceof Mob && player.m_9236_().f_46441_.m_188501_() > 0.8));
        }

        // A skill method sets "skill" to 0 when it finishes, so the next call stops here. It
        // clears START and does not move cnt1 or dispatch again.
        if(player.getPersistentData().m_128459_("skill") == 0){
            player.m_21195_(ModEffects.START);
            return;
        }

        // The increment comes before dispatch, so the first skill call sees cnt1 = 1;
        // Kokushibo.Yamiduki_YoiNoMiya relies on this.
        player.getPersistentData().m_128405_("cnt1",player.getPersistentData().m_128451_("cnt1")+1);

        // Branches use the skill parameter and not the stored "skill" value. The ids group by the
        // first digits, for example 19xxx for the Kokushibo methods.
        if(skill == 10001){
            Nakime.HasamiFusuma(player,world);
        } else if(skill == 10002){
            Nakime.TobiFusuma(player,world);
        } else if(skill == 10003){
            Nakime.TobiFusuma_Hani(player,world);
        } else if(skill == 10004){
            Nakime.Room(player,world);
        } else if(skill == 11002){
            Akaza.Kushiki(player,world);
        } else if(skill == 11003){
            // For these ids, SkillMath.isPlayer(world) picks between two versions of the same
            // Akaza skill.
            if(SkillMath.isPlayer(world)) {
                Akaza.HyuSeiSenRin(player, world);
            }else {
                Akaza.Ranshiki(player, world);
            }
        } else if(skill == 11004){
            if(SkillMath.isPlayer(world)) {
                Akaza.RyuSenGunKo(player, world);
            }else {
                Akaza.HyuSeiSenRin_2(player, world);
            }
        } else if(skill == 11005){
            if(SkillMath.isPlayer(world)) {
                Akaza.ManyosenYanagi(player, world);
            }else {
                Akaza.ManyosenYanagi_2(player, world);
            }
        } else if(skill == 11006){
            if(SkillMath.isPlayer(world)) {
                Akaza.Messhiki_2(player, world);
            }else {
                Akaza.Messhiki(player, world);
            }
        } else if(skill == 12001){
            Yoriichi.execute(player,world);
        } else if(skill == 12002){
            Yoriichi.Enbu(player,world);
        } else if(skill == 12003){
            Yoriichi.YokaTotsu(player,world);
        } else if(skill == 12004){
            Yoriichi.IssenMudan(player,world);
        } else if(skill == 12005){
            Yoriichi.DankaiIchimonji(player,world);
        } else if(skill == 12006){
            Yoriichi.Kasha(player,world);
        } else if(skill == 13001){
            Yoriichi.execute(player,world);
        } else if(skill == 13002){
            Kocho.Tawamure(player,world);
        } else if(skill == 13003){
            Kocho.Manabiki(player,world);
        } else if(skill == 13004){
            Kocho.FukuganRokkaku(player,world);
        } else if(skill == 13005){
            Kocho.HyakuChoRyoran(player,world);
        } else if(skill == 14002){
            Tomioka.MizuGuruma(player,world);
        } else if(skill == 14003){
            Tomioka.ShizukuHamonZuki(player,world);
        } else if(skill == 14004){
            Tomioka.Nagi(player,world);
        } else if(skill == 14005){
            Tomioka.Soryusen(player,world);
        } else if(skill == 14006){
            Tomioka.MukenSuikyo(player,world);
        } else if(skill == 15002){
            Doma.ChiriRenge(player,world);
        } else if(skill == 15003){
            Doma.HasuHaGori(player,world);
        } else if(skill == 15004){
            Doma.FuyuZareTsurara(player,world);
        } else if(skill == 15005){
            Doma.KesshoNoMiko(player,world);
        } else if(skill == 15006){
            Doma.IteGumo(player,world);
        } else if(skill == 16002){
            Himejima.Jamongan(player,world);
        } else if(skill == 16003){
            Himejima.TenmenKudaki(player,world);
        } else if(skill == 16004){
            Himejima.GankuNoHadae(player,world);
        } else if(skill == 16005){
            Himejima.Ryumongan(player,world);
        } else if(skill == 16006){
            Himejima.GarinGyobu(player,world);
        } else if(skill == 17002){
            Kocho.Tawamure(player,world);
        } else if(skill == 17003){
            Kocho.Manabiki(player,world);
        } else if(skill == 17004){
            Kocho.FukuganRokkaku(player,world);
        } else if(skill == 17005){
            Kocho.HyakusokuJabara(player,world);
        } else if(skill == 17006){
            Kocho.SessakuNoSasoi(player,world);
        } else if(skill == 18002){
            Kaigaku.Inadama(player,world);
        } else if(skill == 18003){
            Kaigaku.ShunbunSeirai(player,world);
        } else if(skill == 18004){
            Kaigaku.Enrai(player,world);
        } else if(skill == 18005){
            Kaigaku.Nekkairai(player,world);
        } else if(skill == 18006){
            Kaigaku.DengoRaigo(player,world);
        } else if(skill == 19002){
            // 19002 and 19003 run the same method. Pairs such as 12001/13001, 20002/20006 and
            // 24004/24006 also share a method.
            Kokushibo.Yamiduki_YoiNoMiya(player,world);
        } else if(skill == 19003){
            Kokushibo.Yamiduki_YoiNoMiya(player,world);
        } else if(skill == 19004){
            Kokushibo.EnkiDuki_Tsugari(player,world);
        } else if(skill == 19005){
            Kokushibo.GeppakuSaika(player,world);
        } else if(skill == 19006){
            Kokushibo.TokoyoKogetsu_Muken(player,world);
        } else if(skill == 20002){
            Daki.TsuraneObi(player,world);
        } else if(skill == 20003){
            Daki.HashiriObi(player,world);
        } else if(skill == 20004){
            Daki.SashiObi(player,world);
        } else if(skill == 20005){
            Daki.KarameObi(player,world);
        } else if(skill == 20006){
            Daki.TsuraneObi(player,world);
        } else if(skill == 21002){
            Gyutaro.TobiChigama(player,world);
        } else if(skill == 21003){
            Gyutaro.TobiChigama_Kyoku(player,world);
        } else if(skill == 21004){
            Gyutaro.ChigamaGiri(player,world);
        } else if(skill == 21005){
            Gyutaro.BakkoChoryo(player,world);
        } else if(skill == 21006){
            Gyutaro.EnzanSenkaiTobiChigama(player,world);
        } else if(skill == 22002){
            Zohakuten.KyoAtsuMeiHa(player,world);
        } else if(skill == 22003){
            Zohakuten.Raigeki(player,world);
        } else if(skill == 22004){
            Zohakuten.MukenGoju(player,world);
        } else if(skill == 22005){
            Zohakuten.MukenGoju_Summon(player,world);
        } else if(skill == 22006){
            Zohakuten.Toppu(player,world);
        } else if(skill == 23002){
            Gyokko.KamiNoTe_Kyoshu(player,world);
        } else if(skill == 23003){
            Gyokko.KamiNoTe(player,world);
        } else if(skill == 23004){
            Gyokko.IchimanKakkuNengyo(player,world);
        } else if(skill == 23005){
            Gyokko.TakotsuboJigoku(player,world);
        } else if(skill == 24002){
            Muzan.SubeteWoSuberuSonzai(player,world);
        } else if(skill == 24003){
            Muzan.MujihiNaSabaki(player,world);
        } else if(skill == 24004){
            Muzan.KokketsuKikyoku_Kyushu(player,world);
        } else if(skill == 24005){
            Muzan.KokketsuKikyoku(player,world);
        } else if(skill == 24006){
            Muzan.KokketsuKikyoku_Kyushu(player,world);
        } else {
            // An unknown id ends at once: the skill is cleared and START removed, but the cooldown
            // already set at cnt1 = 0 is kept.
            player.getPersistentData().m_128405_("skill",0);
            player.m_21195_(ModEffects.START);
        }
    }

    /**
     * Scans every inventory slot and puts the cooldown on any non-empty stack in either
     * kimetsunoyaiba tag.
     */
    public static void addCooldown(Player player, int cooldownTicks) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack itemStack = player.m_150109_().m_8020_(i);
            if (!itemStack.m_41619_() && (
                    itemStack.m_204117_(ItemTags.create(new ResourceLocation("kimetsunoyaiba:nichirin_blade")))
                            || itemStack.m_204117_(ItemTags.create(new ResourceLocation("kimetsunoyaiba:item_demon_art"))))) {
                // Cooldowns are keyed by item type, not by stack, so several stacks of the same
                // item just set the same cooldown again.
                player.m_36335_().m_41524_(itemStack.m_41720_(), cooldownTicks);
            }
        }
    }
}
