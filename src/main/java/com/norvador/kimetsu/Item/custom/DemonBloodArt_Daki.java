/*
 * Daki's demon blood art: the player's way into Daki's sash skills. It is DemonBloodArt_Nakime
 * with skill base 20001, so using it starts code 20001 + the index chosen on the stack (20002 to
 * 20005) through ModEffects.START, with its SkillCD cooldown, and it renders the same way.
 */
package com.norvador.kimetsu.Item.custom;

public class DemonBloodArt_Daki extends DemonBloodArt_Nakime {

    @Override
    protected int skillBase() {
        return 20001;
    }
}
