/*
 * Sends one skill's integer count for an entity to the client. The client replaces that entity's
 * skill-count list with a list holding only this entry. The wire order is int id, string skill,
 * int count, and decode mirrors it exactly. This matches CSyncSkillActivePacket, which does the
 * same for the boolean active flag.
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

public class CSyncSkillCountPacket {

    private final int entityId;
    private final String skill;
    private final int skillCount;

        public CSyncSkillCountPacket(int entityId, String skill, int skillCount) {
            this.entityId = entityId;
            this.skill = skill;
            this.skillCount = skillCount;
        }

        public static void encode(CSyncSkillCountPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.entityId);
            buf.m_130070_(msg.skill);
            buf.writeInt(msg.skillCount);
        }

        public static CSyncSkillCountPacket decode(FriendlyByteBuf buf) {
            // Arguments are read left to right, so the first int is the entity id and the second
            // is the count.
            return new CSyncSkillCountPacket(buf.readInt(), buf.m_130277_(), buf.readInt());
        }

        public static void handle(CSyncSkillCountPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                // Ids the client cannot resolve, and entities that are not LivingEntity, are
                // skipped silently.
                Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(msg.entityId);

                if (entity instanceof LivingEntity livingEntity) {
                    List<IEntityData.SkillCountEntry> list = new ArrayList<>();
                    IEntityData.SkillCountEntry skillCountEntry = new IEntityData.SkillCountEntry(msg.skill,msg.skillCount);
                    list.add(skillCountEntry);
                    // The whole list is swapped, so after packets for several skills only the last
                    // skill's entry remains.
                    CapabilityRegistry.get(livingEntity).setSkillCountEntries(list);
                }
            });
            // Marked handled straight away, before the queued lookup has run.
            ctx.get().setPacketHandled(true);
        }

}
