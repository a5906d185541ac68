/*
 * Collects mob effects into a deferred effect register under the "kimetsu" namespace, recording
 * each display name against its translation key as it goes.
 */
package com.norvador.kimetsu.init;

import java.util.HashMap;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class Registry {
    private static HashMap<String, String> langMap = new HashMap<>();

    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "kimetsu");

    /**
     * Must run before EFFECTS fires its registration event. The supplier hands back this same
     * instance, and the instance is returned so callers can hold it directly.
     */
    public static MobEffect registerEffect(MobEffect effect, String localizedName) {
        String registryName = Helper.getResourceName(localizedName);
        Registry.langMap.put("effect.kimetsu." + registryName, localizedName);
        Registry.EFFECTS.register(registryName, () -> effect);
        return effect;
    }
    public Registry() {}
}
