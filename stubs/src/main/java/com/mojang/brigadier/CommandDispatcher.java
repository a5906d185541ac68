// Stand-in for com.mojang.brigadier.CommandDispatcher (library, not rebuilt): runs a command line by its first word's handler.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    @FunctionalInterface
    public interface Handler<S> {
        int run(S source, String[] args) throws CommandSyntaxException;
    }

    private final Map<String, Handler<S>> commands = new LinkedHashMap<>();

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        Handler<S> handler = commands.get(words[0]);
        if (handler == null) throw new CommandSyntaxException("Unknown or incomplete command", input, 0);
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        return handler.run(source, args);
    }
}
