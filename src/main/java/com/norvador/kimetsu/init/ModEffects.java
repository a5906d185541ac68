/*
 * Creates one instance each of four mob effects as shared constants and passes each one, with its
 * name, to Registry.registerEffect when the class is initialised.
 */
package com.norvador.kimetsu.init;

import com.norvador.kimetsu.effect.Fuji_PoisonEffect;
import com.norvador.kimetsu.effect.PoisonEffect;
import com.norvador.kimetsu.effect.SkillEffect;
import com.norvador.kimetsu.effect.WaitEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kimetsu", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEffects
{
    public static final MobEffect START = new SkillEffect();
    public static final MobEffect WAIT = new WaitEffect();
    public static final MobEffect FUJI_POISON = new Fuji_PoisonEffect();
    public static final MobEffect POISON = new PoisonEffect();

    /**
     * Static initialisers run in textual order, so the four fields above are already set when this
     * block runs and no null is passed.
     */
    static
    {
        Registry.registerEffect(START,"start");
        Registry.registerEffect(WAIT,"wait");

        Registry.registerEffect(POISON,"poison");
        Registry.registerEffect(FUJI_POISON,"fuji_poison");
    }
}
