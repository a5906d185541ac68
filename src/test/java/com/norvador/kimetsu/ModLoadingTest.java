package com.norvador.kimetsu;

import static org.junit.jupiter.api.Assertions.*;

import com.norvador.kimetsu.Command.ModGameRule;
import com.norvador.kimetsu.entity.ModEntityType;
import com.norvador.kimetsu.variable.CapabilityRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

class ModLoadingTest extends HostTest {
    static long mine(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(k -> k.getNamespace().equals("kimetsu")).count();
    }

    @Test
    void loadingRegistersEveryEntry() {
        assertEquals(34, mine(ForgeRegistries.ENTITY_TYPES));
        assertEquals(26, mine(ForgeRegistries.ITEMS));
        assertEquals(4, mine(ForgeRegistries.MOB_EFFECTS));
        assertEquals(9, mine(ForgeRegistries.SOUND_EVENTS));
        assertEquals(19, mine(ForgeRegistries.PARTICLE_TYPES));
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("kimetsu", "biwa")));
        assertTrue(CapabilityRegistry.MANA_CAPABILITY.isRegistered());
        assertTrue(CapabilityRegistry.PLAYER_CAPABILITY.isRegistered());
        assertFalse(level().m_46469_().m_46207_(ModGameRule.GAME_TYPE));
    }

    @Test
    void everyEntityTypeSummonsAndTicks() throws Exception {
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (!ForgeRegistries.ENTITY_TYPES.getKey(type).getNamespace().equals("kimetsu")) continue;
            Entity e = summon(ForgeRegistries.ENTITY_TYPES.getKey(type).toString(), 0, 64, 40);
            assertSame(type, e.m_6095_());
            tick(2);
            e.m_146870_();
        }
        assertNotNull(ModEntityType.DEMON_AKAZA.get());
    }
}
