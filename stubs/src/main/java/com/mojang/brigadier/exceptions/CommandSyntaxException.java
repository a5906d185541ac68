// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException (library, not rebuilt): a parse or command error.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        // Stack traces are never filled in here; Brigadier fills them by default.
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String msg = super.getMessage();
        if (input == null || cursor < 0) return msg;
        int from = Math.max(0, cursor - 10);
        return msg + " at position " + cursor + ": " + (from > 0 ? "..." : "") + input.substring(from, Math.min(cursor, input.length())) + "<--[HERE]";
    }
}
