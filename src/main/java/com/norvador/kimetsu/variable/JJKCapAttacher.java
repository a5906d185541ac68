/*
 * Attaches a fresh JJKCap to an entity under ENTITY_DATA_CAPABILITY, as kimetsu:entity_data. Provider
 * (shared with PlayerCapAttacher) hands one store out through a LazyOptional for its capability
 * only, and saves and loads it with the entity through the store's own NBT methods.
 */
package com.norvador.kimetsu.variable;

import com.norvador.kimetsu.variable.entity.JJKCap;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class JJKCapAttacher {
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        event.addCapability(new ResourceLocation("kimetsu", "entity_data"), new Provider<>(CapabilityRegistry.ENTITY_DATA_CAPABILITY, new JJKCap()));
    }

    static class Provider<C extends INBTSerializable<CompoundTag>> implements ICapabilitySerializable<CompoundTag> {
        private final Capability<C> capability;
        private final C data;
        private final LazyOptional<C> optional;

        Provider(Capability<C> capability, C data) {
            this.capability = capability;
            this.data = data;
            this.optional = LazyOptional.of(() -> data);
        }

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
            return cap == capability ? optional.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            return data.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag tag) {
            data.deserializeNBT(tag);
        }
    }
}
