// Stand-in for net.minecraft.core.particles.BlockParticleOption (host, not rebuilt): a block-state particle sent by state id.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<BlockParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public BlockParticleOption m_5739_(ParticleType<BlockParticleOption> type, StringReader reader) throws CommandSyntaxException {
            reader.expect(' ');
            int start = reader.getCursor();
            // Command text names the state by its numeric id in this stub; Minecraft parses a
            // block state string, a block id with optional properties.
            int id = reader.readInt();
            if (Block.m_49803_(id) == null) throw new CommandSyntaxException("Unknown block state id " + id, reader.getString(), start);
            return new BlockParticleOption(type, Block.m_49803_(id));
        }

        @Override
        public BlockParticleOption m_6507_(ParticleType<BlockParticleOption> type, FriendlyByteBuf buffer) {
            return new BlockParticleOption(type, Block.m_49803_(buffer.readInt()));
        }
    };

    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    @Override
    public ParticleType<BlockParticleOption> m_6012_() {
        return type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeInt(Block.m_49956_(state));
    }
}
