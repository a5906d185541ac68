// Stand-in for net.minecraftforge.event.entity.ProjectileImpactEvent (host, not rebuilt): cancelable projectile hit.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ProjectileImpactEvent extends Event {
    /**
     * Drops both arguments, which Forge's event keeps.
     */
    public ProjectileImpactEvent(Projectile projectile, HitResult ray) {
    }
}
