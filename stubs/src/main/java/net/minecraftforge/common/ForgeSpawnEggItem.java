// Stand-in for net.minecraftforge.common.ForgeSpawnEggItem (host, not rebuilt): spawn egg bound lazily to an entity type; useOn spawns it.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    /**
     * Colours ignored here; Forge keeps them for the egg tint.
     */
    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(props);
        this.typeSupplier = type;
    }

    public EntityType<?> getType() {
        return typeSupplier.get();
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (!(context.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        // Clicking a spawner spawns a mob here; vanilla eggs set the spawner's type instead.
        BlockPos pos = context.m_8083_();
        BlockPos at = level.m_46859_(pos) ? pos : pos.relative(context.getClickedFace());
        Entity e = host.Spawner.spawn(getType(), level, at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, MobSpawnType.SPAWN_EGG);
        if (e != null) context.getItemInHand().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
