/*
 * Declares every entity type of the mod and queues each one for registration with Forge under the
 * "kimetsu" namespace. Each static field calls the private register helper, which hands
 * ENTITY_TYPES a key and a supplier; the supplier only finishes the EntityType later, when Forge
 * fires its registry event. That event reaches ENTITY_TYPES only after the public
 * register(IEventBus) has been called with the mod event bus. Until then every RegistryObject
 * field here is empty, so other code such as ModEvents reads them through get() only once
 * registration has run.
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
import com.norvador.kimetsu.entity.custom.KisatsuTai.Slayer_Kocho_Kakusei;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Air;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Chigama;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Cho;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Fish;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Flame;
import com.norvador.kimetsu.entity.custom.Obj.Ab_HeatRay;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Himejima_Axe;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Himejima_Ball;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Ice;
import com.norvador.kimetsu.entity.custom.Obj.Ab_KokketsuKikyoku;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Obi;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Tokage;
import com.norvador.kimetsu.entity.custom.Obj.FallingBlock;
import com.norvador.kimetsu.entity.custom.Obj.Fusuma;
import com.norvador.kimetsu.entity.custom.Obj.Ice_Spike;
import com.norvador.kimetsu.entity.custom.Obj.Room;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntityType
{
    /**
     * Must be declared before the fields below, because static fields initialise in source order
     * and each of them calls register, which would hit a null ENTITY_TYPES otherwise. The
     * namespace string becomes the first half of every registry name and matches the modid
     * ModEvents listens for.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "kimetsu");

    /**
     * The key, not the field name, is the registry name: this type is kimetsu:gacha. Commands and
     * saved entities refer to that key, so renaming the key changes the stored id, while renaming
     * ITEM_SLOT does not.
     */
    public static final RegistryObject<EntityType<Gacha_Mob>> ITEM_SLOT =
            register("gacha",
                    EntityType.Builder.m_20704_(Gacha_Mob::new, MobCategory.MISC).m_20699_(0.4f, 1f));

    /**
     * The builder chain here runs when the class loads; only the final m_20712_ call is deferred
     * into the supplier.
     */
    public static final RegistryObject<EntityType<Ab_HeatRay>> HEATRAY =
            register("heatray",
                    EntityType.Builder.m_20704_(Ab_HeatRay::new, MobCategory.MISC).m_20699_(0.4f, 0.4f));
    public static final RegistryObject<EntityType<Ab_Flame>> FLAME =
            register("flame",
                    EntityType.Builder.m_20704_(Ab_Flame::new, MobCategory.MISC).m_20699_(0.4f, 0.4f));
    public static final RegistryObject<EntityType<Fusuma>> FUSUMA =
            register("fusuma",
                    EntityType.Builder.m_20704_(Fusuma::new, MobCategory.MISC).m_20699_(1.0f, 0.1f));
    /**
     * Separate type from FUSUMA, yet ModEvents gives it Fusuma.setAttributes(), so changes to that
     * method affect both.
     */
    public static final RegistryObject<EntityType<Room>> ROOM =
            register("room",
                    EntityType.Builder.m_20704_(Room::new, MobCategory.MISC).m_20699_(1.0f, 3.9375f));
    /**
     * DEMON_NAKIME_REAL below is a distinct type with key nakime_real; every key in this class
     * must stay distinct because DeferredRegister rejects a second entry with the same name.
     */
    public static final RegistryObject<EntityType<Demon_Nakime>> DEMON_NAKIME =
            register("demon_nakime",
                    EntityType.Builder.m_20704_(Demon_Nakime::new, MobCategory.MONSTER).m_20699_(0.6f, 1.6F));
    public static final RegistryObject<EntityType<Demon_Gyokko>> DEMON_GYOKKO =
            register("gyokko",
                    EntityType.Builder.m_20704_(Demon_Gyokko::new, MobCategory.MONSTER).m_20699_(0.9F, 2.6F));
    public static final RegistryObject<EntityType<Demon_Akaza>> DEMON_AKAZA =
            register("akaza",
                    EntityType.Builder.m_20704_(Demon_Akaza::new, MobCategory.MONSTER).m_20699_(0.6F, 2.0f));
    public static final RegistryObject<EntityType<Demon_Doma>> DEMON_DOMA =
            register("doma",
                    EntityType.Builder.m_20704_(Demon_Doma::new, MobCategory.MONSTER).m_20699_(0.6F, 2.6F));
    public static final RegistryObject<EntityType<Demon_Kokushibo>> DEMON_KOKUSHIBO =
            register("kokushibo",
                    EntityType.Builder.m_20704_(Demon_Kokushibo::new, MobCategory.MONSTER).m_20699_(0.6F, 2.6F));
    public static final RegistryObject<EntityType<Demon_Gyutaro>> DEMON_GYUTARO =
            register("gyutaro",
                    EntityType.Builder.m_20704_(Demon_Gyutaro::new, MobCategory.MONSTER).m_20699_(0.6F, 2.2F));
    public static final RegistryObject<EntityType<Demon_Nakime_Real>> DEMON_NAKIME_REAL =
            register("nakime_real",
                    EntityType.Builder.m_20704_(Demon_Nakime_Real::new, MobCategory.MONSTER).m_20699_(0.6F, 1.6F));
    public static final RegistryObject<EntityType<Demon_Yoriichi>> DEMON_YORIICHI =
            register("yoriichi",
                    EntityType.Builder.m_20704_(Demon_Yoriichi::new, MobCategory.MONSTER).m_20699_(0.6F, 2.6F));
    public static final RegistryObject<EntityType<Demon_Tomioka>> DEMON_TOMIOKA =
            register("tomioka",
                    EntityType.Builder.m_20704_(Demon_Tomioka::new, MobCategory.MONSTER).m_20699_(0.6F, 2.2F));
    public static final RegistryObject<EntityType<Demon_Kaigaku>> DEMON_KAIGAKU =
            register("kaigaku",
                    EntityType.Builder.m_20704_(Demon_Kaigaku::new, MobCategory.MONSTER).m_20699_(0.6F, 2.2F));
    public static final RegistryObject<EntityType<Demon_Kocho>> DEMON_KOCHO =
            register("kocho",
                    EntityType.Builder.m_20704_(Demon_Kocho::new, MobCategory.MONSTER).m_20699_(0.6F, 1.7F));
    public static final RegistryObject<EntityType<Slayer_Kocho>> SLAYER_KOCHO =
            register("slayer_kocho",
                    EntityType.Builder.m_20704_(Slayer_Kocho::new, MobCategory.MONSTER).m_20699_(0.6F, 1.7F));
    /**
     * Has its own class, but ModEvents supplies Slayer_Kocho.setAttributes() for it, so the two
     * types share one attribute set.
     */
    public static final RegistryObject<EntityType<Slayer_Kocho_Kakusei>> SLAYER_KOCHO_KAKUSEI =
            register("slayer_kocho_kakusei",
                    EntityType.Builder.m_20704_(Slayer_Kocho_Kakusei::new, MobCategory.MONSTER).m_20699_(0.6F, 1.7F));
    public static final RegistryObject<EntityType<Demon_Zohakuten>> DEMON_ZOHAKUTEN =
            register("zohakuten",
                    EntityType.Builder.m_20704_(Demon_Zohakuten::new, MobCategory.MONSTER).m_20699_(0.6F, 1.7F));
    public static final RegistryObject<EntityType<Demon_Daki>> DEMON_DAKI =
            register("daki",
                    EntityType.Builder.m_20704_(Demon_Daki::new, MobCategory.MONSTER).m_20699_(0.6F, 2.3F));
    /**
     * As with most character types here, the key drops the slayer_ or demon_ prefix seen in field
     * and class names, so the id to summon this one is kimetsu:himejima.
     */
    public static final RegistryObject<EntityType<Slayer_Himejima>> HIMEJIMA =
            register("himejima",
                    EntityType.Builder.m_20704_(Slayer_Himejima::new, MobCategory.MONSTER).m_20699_(1.5F, 3.25F));
    public static final RegistryObject<EntityType<Demon_Muzan>> MUZAN =
            register("muzan",
                    EntityType.Builder.m_20704_(Demon_Muzan::new, MobCategory.MONSTER).m_20699_(1.0F, 2.5F));
    /**
     * This and HIMEJIMA_AXE use MONSTER like the character types, while the other Ab_ types use
     * MISC; vanilla groups entities by this category when counting them for spawn caps.
     */
    public static final RegistryObject<EntityType<Ab_Himejima_Ball>> HIMEJIMA_BALL =
            register("himejima_ball",
                    EntityType.Builder.m_20704_(Ab_Himejima_Ball::new, MobCategory.MONSTER).m_20699_(1.0F, 1.0F));
    public static final RegistryObject<EntityType<Ab_Himejima_Axe>> HIMEJIMA_AXE =
            register("himejima_axe",
                    EntityType.Builder.m_20704_(Ab_Himejima_Axe::new, MobCategory.MONSTER).m_20699_(1.0F, 1.0F));
    public static final RegistryObject<EntityType<Ab_Obi>> OBI =
            register("obi",
                    EntityType.Builder.m_20704_(Ab_Obi::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    public static final RegistryObject<EntityType<Ab_Fish>> FISH =
            register("fish",
                    EntityType.Builder.m_20704_(Ab_Fish::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    public static final RegistryObject<EntityType<Ab_KokketsuKikyoku>> KOKKETSUKIKYOKU =
            register("kokketsukikyoku",
                    EntityType.Builder.m_20704_(Ab_KokketsuKikyoku::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    public static final RegistryObject<EntityType<Ab_Tokage>> TOKAGE =
            register("tokage",
                    EntityType.Builder.m_20704_(Ab_Tokage::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    public static final RegistryObject<EntityType<Ab_Chigama>> CHIGAMA =
            register("chigama",
                    EntityType.Builder.m_20704_(Ab_Chigama::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    /**
     * Built from this mod's own FallingBlock class in the Obj package, and given Fusuma's
     * attributes in ModEvents.
     */
    public static final RegistryObject<EntityType<FallingBlock>> FALLING =
            register("falling",
                    EntityType.Builder.m_20704_(FallingBlock::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    public static final RegistryObject<EntityType<Ab_Air>> AIR =
            register("air",
                    EntityType.Builder.m_20704_(Ab_Air::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    public static final RegistryObject<EntityType<Ab_Cho>> CHO =
            register("cho",
                    EntityType.Builder.m_20704_(Ab_Cho::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    public static final RegistryObject<EntityType<Ab_Ice>> ICE =
            register("ice",
                    EntityType.Builder.m_20704_(Ab_Ice::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    public static final RegistryObject<EntityType<Ice_Spike>> ICE_SPIKE =
            register("ice_spike",
                    EntityType.Builder.m_20704_(Ice_Spike::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));

    /**
     * Generic so each field keeps its exact EntityType<T>; the same key is both the registry path
     * under kimetsu and the argument to m_20712_, so the two cannot drift apart.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(String key, EntityType.Builder<T> builder) {
        // The lambda captures builder, so m_20712_ runs when Forge asks the supplier during
        // registration; RegistryObject.get() throws until that has happened.
        return ENTITY_TYPES.register(key, () -> builder.m_20712_(key));
    }

    /**
     * Overload taking the event bus; call it once during mod setup with the mod bus, otherwise
     * none of the fields above is ever filled.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
