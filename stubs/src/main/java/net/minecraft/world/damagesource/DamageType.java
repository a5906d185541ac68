// Stand-in for net.minecraft.world.damagesource.DamageType (host, not rebuilt): a damage type record (message id, exhaustion).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
