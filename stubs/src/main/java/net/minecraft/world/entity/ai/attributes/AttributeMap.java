// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeMap (host, not rebuilt): an entity's attribute instances.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        // Builds every instance up front. Vanilla creates each one lazily from the supplier on its
        // first lookup.
        supplier.baseValues().forEach((a, v) -> instances.put(a, new AttributeInstance(a, v)));
    }

    @Nullable
    public AttributeInstance getInstance(Attribute attribute) {
        return instances.get(attribute);
    }

    public java.util.Collection<AttributeInstance> all() {
        return instances.values();
    }

    public double getValue(Attribute attribute) {
        AttributeInstance i = instances.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return i.m_22135_();
    }
}
