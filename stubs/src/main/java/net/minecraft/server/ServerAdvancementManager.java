// Stand-in for net.minecraft.server.ServerAdvancementManager (host, not rebuilt): the server's advancements by id (none unless added).
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    @Nullable
    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }
}
