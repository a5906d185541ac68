// Stand-in for net.minecraft.client.KeyMapping (host, not rebuilt): a named key binding with a real pressed state and click count.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final String name;
    private final String category;
    private final IKeyConflictContext context;
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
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

    public boolean isDown() {
        return down && context.isActive();
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
