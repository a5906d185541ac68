/*
 * Declares the mod's sound events in a deferred register under the "kimetsu" namespace. Each
 * static field queues one entry, and its supplier builds the SoundEvent only when the register
 * fires. register must be handed the mod event bus during setup, or none of these entries ever
 * come into existence.
 */
package com.norvador.kimetsu.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * Must stay declared above the sound fields. Static fields initialise in textual order, so
     * moving it below them would leave it null when registerSoundEvent runs.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "kimetsu");

    public static final RegistryObject<SoundEvent> BIWA = registerSoundEvent("biwa");
    public static final RegistryObject<SoundEvent> FUSUMA = registerSoundEvent("fusuma");
    public static final RegistryObject<SoundEvent> NAGI = registerSoundEvent("nagi");
    public static final RegistryObject<SoundEvent> HEAVYSWING = registerSoundEvent("heavyswing");
    public static final RegistryObject<SoundEvent> KATANA_IN = registerSoundEvent("katana_in");
    public static final RegistryObject<SoundEvent> KATANA_OUT = registerSoundEvent("katana_out");
    public static final RegistryObject<SoundEvent> BLOOD_1 = registerSoundEvent("blood_1");
    public static final RegistryObject<SoundEvent> KAMINARI = registerSoundEvent("kaminari");
    public static final RegistryObject<SoundEvent> TAIKO = registerSoundEvent("taiko");

    /**
     * The same name serves as the registry path and as the resource location path, so "biwa"
     * becomes kimetsu:biwa in both places.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = new ResourceLocation("kimetsu", name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(id));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }

}
