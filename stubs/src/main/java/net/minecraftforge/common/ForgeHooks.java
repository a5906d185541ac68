// Stand-in for net.minecraftforge.common.ForgeHooks (host, not rebuilt): default attributes the mods registered, by entity type.
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public class ForgeHooks {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> FORGE_ATTRIBUTES = new HashMap<>();

    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributesView() {
        return FORGE_ATTRIBUTES;
    }
}
