// Stand-in for net.minecraft.world.effect.MobEffect (host, not rebuilt): an effect kind; applies attribute modifiers and per-tick work.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private IClientMobEffectExtensions clientExtensions;
    private String builtInName = "unknown";

    /**
     * Category and color are dropped here; the real effect keeps them for getCategory and
     * getColor.
     */
    protected MobEffect(MobEffectCategory category, int color) {
        initializeClient(ext -> this.clientExtensions = ext);
    }

    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
    }

    MobEffect named(String name) {
        builtInName = name;
        MobEffects.BY_KEY.put(new ResourceLocation("minecraft", name), this);
        return this;
    }

    public ResourceLocation getKey() {
        ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(this);
        return key != null ? key : new ResourceLocation("minecraft", builtInName);
    }

    public static MobEffect byKey(ResourceLocation key) {
        MobEffect e = ForgeRegistries.MOB_EFFECTS.getValue(key);
        return e != null ? e : MobEffects.BY_KEY.get(key);
    }

    public String getDescriptionId() {
        ResourceLocation key = getKey();
        return "effect." + key.getNamespace() + "." + key.getPath();
    }

    @Override
    public String toString() {
        return getDescriptionId();
    }

    public MobEffect addAttributeModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation op) {
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), toString(), amount, op));
        return this;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19615_) entity.m_6469_(entity.m_269291_().wither(), 1.0F);
    }

    public boolean m_6584_(int duration, int amplifier) {
        if (this == MobEffects.f_19615_) {
            int interval = 40 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }
        return false;
    }

    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        attributeModifiers.forEach((attribute, m) -> {
            AttributeInstance inst = attributes.getInstance(attribute);
            if (inst != null) {
                inst.removeModifier(m.id());
                // Adds a transient modifier where the real effect adds a permanent one; the amount
                // still scales by amplifier plus one.
                inst.addTransientModifier(new AttributeModifier(m.id(), m.name(), m.amount() * (amplifier + 1), m.operation()));
            }
        });
    }

    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        attributeModifiers.forEach((attribute, m) -> {
            AttributeInstance inst = attributes.getInstance(attribute);
            if (inst != null) inst.removeModifier(m.id());
        });
    }
}
