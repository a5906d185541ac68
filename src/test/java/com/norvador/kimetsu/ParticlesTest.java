/*
 * Checks the mod's particles from two sides: skills running in the host world must leave live
 * particles of the right types in the client particle engine, and those particles must render;
 * each particle option class must also survive both its network encoding and its command text. The
 * helpers bytes, decode and parse form the round trip: bytes writes an option into a fresh buffer,
 * decode reads those bytes back through the option type's own deserializer, and parse reads text
 * through the registered type. Comparing byte arrays rather than objects checks every written
 * field without relying on equals.
 */
package com.norvador.kimetsu;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.brigadier.StringReader;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.entity.custom.Obj.Ab_Flame;
import com.norvador.kimetsu.particle.Flame_Cube.FlameCubeParticleOptions;
import com.norvador.kimetsu.particle.Flame_Fog.FlameFogParticleOptions;
import com.norvador.kimetsu.particle.Hamon_Particle.HamonParticleOptions;
import com.norvador.kimetsu.particle.Light.LaserParticleOptions;
import com.norvador.kimetsu.particle.ParticleColor;
import com.norvador.kimetsu.particle.Punch_Particle.PunchParticleOptions;
import com.norvador.kimetsu.particle.Voice.VoiceParticleOptions;
import com.norvador.kimetsu.particle.Zangeki_Particle.ZangekiParticleOptions;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.util.Arrays;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Skills send the mod's particles to the client, where their providers build, tick and draw them. */
class ParticlesTest extends HostTest {
    /**
     * Client particle engine whose per-type counts and render output the tests read.
     */
    static ParticleEngine engine() {
        return Minecraft.m_91087_().particleEngine;
    }

    @Test
    void skillsSendTheirParticlesToTheClient() throws Exception {
        tick(45); // particles of earlier runs die out
        // Text route: a flame cast by the player sprays "kimetsu:flame_fog ..." from the caster
        // through SkillMath.ParticleVector, beside its own fog puff.
        level().m_7967_(new Ab_Flame(level(), player(), 0.5, 65, 3.5));
        tick(1);
        // getOrDefault gives 0 when no flame_fog is live, so an empty engine fails on the count;
        // the whole map is printed so a miscount shows which types are live.
        assertEquals(2, engine().countByType().getOrDefault("kimetsu:flame_fog", 0), "spray + puff: " + engine().countByType());
        // Options route: Tomioka's ShizukuHamonZuki (14003) sends hamon particles.
        KimetsuEntity m = summon("kimetsu:tomioka", 0.5, 64, 3.5);
        tick(1);
        m.m_6710_(player());
        // The full id goes into persistent data while setSkill gets only the part below the
        // thousands, 14003 giving 3, the same split start() makes in ZohakutenMuzanHimejimaTest.
        m.getPersistentData().m_128405_("skill", 14003);
        m.setSkill(3);
        tick(6);
        Map<String, Integer> live = engine().countByType();
        assertTrue(live.getOrDefault("kimetsu:hamon", 0) > 0, "live: " + live);
        Map<String, Integer> drawn = engine().render(Minecraft.m_91087_().camera, 0.0F);
        // Each live particle must account for at least four drawn entries, as one quad would; for
        // example 10 live particles need a drawn total of 40 or more.
        assertTrue(drawn.values().stream().mapToInt(Integer::intValue).sum() >= 4 * live.values().stream().mapToInt(Integer::intValue).sum(), "drawn " + drawn);
    }

    @SuppressWarnings("unchecked")
    static <T extends ParticleOptions> byte[] bytes(T o) {
        // Unpooled.buffer() grows as the option writes, so no size has to be known beforehand.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        o.m_7711_(buf);
        // getBytes copies only the readable bytes, from reader to writer index, so the array holds
        // exactly what was written.
        return ByteBufUtil.getBytes(buf);
    }

    @SuppressWarnings("unchecked")
    static <T extends ParticleOptions> T decode(T o) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes(o)));
        // The cast lets the deserializer return T, so callers get the concrete option class back
        // without casts of their own.
        ParticleType<T> type = (ParticleType<T>) o.m_6012_();
        return type.m_123743_().m_6507_(type, buf);
    }

    @SuppressWarnings("unchecked")
    static <T extends ParticleOptions> T parse(String text) throws Exception {
        // The id is everything before the first space: for "kimetsu:voice -3.5 170.25 2" it is
        // "kimetsu:voice"; a text with no space is its own id.
        String id = text.split(" ", 2)[0];
        ParticleType<T> type = (ParticleType<T>) ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(id));
        StringReader reader = new StringReader(text);
        // The cursor sits just past the id, so the deserializer sees only the parameters, starting
        // at the space before them.
        reader.setCursor(id.length());
        return type.m_123743_().m_5739_(type, reader);
    }

    @Test
    void optionsSurviveTheNetworkAndTheirParticleText() throws Exception {
        // One option of each parameterised type, with negative, fractional and boolean values, so
        // a field dropped or read in the wrong order changes the bytes.
        ParticleOptions[] sent = {
                new PunchParticleOptions(30.5F, -12.25F, 0.5F, 0.25F, 1, 2),
                new ZangekiParticleOptions(90, 45, 3, false, 0.5F, 0, 0),
                new LaserParticleOptions(new Vector3f(1, 0, 0.1F), 0.3F),
                new FlameFogParticleOptions(ParticleColor.HELL, 1.5F),
                new FlameCubeParticleOptions(0.5F, 0.25F, 1, 2),
                new HamonParticleOptions(15, -5, 2.5F),
                new VoiceParticleOptions(-3.5F, 170.25F, 2)};
        for (ParticleOptions o : sent) {
            ParticleOptions got = decode(o);
            assertSame(o.m_6012_(), got.m_6012_());
            // Encoding the decoded option again and comparing bytes checks every field the option
            // writes.
            assertArrayEquals(bytes(o), bytes(got), "network round trip of " + o.m_6012_());
        }
        assertEquals(2, ((FlameCubeParticleOptions) decode(sent[4])).size);
        // The /particle text each option class writes reads back to the same option.
        for (ParticleOptions o : sent) {
            assertArrayEquals(bytes(o), bytes(parse(o.m_5942_())), o.m_5942_());
        }
        // Texts the skills send, as SkillMath parses them.
        FlameFogParticleOptions fog = parse("kimetsu:flame_fog 1 0.459 0.1967 0.5");
        // The four numbers after the id fill the color's three components and then the size, so
        // 0.459 lands in color.y() and the last, 0.5, in size.
        assertEquals(0.459F, fog.color.y());
        assertEquals(0.5F, fog.size);
        VoiceParticleOptions voice = parse("kimetsu:voice -3.5 170.25 2");
        // Voice text lists yrot before xrot: -3.5 goes to yrot, 170.25 to xrot.
        assertEquals(-3.5F, voice.yrot);
        assertEquals(170.25F, voice.xrot);
        // A voice particle turned by xrot 90 alone lies flat: its corners share one height.
        BufferBuilder quad = new BufferBuilder();
        // The particle is built through the engine's provider and drawn at partial tick 0 into a
        // fresh builder, whose vertices can then be inspected.
        engine().createParticle(new VoiceParticleOptions(0, 90, 1), 0.5, 65, 0.5, 0, 0, 0).m_5744_(quad, Minecraft.m_91087_().camera, 0);
        // The 1e-4 tolerance absorbs float rounding from the rotation.
        for (float[] v : quad.vertices) assertEquals(quad.vertices.get(0)[1], v[1], 1e-4, "corner heights");
        // A text naming no registered type, or one the type can't read, is reported and sends nothing.
        tick(45);
        // The three calls differ only in their text: an unregistered id, a word where a number is
        // read, and a parameterless type that is registered.
        SkillMath.ParticleVector(level(), 1, 0, 65, 0, 0, 65, 3, "kimetsu:no_such_particle 1 2 3");
        SkillMath.ParticleVector(level(), 1, 0, 65, 0, 0, 65, 3, "kimetsu:flame_fog 1 red");
        SkillMath.ParticleVector(level(), 1, 0, 65, 0, 0, 65, 3, "kimetsu:water_particle");
        // Only the third text made a particle, and just one, so the two bad texts added nothing
        // and did not stop the call after them.
        assertEquals(Map.of("kimetsu:water_particle", 1), engine().countByType());
        // Each type's provider builds its particle from the sprite its shipped particle file lists.
        for (ResourceLocation id : ForgeRegistries.PARTICLE_TYPES.getKeys()) {
            if (!id.getNamespace().equals("kimetsu")) continue;
            ParticleType<?> type = ForgeRegistries.PARTICLE_TYPES.getValue(id);
            // Simple types are their own options; any other kimetsu type must have an instance in
            // sent, and orElseThrow fails the test for a type without one.
            ParticleOptions o = type instanceof SimpleParticleType s ? s : Arrays.stream(sent).filter(x -> x.m_6012_() == type).findFirst().orElseThrow();
            assertNotNull(engine().createParticle(o, 0.5, 65, 0.5, 0, 0, 0), id.toString());
        }
    }
}
