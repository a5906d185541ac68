// Stand-in for com.mojang.brigadier.CommandDispatcher (library, not rebuilt): runs a command line; nothing registers a command here, so each is unknown.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    public int execute(String input, S source) throws CommandSyntaxException {
        throw new CommandSyntaxException("Unknown or incomplete command", input, 0);
    }
}
