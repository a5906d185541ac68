/*
 * Supplies attribute sets for the mod's living entity types when Forge collects entity attributes.
 * The nested class listens on the mod event bus for "kimetsu", and its single handler reads each
 * EntityType from ModEntityType's registry objects and pairs it with the static setAttributes()
 * result of an entity class. Calling get() here works because Forge posts this event after entity
 * types are registered.
 */
package com.norvador.kimetsu.entity;

import com.norvador.kimetsu.entity.custom.Demon.Demon_Akaza;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Daki;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Doma;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Gyokko;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Gyutaro;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Kaigaku;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Kocho;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Kokushibo;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Muzan;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Nakime;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Nakime_Real;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Tomioka;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Yoriichi;
import com.norvador.kimetsu.entity.custom.Demon.Demon_Zohakuten;
import com.norvador.kimetsu.entity.custom.Gacha_Mob;
import com.norvador.kimetsu.entity.custom.KisatsuTai.Slayer_Himejima;
import com.norvador.kimetsu.entity.custom.KisatsuTai.Slayer_Kocho;
import com.norvador.kimetsu.entity.custom.Obj.Fusuma;
import com.norvador.kimetsu.entity.custom.Obj.Ice_Spike;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class ModEvents
{
    /**
     * The modid matches the namespace ModEntityType registers under, and bus MOD is required
     * because this event is posted on the mod bus, not the game bus.
     */
    @Mod.EventBusSubscriber(modid = "kimetsu", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEventBusEvents
    {
        @SubscribeEvent
        public static void entityAttributeEvent(EntityAttributeCreationEvent event)
        {
            // Any living type added to ModEntityType needs a matching put here, since Forge looks
            // up attributes when such an entity is created.
            event.put(ModEntityType.ITEM_SLOT.get(), Gacha_Mob.setAttributes());
            event.put(ModEntityType.FUSUMA.get(), Fusuma.setAttributes());
            // The attribute source need not be the entity's own class: ROOM and FALLING reuse
            // Fusuma's set and SLAYER_KOCHO_KAKUSEI reuses Slayer_Kocho's, so editing those
            // methods changes several types at once.
            event.put(ModEntityType.ROOM.get(), Fusuma.setAttributes());
            event.put(ModEntityType.DEMON_NAKIME.get(), Demon_Nakime.setAttributes());
            event.put(ModEntityType.DEMON_YORIICHI.get(), Demon_Yoriichi.setAttributes());
            event.put(ModEntityType.DEMON_KOCHO.get(), Demon_Kocho.setAttributes());
            event.put(ModEntityType.DEMON_TOMIOKA.get(), Demon_Tomioka.setAttributes());
            event.put(ModEntityType.ICE_SPIKE.get(), Ice_Spike.setAttributes());
            event.put(ModEntityType.DEMON_AKAZA.get(), Demon_Akaza.setAttributes());
            event.put(ModEntityType.DEMON_DOMA.get(), Demon_Doma.setAttributes());
            event.put(ModEntityType.DEMON_NAKIME_REAL.get(), Demon_Nakime_Real.setAttributes());
            event.put(ModEntityType.DEMON_GYOKKO.get(), Demon_Gyokko.setAttributes());
            event.put(ModEntityType.DEMON_KOKUSHIBO.get(), Demon_Kokushibo.setAttributes());
            event.put(ModEntityType.DEMON_GYUTARO.get(), Demon_Gyutaro.setAttributes());
            event.put(ModEntityType.DEMON_KAIGAKU.get(), Demon_Kaigaku.setAttributes());
            event.put(ModEntityType.FALLING.get(), Fusuma.setAttributes());
            event.put(ModEntityType.HIMEJIMA.get(), Slayer_Himejima.setAttributes());
            event.put(ModEntityType.SLAYER_KOCHO.get(), Slayer_Kocho.setAttributes());
            event.put(ModEntityType.SLAYER_KOCHO_KAKUSEI.get(), Slayer_Kocho.setAttributes());
            event.put(ModEntityType.DEMON_DAKI.get(), Demon_Daki.setAttributes());
            event.put(ModEntityType.DEMON_ZOHAKUTEN.get(), Demon_Zohakuten.setAttributes());
            event.put(ModEntityType.MUZAN.get(), Demon_Muzan.setAttributes());
        }
    }
}
