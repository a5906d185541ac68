/*
 * Maps a skill index to a cooldown value, with one static lookup method per ability set. Each
 * method starts from a default value, overwrites it when the index matches a listed case, and
 * returns the result. Most tables are fixed, but some defaults scale with the entity's state: the
 * "cnt1" entry of its persistent data, the gap between SkillMath's max and current skill counts,
 * or a press count from the capability data. Only CD converts its result to ticks; the other
 * methods return raw table values. The methods share no state and can be called in any order.
 */
package com.norvador.kimetsu.Math;

import com.norvador.kimetsu.Item.custom.DemonBloodArt_Daki;
import com.norvador.kimetsu.Item.custom.DemonBloodArt_Nakime;
import com.norvador.kimetsu.variable.CapabilityRegistry;
import com.norvador.kimetsu.variable.entity.IEntityData;

import net.minecraft.world.entity.LivingEntity;

/**
 * Every float skill argument is matched with ==, so a non-integral index such as 2.5 matches no
 * case and returns that method's default.
 */
public class SkillCD {
    /**
     * Returns a cooldown in ticks for the demon-art item in use. The "demon_art" code picks a
     * value in seconds, but only when the item obtained through m_21205_().m_41720_() is a
     * DemonBloodArt_Nakime or a DemonBloodArt_Daki. Any other item, or an unlisted code, keeps 1
     * second and gives 20 ticks. Example: Nakime with code 10003 gives 2 * 20 = 40 ticks.
     */
    public static int CD(final LivingEntity player){
        int num = player.getPersistentData().m_128451_("demon_art");
        float cd = 1;
        if(player.m_21205_().m_41720_() instanceof DemonBloodArt_Nakime){
            // 0.5 seconds becomes exactly 10 ticks, so the int cast on return drops nothing for
            // any listed code.
            if (num==10001)cd = 0.5F;
            if (num==10002)cd = 0.5F;
            if (num==10003)cd = 2;
            if (num==10004)cd = 4;
        }
        // Daki codes use the 20000 range, so they never collide with the Nakime codes; code 20001
        // is not listed and keeps the 1 second default.
        if(player.m_21205_().m_41720_() instanceof DemonBloodArt_Daki){
            if (num==20002)cd = 4;
            if (num==20003)cd = 7;
            if (num==20004)cd = 4;
            if (num==20005)cd = 3;
        }
        // seconds to ticks
        return (int)(cd*20);
    }
    /**
     * Returns 0.4 for every index except 2 (which gives 5) and 3 (which gives 15). Other and ZGK
     * hold the same table, so editing one leaves the others unchanged.
     */
    public static float DGK(final LivingEntity player,float skill){
        CapabilityRegistry.get(player);
        float cd = 0;
        cd = 0.4F;
        if(skill==2){
            cd = 5;
        }else if(skill==3){
            cd = 15;
        }

        return cd;
    }

    public static float Other(final LivingEntity player,float skill){
        CapabilityRegistry.get(player);
        float cd = 0;
        cd = 0.4F;
        if(skill==2){
            cd = 5;
        }else if(skill==3){
            cd = 15;
        }

        return cd;
    }

    public static float ZGK(final LivingEntity player,float skill){
        CapabilityRegistry.get(player);
        float cd = 0;
        cd = 0.4F;
        if(skill==2){
            cd = 5;
        }else if(skill==3){
            cd = 15;
        }
        return cd;
    }

    /**
     * Index 1 and any unlisted index give 16; index 8 gives 0, so that skill has no cooldown.
     */
    public static int OneforAll(float skill){
        int cd = 16;
        if(skill== 2){
            cd = 2;
        }else if(skill==3){
            cd = 10;
        }else if(skill==5){
            cd = 2;
        }else if(skill==4){
            cd = 20;
        }else if(skill==6){
            cd = 15;
        }else if(skill==7){
            cd = 15;
        }else if(skill==8){
            cd = 0;
        }
        return cd;
    }

    /**
     * Index 7 gives 180, many times larger than the other entries; index 1 and unlisted values
     * fall back to 5.
     */
    public static int Chimera(float skill){
        int cd = 5;
        if(skill== 2){
            cd = 8;
        }else if(skill==3){
            cd = 9;
        }else if(skill==4){
            cd = 10;
        }else if(skill==5){
            cd = 10;
        }else if(skill==6){
            cd = 10;
        }else if(skill==7){
            cd = 180;
        }else if(skill==8){
            cd = 10;
        }else if(skill==9) {
            cd = 15;
        }

        return cd;
    }

    /**
     * Index 1 and unlisted indexes return 8; index 8 is the longest at 90.
     */
    public static int OneforAll_Allmight(float skill){
        int cd =8;
        if(skill== 2){
            cd = 10;
        }else if(skill==3){
            cd = 2;
        }else if(skill==4){
            cd = 20;
        }else if(skill==5){
            cd = 30;
        }else if(skill==6){
            cd = 20;
        }else if(skill==7){
            cd = 5;
        }else if(skill==8){
            cd = 90;
        }
        return cd;
    }

    /**
     * Ignores the index and always returns 15.
     */
    public static int Tomei(float skill){
        int cd = 15;

        return cd;
    }

    /**
     * Values grow with the index: 2, 4, 10, 20 for indexes 1 to 4.
     */
    public static int Gravity0(float skill){
        int cd = 2;
        if(skill== 2){
            cd = 4;
        }else if(skill==3){
            cd = 10;
        }else if(skill==4){
            cd = 20;
        }
        return cd;
    }

    /**
     * Index 1 and unlisted indexes return 0.
     */
    public static int Massho(float skill){
        int cd = 0;
        if(skill== 2){
            cd = 2;
        }else if(skill==3){
            cd = 18;
        }
        return cd;
    }

    /**
     * Always returns 1, whatever the index.
     */
    public static float Kininiku(float skill){
        float cd = 1;
        return cd;
    }

    /**
     * Builds the value as an int and widens it to float on return, so every result is a whole
     * number.
     */
    public static float Hokai(float skill){
        int cd = 2;
        if(skill== 2){
            cd = 3;
        }else if(skill==3){
            cd = 6;
        }else if(skill==4){
            cd = 20;
        }else if(skill==5){
            cd = 6;
        }else if(skill==6){
            cd = 15;
        }
        return cd;
    }

    public static float MogiMogi(float skill){
        int cd = 1;
        if(skill== 2){
            cd = 8;
        }else if(skill==3){
            cd = 15;
        }
        return cd;
    }

    /**
     * The default scales with unused skill capacity as (getMaxSkillCount - getSkillCount) * 3; for
     * example, max 5 and current 2 give 9. Indexes 2 to 5 override it with fixed values. A current
     * count above the max would make the default negative.
     */
    public static float Koka(final LivingEntity player,float skill){
        int cd = (SkillMath.getMaxSkillCount(player)-SkillMath.getSkillCount(player))*3;
        if(skill==2){
            cd = 2;
        }else if(skill==3){
            cd = 8;
        }else if(skill==4){
            cd = 15;
        }else if(skill==5){
            cd = 20;
        }
        return cd;
    }

    /**
     * Unlike the other tables, index 1 is listed here and gives 8; index 2 gives 16, and every
     * other index, including 0, gives 1.
     */
    public static float SugerDoping(float skill){
        int cd = 1;
        if(skill== 1){
            cd = 8;
        }else if(skill==2){
            cd = 16;
        }
        return cd;
    }

    /**
     * Index 2 returns 0, below the default of 1 that index 1 gets.
     */
    public static float Bakuha(float skill){
        float cd = 1;
        if(skill== 2){
            cd = 0;
        }else if(skill==3){
            cd = 8;
        }else if(skill==4){
            cd = 20;
        }else if(skill==5){
            cd = 5;
        }else if(skill==6){
            cd = 3;
        }else if(skill==7){
            cd = 30;
        }
        return cd;
    }

    public static float Toga(float skill){
        float cd = 1;
        if(skill== 2){
            cd = 4;
        }else if(skill==3){
            cd = 15;
        }
        return cd;
    }

    /**
     * The default is the int stored under "cnt1" in persistent data divided by 10 in float
     * arithmetic, so cnt1 = 45 gives 4.5. Indexes 2 to 4 replace it with fixed values.
     */
    public static float Engine(final LivingEntity player,float skill){
        float cd = player.getPersistentData().m_128451_("cnt1")/10f;
        if(skill== 2){
            cd = 3;
        }else if(skill==3){
            cd = 10;
        }else if(skill==4){
            cd = 20;
        }
        return cd;
    }

    /**
     * Index 4 returns 30 only when the capability's press count is at least 40; otherwise it stays
     * 0, so 39 presses give 0. Indexes 5 and 7 return 12000 and 2400, far above any other table
     * entry. Index 1 and unlisted indexes return 0.
     */
    public static float NewOrder(final LivingEntity player,float skill) {
        IEntityData entityData = CapabilityRegistry.get(player);
        int cd = 0;
        if (skill == 2) {
            cd = 15;
        } else if (skill == 3) {
            cd = 10;
        } else if (skill == 4) {
            if(entityData.getPressCount()>=40)cd = 30;
        } else if (skill == 5) {
            cd = 12000;
        }else if (skill == 6) {
            cd = 60;
        }else if (skill== 7) {
            cd = 2400;
        }
        return cd;
    }

    public static float Doro(float skill) {
        int cd = 1;
        if (skill == 2) {
            cd = 15;
        }
        return cd;
    }

    /**
     * Index 2 is shorter than the default: 6 against 10.
     */
    public static float Bane(float skill) {
        int cd = 10;
        if (skill == 2) {
            cd = 6;
        }
        return cd;
    }

    /**
     * Index 5 returns 0, and index 1 keeps the default of 1.
     */
    public static float Rifle(float skill) {
        float cd = 1;
        if (skill==2) {
            cd = 5;
        }else if(skill==3){
            cd = 20;
        }else if(skill==4){
            cd = 40;
        }else if(skill==5){
            cd = 0;
        }
        return cd;
    }

    /**
     * Uses separate if statements rather than else-if. The cases are exclusive, so the result is
     * the same, and indexes outside 2 to 4 return 0.
     */
    public static float Toka(float skill) {
        int cd = 0;
        if (skill == 2) {
            cd = 8;
        }
        if (skill == 3) {
            cd = 12;
        }
        if (skill == 4) {
            cd = 20;
        }
        return cd;
    }

    /**
     * The 0.7 default needs a float variable; indexes 4 and 5 share the value 30.
     */
    public static float Hado(float skill) {
        float cd = 0.7f;
        if (skill == 2) {
            cd = 8;
        } else if(skill==3) {
            cd = 15;
        }else if(skill==4) {
            cd = 30;
        }else if(skill==5) {
            cd = 30;
        }
        return cd;
    }

    public static float Size(float skill) {
        int cd = 0;
        if (skill == 2) {
            cd = 20;
        }else if(skill==3) {
            cd = 30;
        }
        return cd;
    }

    /**
     * Index 1 and unlisted indexes give 0; the fixed values range from 5 to 60.
     */
    public static float Saigen(float skill) {
        int cd = 0;
        if (skill == 2) {//再1
            cd = 5;
        }else if(skill==3) {//黒鞭
            cd = 10;
        }else if(skill==4) {//大渦
            cd = 8;
        }else if(skill==5) {//遠隔移動
            cd = 10;
        }else if(skill==6) {
            cd = 20;
        }else if(skill==7) {
            cd = 15;
        }else if(skill==8) {
            cd = 15;
        }else if(skill==9) {//樹呪払滅砲
            cd = 60;
        }
        return cd;
    }

    /**
     * Index 2 is not listed, so it shares the default 2 with index 1.
     */
    public static float AllForOne(float skill) {
        int cd = 2;
        if (skill == 3) {
            cd = 3;
        }else if (skill == 4) {
            cd = 10;
        }else if (skill == 5) {
            cd = 6;
        }else if (skill == 6) {
            cd = 20;
        }else if (skill == 7) {
            cd = 90;
        }
        return cd;
    }

    /**
     * The default is cnt1 / 10, as in Engine. Indexes 2 to 9 all override it, so the state-based
     * value applies only to index 1 or unlisted indexes.
     */
    public static float HellFlame(final LivingEntity player,float skill) {
        float cd = player.getPersistentData().m_128451_("cnt1")/10f;
        if (skill == 2) {
            cd = 5;
        }else if(skill == 3) {//火瞬
            cd = 8;
        }else if(skill == 4) {//不知火
            cd = 10;
        }else if(skill == 5) {//焦閃
            cd = 20;
        }else if(skill == 6) {//鵺
            cd = 30;
        }else if(skill == 7) {//鉄扇
            cd = 20;
        }else if(skill == 8) {//迦具
            cd = 60;
        }else if(skill == 9) {//天叉
            cd = 90;
        }
        return cd;
    }

    /**
     * Index 2 is not listed and returns the default 4, which is one more than index 3.
     */
    public static float OverHaul(float skill) {
        int cd = 4;
        if (skill == 3) {
            cd = 3;
        }else if(skill==4) {//CC
            cd = 6;
        }else if(skill==5) {//再変回
            cd = 10;
        }else if(skill==6) {//発振
            cd = 30;
        }else if(skill==7) {//全壊
            cd = 30;
        }else if(skill==8) {//視覚
            cd = 10;
        }else if(skill==9) {//停止
            cd = 30;
        }
        return cd;
    }

    public static float Asshuku(float skill) {
        int cd = 4;
        if (skill == 2) {
            cd = 2;
        }else if(skill==3) {//雄叫び
            cd = 10;
        }else if(skill==4) {//威圧する
            cd = 2;
        }else if(skill==5) {//ブラックアウト
            cd = 20;
        }
        return cd;
    }

    public static float Voice(float skill) {
        int cd = 3;
        if (skill == 2) {
            cd = 15;
        }else if(skill==3) {
            cd = 30;
        }
        return cd;
    }

    /**
     * Only index 3 changes the value, to 60; every other index returns 1.
     */
    public static float Twice(float skill) {
        int cd = 1;
        if (skill == 3) {
            cd = (60);
        }
        return cd;
    }

    /**
     * Index 3 is not listed and keeps 1. The checks are separate ifs that never both match.
     */
    public static float DarkShadow(float skill) {
        int cd = 1;
        if (skill == 2) {//ドロップ
            cd = 60;
        }
        if (skill == 4) {//同化
            cd = 10;
        }
        if (skill == 5) {//影命
            cd = 8;
        }
        return cd;
    }

    public static float Magune(float skill) {
        int cd = 1;
        if (skill == 2) {
            cd = 7;
        }else if(skill==3) {//零
            cd = 20;
        }
        return cd;
    }

    /**
     * Two indexes scale with "cnt1": index 3 divides it by 10 and index 4 by 6, so cnt1 = 30 gives
     * 3 and 5. Index 5 gives 0.
     */
    public static float San(final LivingEntity player,float skill) {
        float cd = 1;
        if (skill == 2) {
            cd = 5;
        }else if(skill==3) {//魔奏
            cd = player.getPersistentData().m_128451_("cnt1")/10f;
        }else if(skill==4) {//雷鼓
            cd = player.getPersistentData().m_128451_("cnt1")/6f;
        }else if(skill==5) {//遠隔操作
            cd = 0;
        }
        return cd;
    }
    /**
     * Only index 2 reads "cnt1", dividing it by 10. Index 1 gets the default 2, and index 8 gives
     * 0.
     */
    public static float Soen(final LivingEntity player,float skill) {
        float cd = 2;
        if (skill == 2) {
            cd = player.getPersistentData().m_128451_("cnt1")/10f;
        }else if(skill==3) {//マントル
            cd = 15;
        }else if(skill==4) {//ヒールアップ
            cd = 10;
        }else if(skill==5) {//シャンデリア
            cd = 20;
        }else if(skill==6) {//精先
            cd = 30;
        }else if(skill==7) {//天麩羅
            cd = 45;
        }else if(skill==8) {//焔
            cd = 0;
        }
        return cd;
    }

    public static float Nevil(float skill) {
        int cd = 1;
        if (skill == 2) {
            cd = 8;
        }else if(skill==3) {
            cd = 20;
        }else if(skill==4) {
            cd = 40;
        }
        return cd;
    }

    /**
     * Always returns 0.
     */
    public static float Kochiku(float skill) {
        float cd = 0;
        return cd;
    }

    public static float Jett(float skill) {
        int cd = 2;
        if (skill == 2) {
            cd = 5;
        }else if(skill==3) {
            cd = 10;
        }else if(skill==4) {
            cd = 30;
        }
        return cd;
    }

    /**
     * The int from "cnt1" is cast to float before dividing by 8, so 20 gives 2.5. That default
     * applies to indexes 1, 2 and unlisted values, while index 6 gives 0.
     */
    public static float HanreiHannen(final LivingEntity player,float skill) {
        float cd = (float) player.getPersistentData().m_128451_("cnt1")/8f;
        if (skill == 3) {//反霊
            cd = 30;
        }else if(skill==4) {//反堅
            cd = 30;
        }else if(skill==5) {//月歩
            cd = 20;
        }else if(skill==6) {//空歩
            cd = 0;
        }else if(skill==7) {
            cd = 60;
        }
        return cd;
    }

    /**
     * Always returns 0, like Kochiku.
     */
    public static float Hakuna(float skill) {
        float cd = 0;
        return cd;
    }

    public static float Heart(float skill) {
        int cd = 2;
        if (skill == 2) {
            cd = 20;
        }
        return cd;
    }

    /**
     * Always returns 1.
     */
    public static float Koshu(float skill) {
        float cd = 1;
        return cd;
    }
    /**
     * Index 5 gives 0.3, the only fractional fixed value here; indexes 2 and 3 share 5.
     */
    public static float Physical(float skill) {
        float cd = 4;
        if (skill == 2) {
            cd = 5;
        }else if (skill == 3) {
            cd = 5;
        }else if (skill == 4) {
            cd = 9;
        }else if (skill == 5) {
            cd = 0.3f;
        }
        return cd;
    }
    /**
     * Uses the same capacity-based default as Koka; indexes 2 to 4 replace it with 10, 30 and 40.
     */
    public static float Muscular(final LivingEntity player,float skill) {
        int cd = (SkillMath.getMaxSkillCount(player)-SkillMath.getSkillCount(player))*3;
        if (skill == 2) {
            cd = 10;
        }
        if (skill == 3) {
            cd = 30;
        }
        if (skill == 4) {
            cd = 40;
        }
        return cd;
    }
    /**
     * Uses the same capacity formula as Koka and Muscular, with fixed values 6, 20 and 30. For
     * example, max 4 and current 4 make the default 0.
     */
    public static float Tetsutetsu(final LivingEntity player,float skill) {
        int cd = (SkillMath.getMaxSkillCount(player)-SkillMath.getSkillCount(player))*3;
        if (skill == 2) {
            cd = 6;
        }
        if (skill == 3) {
            cd = 20;
        }
        if (skill == 4) {
            cd = 30;
        }
        return cd;
    }
    public static float Kendo(float skill) {
        int cd = 8;
        if (skill == 2) {
            cd = 15;
        }
        if (skill == 3) {
            cd = 30;
        }
        return cd;
    }
    public static float Shindo(float skill) {
        int cd = 7;
        if (skill == 2) {
            cd = 35;
        }
        return cd;
    }
    /**
     * Takes an int index, unlike its neighbours. The default is cnt1 / 12 and index 2 uses cnt1 /
     * 6, so cnt1 = 36 gives 3 or 6. Index 5 gives 30 and index 3 gives 10.
     */
    public static float Goyoku(final LivingEntity player,int skill) {
        float cd = player.getPersistentData().m_128451_("cnt1")/12f;
        if (skill == 5) {
            cd = 30;
        }
        if (skill == 2) {
            cd = player.getPersistentData().m_128451_("cnt1")/6f;
        }
        if (skill == 3) {
            cd = 10;
        }
        return cd;
    }
    /**
     * Values rise with the index: 1, 3, 8, 14, 24, 30 for indexes 1 to 6.
     */
    public static float Rabbit(float skill) {
        int cd = 1;
        if (skill == 2) {
            cd = 3;
        }
        if (skill == 3) {
            cd = 8;
        }
        if (skill == 4) {
            cd = 14;
        }
        if (skill == 5) {
            cd = 24;
        }
        if (skill == 6) {
            cd = 30;
        }
        return cd;
    }
    public static float Onrei(float skill) {
        int cd = 2;
        if (skill == 2) {
            cd = 6;
        }
        if (skill == 3) {
            cd = 16;
        }
        return cd;
    }
    public static float Dog(float skill) {
        int cd = 3;
        if (skill == 2) {
            cd = 15;
        }
        if (skill == 3) {
            cd = 30;
        }
        return cd;
    }
    /**
     * Indexes 1 to 4 give 3, 5, 15, 30; unlisted indexes give 3.
     */
    public static float Orca(float skill) {
        int cd = 3;
        if (skill == 2) {
            cd = 5;
        }
        if (skill == 3) {
            cd = 15;
        }
        if (skill == 4) {
            cd = 30;
        }
        return cd;
    }

    public static float Lion(float skill) {
        int cd = 4;
        if (skill == 2) {
            cd = 6;
        }
        if (skill == 3) {
            cd = 15;
        }
        if (skill == 4) {
            cd = 30;
        }
        return cd;
    }

    /**
     * Index 1 and unlisted indexes give 0; indexes 2 to 7 climb from 2 to 60.
     */
    public static float Midushi(float skill) {
        int cd = 0;
        if (skill == 2) {
            cd = 2;
        }
        if (skill == 3) {
            cd = 4;
        }
        if (skill == 4) {
            cd = 6;
        }
        if (skill == 5) {
            cd = 15;
        }
        if (skill == 6) {
            cd = 20;
        }
        if (skill == 7) {
            cd = 60;
        }
        return cd;
    }
}
