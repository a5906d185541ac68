/*
 * Returns a skill count for a living entity, based on the class of the item from m_21205_ and on
 * the entity's own class, and returns 0 when nothing matches. Each check that matches overwrites
 * max, so the last matching check in the list wins. For example, a Demon_Daki holding
 * DemonBloodArt_Nakime gets 5, not 4. getMaxDGKs returns 3 for every entity.
 */
package com.norvador.kimetsu.Math;

import com.norvador.kimetsu.Item.custom.DemonBloodArt_Daki;
import com.norvador.kimetsu.Item.custom.DemonBloodArt_Nakime;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Akaza;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Daki;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Doma;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Gyokko;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Gyutaro;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Kaigaku;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Kocho;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Kokushibo;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Muzan;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Nakime_Real;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Tomioka;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Yoriichi;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Zohakuten;
import com.norvador.kimetsu.entity.custom.KisatsuTai.Slayer_Himejima;
import com.norvador.kimetsu.entity.custom.KisatsuTai.Slayer_Kocho;
import com.norvador.kimetsu.variable.CapabilityRegistry;
import com.norvador.kimetsu.variable.entity.IEntityData;

import net.minecraft.world.entity.LivingEntity;

public class MaxSkills {
   public static int getMaxSkills(LivingEntity player) {
      int max = 0;
      if (player.m_21205_().m_41720_() instanceof DemonBloodArt_Nakime) {
         max = 4;
      }
      if (player instanceof Demon_Nakime_Real) {
         max = 4;

      }
      if (player.m_21205_().m_41720_() instanceof DemonBloodArt_Daki) {
         max = 4;
      }

      // Class checks come after the item checks, so a matching entity class overrides what its
      // held item gave.
      if (player instanceof Demon_Daki) {
         max = 5;
      }
      if (player instanceof Demon_Gyokko) {
         max = 5;
      }
      if (player instanceof Slayer_Himejima) {
         max = 6;
      }
      if (player instanceof Slayer_Kocho) {
         max = 6;
      }
      if (player instanceof Demon_Kaigaku) {
         max = 6;
      }
      if (player instanceof Demon_Muzan) {
         max = 6;
      }
      if (player instanceof Demon_Akaza) {
         max = 6;
      }
      if (player instanceof Demon_Yoriichi) {
         max = 6;
      }
      if (player instanceof Demon_Doma) {
         max = 6;
      }
      if (player instanceof Demon_Kokushibo) {
         max = 6;
      }
      if (player instanceof Demon_Gyutaro) {
         max = 6;
      }
      if (player instanceof Demon_Zohakuten) {
         max = 6;
      }
      if (player instanceof Demon_Kocho) {
         max = 5;
      }
      if (player instanceof Demon_Tomioka) {
         max = 5;
         // Demon_Tomioka gets 6 while its persistent Bunshin flag is unset, and 5 once that flag
         // is set.
         if (!player.getPersistentData().m_128471_("Bunshin")) {
            max++;
         }
      }
      return max;
   }

   public static int getMaxDGKs(LivingEntity player) {
      // The result is always 3, whatever CapabilityRegistry returns.
      int max = 3;
      IEntityData prop = CapabilityRegistry.get(player);
      return max;
   }

}
