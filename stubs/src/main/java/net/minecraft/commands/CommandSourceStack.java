// Stand-in for net.minecraft.commands.CommandSourceStack (host, not rebuilt): who runs a command, where, with what permission.
package net.minecraft.commands;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final CommandSource source;
    private final String textName;

    public CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission,
            String textName, Component displayName, MinecraftServer server, @Nullable Entity entity) {
        // Only the source and text name are kept; the other arguments, which Minecraft stores, are
        // dropped.
        this.source = source;
        this.textName = textName;
    }

    public String getTextName() {
        return textName;
    }

    public void sendFailure(Component message) {
        source.m_213846_(message);
    }
}
