// Stand-in for net.minecraftforge.network.PacketDistributor (host, not rebuilt): picks the players a server packet goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /**
     * Only PLAYER exists here; Forge also has ALL, DIMENSION, SERVER and others.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(targets.apply(input.get()), NetworkDirection.PLAY_TO_CLIENT);
    }

    public static class PacketTarget {
        final List<ServerPlayer> players;
        final NetworkDirection direction;

        PacketTarget(List<ServerPlayer> players, NetworkDirection direction) {
            this.players = players;
            this.direction = direction;
        }

        public List<ServerPlayer> players() {
            return players;
        }

        public NetworkDirection getDirection() {
            return direction;
        }
    }
}
