// Stand-in for net.minecraft.client.KeyMapping (host, not rebuilt): a named key binding with a real pressed state and click count.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final String name;
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setDown(boolean down) {
        if (down && !this.down) clickCount++;
        this.down = down;
    }
}
