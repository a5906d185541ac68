// Stand-in for net.minecraft.core.particles.ParticleOptions (host, not rebuilt): the data of one particle spawn.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.FriendlyByteBuf;

public interface ParticleOptions {
    ParticleType<?> m_6012_();

    void m_7711_(FriendlyByteBuf buffer);

    // The mod's options override it; the stand-in's own write no text, as nothing here reads it.
    default String m_5942_() {
        throw new UnsupportedOperationException("no text form for " + m_6012_());
    }

    interface Deserializer<T extends ParticleOptions> {
        T m_5739_(ParticleType<T> type, StringReader reader) throws CommandSyntaxException;

        T m_6507_(ParticleType<T> type, FriendlyByteBuf buffer);
    }
}
