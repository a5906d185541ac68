// Stand-in for net.minecraft.server.level.ServerLevel (host, not rebuilt): the server world: ticks entities, sends particles and spawn packets to the client.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public ServerLevel(MinecraftServer server) {
        super(server, false, null);
    }

    public List<ServerPlayer> m_6907_() {
        return entityList().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        return getEntity(uuid);
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Inhabited time and moon brightness stay zero; the real level reads them from the chunk
        // and moon.
        return new DifficultyInstance(m_46791_(), getGameTime(), 0L, 0.0F);
    }

    public void tick() {
        advanceTime();
        for (Entity e : entityList()) {
            if (e.isRemoved() || e.m_9236_() != this) continue;
            e.setOldPosAndRot();
            e.f_19797_++;
            e.m_8119_();
        }
    }

    /**
     * Rather than sending the spawn packet to clients, this writes it and reads it back into the
     * same entity.
     */
    @Override
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        Packet<?> packet = entity.m_5654_();
        if (packet instanceof ClientboundAddEntityPacket) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            packet.write(buf);
            entity.m_141965_(new ClientboundAddEntityPacket(buf));
        }
        return true;
    }

    /**
     * Spawns particles straight into the client engine and returns count; the real level returns
     * how many players it sent them to.
     */
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        deliverParticles(options, x, y, z, count, dx, dy, dz, speed);
        return count;
    }

    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T options, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        double range = force ? 512.0 : 32.0;
        if (player.m_9236_() != this || player.m_20275_(x, y, z) >= range * range) return false;
        deliverParticles(options, x, y, z, count, dx, dy, dz, speed);
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T extends ParticleOptions> void deliverParticles(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        options.m_7711_(buf);
        ParticleType<T> type = (ParticleType<T>) options.m_6012_();
        T received = type.m_123743_().m_6507_(type, buf);
        var engine = Minecraft.m_91087_().particleEngine;
        if (count == 0) {
            engine.createParticle(received, x, y, z, speed * dx, speed * dy, speed * dz);
            return;
        }
        for (int i = 0; i < count; i++) {
            engine.createParticle(received, x + f_46441_.nextGaussian() * dx, y + f_46441_.nextGaussian() * dy, z + f_46441_.nextGaussian() * dz,
                    f_46441_.nextGaussian() * speed, f_46441_.nextGaussian() * speed, f_46441_.nextGaussian() * speed);
        }
    }
}
