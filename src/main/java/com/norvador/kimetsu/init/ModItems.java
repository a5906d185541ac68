/*
 * Declares the mod's items on a single Forge DeferredRegister under the "kimetsu" namespace:
 * custom items, two costume armour pieces and a set of spawn eggs for the mod's entity types. Each
 * register call stores only a supplier. The objects are built when Forge fires its registry event,
 * and after that the matching RegistryObject resolves to them. Code elsewhere should therefore
 * keep the RegistryObject and read its value only after registration.
 */
package com.norvador.kimetsu.init;

import com.norvador.kimetsu.Item.armor.CostumeArmorMaterials;
import com.norvador.kimetsu.Item.armor.custom.Costume.Nakime_Clothes;
import com.norvador.kimetsu.Item.custom.Agetter;
import com.norvador.kimetsu.Item.custom.Awasetter;
import com.norvador.kimetsu.Item.custom.DemonBloodArt_Daki;
import com.norvador.kimetsu.Item.custom.DemonBloodArt_Nakime;
import com.norvador.kimetsu.Item.custom.ItemSlot;
import com.norvador.kimetsu.Item.custom.NoroiHaratter;
import com.norvador.kimetsu.Item.custom.Targetter;
import com.norvador.kimetsu.entity.ModEntityType;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * Every entry below is queued on this register, so a name such as "agetter" becomes
     * kimetsu:agetter.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "kimetsu");

    public static final RegistryObject<Agetter> AGETTER = ITEMS.register("agetter",
            () -> new Agetter());

    public static final RegistryObject<Awasetter> AWASETTER = ITEMS.register("awasetter",
            () -> new Awasetter());

    public static final RegistryObject<Targetter> TARGETTER = ITEMS.register("targetter",
            () -> new Targetter());

    /**
     * The registry name "haratter" differs from the field name, so anything that looks this item
     * up by id must use haratter.
     */
    public static final RegistryObject<NoroiHaratter> NOROIHARATTER = ITEMS.register("haratter",
            () -> new NoroiHaratter());

    public static final RegistryObject<DemonBloodArt_Nakime> DEMON_BLOOD_ART_NAKIME = ITEMS.register("demonbloodart_nakime",
            () -> new DemonBloodArt_Nakime());

    /**
     * The two costume pieces share the COSTUME material and the same m_41503_(0) property and
     * differ only in ArmorItem.Type and registry name; each supplier builds its own
     * Item.Properties.
     */
    public static final RegistryObject<Nakime_Clothes> NAKIME_CLOTHES_CHEST = ITEMS.register("nakime_clothes_chest",
            () -> new Nakime_Clothes(CostumeArmorMaterials.COSTUME,ArmorItem.Type.CHESTPLATE,new Item.Properties().m_41503_(0)));

    public static final RegistryObject<Nakime_Clothes> NAKIME_CLOTHES_LEGGINGS = ITEMS.register("nakime_clothes_leggings",
            () -> new Nakime_Clothes(CostumeArmorMaterials.COSTUME,ArmorItem.Type.LEGGINGS,new Item.Properties().m_41503_(0)));

    public static final RegistryObject<DemonBloodArt_Daki> DEMON_BLOOD_ART_DAKI = ITEMS.register("demonbloodart_daki",
            () -> new DemonBloodArt_Daki());

    public static final RegistryObject<ItemSlot> ITEM_SLOT = ITEMS.register("item_slot",
            () -> new ItemSlot());








    /////スポーンエッグ系
    public static final RegistryObject<Item> NAKIME_REAL_SPAWN_EGG = ITEMS.register("nakime_real_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.DEMON_NAKIME_REAL, 5127996, 14849866, new Item.Properties()));

    /**
     * Each spawn egg receives a ModEntityType field, which ForgeSpawnEggItem accepts as a
     * supplier, so the entity type is resolved later rather than when the item is built; the two
     * ints are the egg's base and spot colours. This egg and the one above differ only in entity
     * type and id.
     */
    public static final RegistryObject<Item> NAKIME_SPAWN_EGG = ITEMS.register("nakime_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.DEMON_NAKIME, 5127996, 14849866, new Item.Properties()));

    public static final RegistryObject<Item> AKAZA_SPAWN_EGG = ITEMS.register("akaza_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.DEMON_AKAZA, 14540751, 13858698, new Item.Properties()));

    public static final RegistryObject<Item> GYOKKO_SPAWN_EGG = ITEMS.register("gyokko_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.DEMON_GYOKKO, 16777215, 8992982, new Item.Properties()));

    public static final RegistryObject<Item> DOMA_SPAWN_EGG = ITEMS.register("doma_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.DEMON_DOMA, 15525333, 7936542, new Item.Properties()));

    public static final RegistryObject<Item> KAIGAKU_SPAWN_EGG = ITEMS.register("kaigaku_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.DEMON_KAIGAKU, 0, 1849477, new Item.Properties()));

    public static final RegistryObject<Item> DAKI_SPAWN_EGG = ITEMS.register("daki_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.DEMON_DAKI, 16777215, 14437864, new Item.Properties()));

    public static final RegistryObject<Item> KOKUSHIBO_SPAWN_EGG = ITEMS.register("kokushibo_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.DEMON_KOKUSHIBO, 8330426, 0, new Item.Properties()));

    public static final RegistryObject<Item> GYUTARO_SPAWN_EGG = ITEMS.register("gyutaro_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.DEMON_GYUTARO, 4031035, 0, new Item.Properties()));

    public static final RegistryObject<Item> ZOHAKUTEN_SPAWN_EGG = ITEMS.register("zohakuten_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.DEMON_ZOHAKUTEN, 4006689, 15917619, new Item.Properties()));

    public static final RegistryObject<Item> MUZAN_SPAWN_EGG = ITEMS.register("muzan_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.MUZAN, 0, 16777215, new Item.Properties()));

    /**
     * The Yoriichi, Kocho and Tomioka ids carry a demon_ prefix that their field names lack.
     */
    public static final RegistryObject<Item> YORIICHI_SPAWN_EGG = ITEMS.register("demon_yoriichi_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.DEMON_YORIICHI, 5445656, 13085298, new Item.Properties()));

    public static final RegistryObject<Item> KOCHO_SPAWN_EGG = ITEMS.register("demon_kocho_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.DEMON_KOCHO, 13099470, 15240864, new Item.Properties()));

    public static final RegistryObject<Item> TOMIOKA_SPAWN_EGG = ITEMS.register("demon_tomioka_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.DEMON_TOMIOKA, 8856383, 15249215, new Item.Properties()));

    public static final RegistryObject<Item> SLAYER_HIMEJIMA_SPAWN_EGG = ITEMS.register("himejima_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.HIMEJIMA, 7056222, 16777215, new Item.Properties()));

    /**
     * Both slayer Kocho eggs reuse the colour pair of KOCHO_SPAWN_EGG, so all three eggs look
     * alike and are told apart only by id and entity type.
     */
    public static final RegistryObject<Item> SLAYER_KOCHO_SPAWN_EGG = ITEMS.register("slayer_kocho_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.SLAYER_KOCHO, 13099470, 15240864, new Item.Properties()));

    public static final RegistryObject<Item> SLAYER_KOCHO_KAKUSEI_SPAWN_EGG = ITEMS.register("slayer_kocho_kakusei_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityType.SLAYER_KOCHO_KAKUSEI, 13099470, 15240864, new Item.Properties()));

    public static void register(IEventBus eventBus)
    {
        // Must be called with the mod event bus during setup; otherwise the suppliers above never
        // run and every RegistryObject stays empty.
        ITEMS.register(eventBus);
    }
}
