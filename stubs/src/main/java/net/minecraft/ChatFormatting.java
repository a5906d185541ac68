// Stand-in for net.minecraft.ChatFormatting (host, not rebuilt): formatting codes; toString gives the section-sign code.
package net.minecraft;

public enum ChatFormatting {
    BOLD('l');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
