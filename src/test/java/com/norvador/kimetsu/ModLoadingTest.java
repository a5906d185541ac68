/*
 * Checks that loading registers the expected number of kimetsu-namespace entries in five
 * registries, one named sound, and both capabilities.
 */
package com.norvador.kimetsu;

import static org.junit.jupiter.api.Assertions.*;

import com.norvador.kimetsu.variable.CapabilityRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

class ModLoadingTest extends HostTest {
    /**
     * Counts keys by namespace alone, so entries from other mods in the same registry are ignored.
     */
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
        assertTrue(CapabilityRegistry.ENTITY_DATA_CAPABILITY.isRegistered());
        assertTrue(CapabilityRegistry.PLAYER_CAPABILITY.isRegistered());
    }
}
