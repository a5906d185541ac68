/*
 * A red, green, blue colour with channels from 0 to 1, carried by the flame particle options.
 * serialize() writes it as a compound with float keys r, g and b, which ParticleColorRegistry.from
 * reads back; fromString reads that compound's text, "{r:1.0f,g:0.459f,b:0.1967f}", out of command
 * text. HELL is the orange of the demon flame attacks.
 */
package com.norvador.kimetsu.particle;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;

public class ParticleColor {
    public static final ParticleColor HELL = new ParticleColor(1.0F, 0.459F, 0.1967F);

    private final float red;
    private final float green;
    private final float blue;

    public ParticleColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("r", red);
        tag.m_128350_("g", green);
        tag.m_128350_("b", blue);
        return tag;
    }

    // The text of the compound serialize() writes, read back key by key into the same compound.
    public static ParticleColor fromString(String text) {
        CompoundTag tag = new CompoundTag();
        if (text.startsWith("{") && text.endsWith("}")) {
            for (String entry : text.substring(1, text.length() - 1).split(",")) {
                String[] keyValue = entry.split(":");
                if (keyValue.length == 2 && keyValue[1].endsWith("f")) tag.m_128350_(keyValue[0], Float.parseFloat(keyValue[1]));
            }
        }
        if (!tag.getAllKeys().equals(Set.of("r", "g", "b"))) {
            throw new IllegalArgumentException("Not a colour (need {r:..f,g:..f,b:..f}): '" + text + "'");
        }
        return ParticleColorRegistry.from(tag);
    }
}
