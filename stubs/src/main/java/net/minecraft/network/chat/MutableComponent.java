// Stand-in for net.minecraft.network.chat.MutableComponent (host, not rebuilt): a literal or translatable text plus appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;

public class MutableComponent implements Component {
    @Nullable
    private final String text;
    @Nullable
    private final String key;
    private final Object[] args;
    /**
     * Nothing in this stub adds to this list, so getString gives only the own text; the game's
     * MutableComponent adds parts through append.
     */
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : Language.format(key, args));
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override
    public String toString() {
        // Gives the plain text, while the game's MutableComponent prints a debug form of its
        // contents, siblings and style.
        return getString();
    }
}
