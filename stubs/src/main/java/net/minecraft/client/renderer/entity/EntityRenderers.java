// Stand-in for net.minecraft.client.renderer.entity.EntityRenderers (host, not rebuilt): the renderer factory registered per entity type (and the player's), built once.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();
    private static final EntityRendererProvider.Context CONTEXT = new EntityRendererProvider.Context();

    static {
        // The host keeps the player's renderer apart from the per-type ones; the player type finds it here.
        register(EntityType.PLAYER, PlayerRenderer::new);
    }

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
        RENDERERS.remove(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T> rendererFor(EntityType<?> type) {
        EntityRendererProvider<?> provider = PROVIDERS.get(type);
        if (provider == null) return null;
        return (EntityRenderer<T>) RENDERERS.computeIfAbsent(type, t -> provider.create(CONTEXT));
    }
}
