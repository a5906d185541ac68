// Stand-in for net.minecraft.commands.Commands (host, not rebuilt): prints each command run, then dispatches it.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public int m_230957_(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        System.out.println("[command] " + source.getTextName() + ": /" + line);
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            System.out.println("[command]   failed: " + e.getMessage());
            source.sendFailure(Component.m_237113_(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            // A runtime error is only printed here; Minecraft also sends the source a failure
            // message.
            System.out.println("[command]   error: " + e);
            return 0;
        }
    }
}
