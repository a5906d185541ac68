/*
 * A red, green, blue colour with channels from 0 to 1, carried by the flame particle options.
 * serialize() writes it as a compound with float keys r, g and b, which ParticleColorRegistry.from
 * reads back; fromString reads the same three numbers out of command text. HELL is the orange of
 * the demon flame attacks.
 */
package com.norvador.kimetsu.particle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.nbt.CompoundTag;

public class ParticleColor {
    public static final ParticleColor HELL = new ParticleColor(1.0F, 0.459F, 0.1967F);

    private static final Pattern NUMBER = Pattern.compile("([rgb]\\s*:\\s*)?(-?\\d+(?:\\.\\d+)?(?:[eE]-?\\d+)?)");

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

    /**
     * Accepts "r,g,b", "r g b" or the compound text "{r:1.0f,g:0.5f,b:0.2f}"; keyed values go to
     * their channel whatever their order, unkeyed ones fill the channels in order.
     */
    public static ParticleColor fromString(String text) {
        float[] rgb = new float[3];
        int filled = 0;
        Matcher m = NUMBER.matcher(text);
        while (m.find() && filled < 3) {
            int channel = m.group(1) == null ? filled : "rgb".indexOf(m.group(1).charAt(0));
            rgb[channel] = Float.parseFloat(m.group(2));
            filled++;
        }
        if (filled < 3) {
            throw new IllegalArgumentException("Not a colour (need red, green and blue): '" + text + "'");
        }
        return new ParticleColor(rgb[0], rgb[1], rgb[2]);
    }
}
