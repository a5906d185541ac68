/*
 * A client-to-server request that steps the demon_art index stored through the sender's
 * m_21205_().m_41784_() chain by one and wraps it into 1..MaxSkills.getMaxSkills. It then shows
 * the chosen skill's name in the action bar and syncs the player capability. Only the sign of the
 * scroll matters. The work runs later on the server thread through enqueueWork.
 */
package com.norvador.kimetsu.network.client;

import com.norvador.kimetsu.Item.custom.DemonBloodArt_Daki;
import com.norvador.kimetsu.Math.MaxSkills;
import com.norvador.kimetsu.Math.SkillMath;
import com.norvador.kimetsu.variable.CapabilityRegistry;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class CChangeMainSkillPacket {
    private double scroll;
    public CChangeMainSkillPacket() {
    }

    public CChangeMainSkillPacket(double scroll) {
        this.scroll = scroll;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeDouble(scroll);
    }

    public static CChangeMainSkillPacket decode(FriendlyByteBuf buffer) {
        CChangeMainSkillPacket msg = new CChangeMainSkillPacket();
        msg.scroll = buffer.readDouble();
        return msg;
    }

    /**
     * Always returns true at once, because the step itself happens later in the queued task.
     */
    public static boolean handle(CChangeMainSkillPacket message, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            CapabilityRegistry.playerget(player);
            int SkillNum = MaxSkills.getMaxSkills(player);
            // A positive scroll lowers the index and a negative one raises it. A scroll of exactly
            // 0 gives a signum of 0, takes the else branch and raises it.
            int direction = (int)Math.signum(message.scroll);
            int start = 0;
            SkillMath.getSkill(player);
            int nowScroll = player.m_21205_().m_41784_().m_128451_("demon_art");
            if (direction > 0) {
                start = nowScroll - 1;
            } else {
                start = nowScroll + 1;
            }
            // Returns before anything is written, so when no skills are available the stored index
            // stays unchanged.
            if (SkillNum <= 0) {
                return;
            }
            player.m_21205_().m_41784_().m_128405_("demon_art", start);
            nowScroll = player.m_21205_().m_41784_().m_128451_("demon_art");
            // wrap the selected skill around both ends of the range
            if (nowScroll > SkillNum) {
                // Example with SkillNum 3: raising from 3 stores 4, which becomes 1. Lowering from
                // 1 stores 0, which becomes 3.
                player.m_21205_().m_41784_().m_128405_("demon_art", 1);
            } else if (nowScroll <= 0) {
                player.m_21205_().m_41784_().m_128405_("demon_art", SkillNum);
            }
            nowScroll = player.m_21205_().m_41784_().m_128451_("demon_art");
            // Names come from translation keys. The Daki item uses daki_ keys one higher than the
            // index, so index 1 shows daki_2.
            String name = Component.m_237115_("kimetsu.chat.message.nakime_" + nowScroll).getString();
            if (player.m_21205_().m_41720_() instanceof DemonBloodArt_Daki) {
                name = Component.m_237115_("kimetsu.chat.message.daki_" + (nowScroll + 1)).getString();
            }
            player.m_240418_(Component.m_237113_(ChatFormatting.BOLD + name), true);
            // Pushes the updated capability to the client once the index has settled.
            CapabilityRegistry.EventHandler.syncPlayerCap(player);
        });
        return true;
    }


}
