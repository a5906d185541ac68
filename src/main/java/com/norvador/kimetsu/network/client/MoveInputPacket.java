/*
 * Holds forward and backward movement flags, written and read as two booleans in that order. The
 * handler queues a task that fetches the sending ServerPlayer, and it always marks the packet
 * handled.
 */
package com.norvador.kimetsu.network.client;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class MoveInputPacket {
    private final boolean isMovingForward;
    private final boolean isMovingBackward;

    public MoveInputPacket(boolean isMovingForward, boolean isMovingBackward) {
        this.isMovingForward = isMovingForward;
        this.isMovingBackward = isMovingBackward;
    }

    public static MoveInputPacket decode(FriendlyByteBuf buf) {
        // Left-to-right evaluation makes the first boolean read isMovingForward.
        return new MoveInputPacket(buf.readBoolean(), buf.readBoolean());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(isMovingForward);
        buf.writeBoolean(isMovingBackward);
    }

    public static void handle(MoveInputPacket message, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
        });
        ctx.get().setPacketHandled(true);
    }
}
