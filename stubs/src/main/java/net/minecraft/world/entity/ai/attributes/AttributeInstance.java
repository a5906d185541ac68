// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance (host, not rebuilt): base value plus modifiers of one attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void m_22100_(double v) {
        baseValue = v;
    }

    public void addTransientModifier(AttributeModifier m) {
        // A modifier whose id is already present silently replaces the old one here, whereas the
        // game's AttributeInstance throws IllegalArgumentException.
        modifiers.put(m.id(), m);
    }

    public void removeModifier(UUID id) {
        modifiers.remove(id);
    }

    public double m_22135_() {
        double v = baseValue;
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.ADDITION) v += m.amount();
        double r = v;
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.MULTIPLY_BASE) r += v * m.amount();
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) r *= 1.0 + m.amount();
        return attribute.sanitizeValue(r);
    }
}
