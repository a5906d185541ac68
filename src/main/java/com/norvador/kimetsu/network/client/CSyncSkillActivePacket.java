/*
 * Server-to-client packet carrying one skill's boolean active flag for an entity. The client
 * handler replaces that entity's skill-active list through CapabilityRegistry.get. Fields are
 * written as int, string, boolean, and decode reads them back in the same order, so the two must
 * change together.
 */
package com.norvador.kimetsu.network.client;

import com.norvador.kimetsu.variable.CapabilityRegistry;
import com.norvador.kimetsu.variable.entity.IEntityData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public class CSyncSkillActivePacket {

    private final int entityId;
    private final String skill;
    /**
     * The skill's on/off flag.
     */
    private final boolean active;

    public CSyncSkillActivePacket(int entityId, String skill, boolean active) {
        this.entityId = entityId;
        this.skill = skill;
        this.active = active;
    }

    public static void encode(CSyncSkillActivePacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.m_130070_(msg.skill);
        buf.writeBoolean(msg.active);
    }

    public static CSyncSkillActivePacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, which keeps the reads in wire order.
        return new CSyncSkillActivePacket(buf.readInt(), buf.m_130277_(), buf.readBoolean());
    }

    public static void handle(CSyncSkillActivePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // m_6815_ resolves the id. A null result or a non-living entity fails the instanceof
            // test and nothing changes.
            Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(msg.entityId);

            if (entity instanceof LivingEntity livingEntity) {
                List<IEntityData.SkillActiveEntry> list = new ArrayList<>();
                IEntityData.SkillActiveEntry skillActiveEntry = new IEntityData.SkillActiveEntry(msg.skill, msg.active);
                list.add(skillActiveEntry);
                // Sets a fresh one-element list, so earlier entries for other skills are replaced,
                // not merged.
                CapabilityRegistry.get(livingEntity).setSkillActiveEntries(list);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
