/*
 * Binds two per-entity data stores to Forge capabilities and keeps each player's client copy in
 * step with the server. Both interfaces are registered on RegisterCapabilitiesEvent and attached
 * as entities are created: the entity-data store goes to players and KimetsuEntity, the
 * player-data store to players only. When a player is cloned, the old player's stores are
 * serialised to NBT and loaded into the new player's. After a clone, login, respawn or dimension
 * change, syncPlayerCap sends both stores to the owning client.
 */
package com.norvador.kimetsu.variable;

import com.norvador.kimetsu.entity.KimetsuEntity;
import com.norvador.kimetsu.network.ModMessages;
import com.norvador.kimetsu.network.server.SSyncEntityStatsPacket;
import com.norvador.kimetsu.network.server.SSyncPlayerStatsPacket;
import com.norvador.kimetsu.variable.entity.IEntityData;
import com.norvador.kimetsu.variable.entity.IPlayerData;
import com.norvador.kimetsu.variable.entity.JJKCap;
import com.norvador.kimetsu.variable.entity.PlayerCap;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class CapabilityRegistry {
    public static final Capability<IEntityData> ENTITY_DATA_CAPABILITY = CapabilityManager.get(new CapabilityToken<IEntityData>() {
    });
    public static final Capability<IPlayerData> PLAYER_CAPABILITY = CapabilityManager.get(new CapabilityToken<IPlayerData>() {
    });

    /**
     * Never returns null. When the entity lacks the capability, a fresh JJKCap with default values
     * comes back; it is not attached, so changes made to it are not kept on the entity.
     */
    public static IEntityData get(LivingEntity lent) {
        return lent.getCapability(CapabilityRegistry.ENTITY_DATA_CAPABILITY, null).orElse(new JJKCap());
    }

    /**
     * Same fallback rule as get: a new PlayerCap for the entity is built when the capability is
     * absent, and writes to it are not kept.
     */
    public static IPlayerData playerget(LivingEntity lent) {
        return lent.getCapability(CapabilityRegistry.PLAYER_CAPABILITY, null).orElse(new PlayerCap(lent));
    }

    /**
     * Unlike get, this hands back the LazyOptional itself so callers can skip absent data with
     * ifPresent. A null entity yields an empty optional instead of throwing.
     */
    public static LazyOptional<IEntityData> getData(LivingEntity lent) {
        if (lent == null) return LazyOptional.empty();
        return lent.getCapability(CapabilityRegistry.ENTITY_DATA_CAPABILITY);
    }

    public static LazyOptional<IPlayerData> getPlayerData(LivingEntity lent) {
        if (lent == null) return LazyOptional.empty();
        return lent.getCapability(CapabilityRegistry.PLAYER_CAPABILITY);
    }

    public static final Direction DEFAULT_FACING = null;

    @Mod.EventBusSubscriber(modid = "kimetsu")
    public static class EventHandler {
        @SubscribeEvent
        public static void playerClone(PlayerEvent.Clone event) {
            Player oldPlayer = event.getOriginal();
            // The stores are read between revive and the invalidateCaps call at the end. Data
            // crosses through NBT, so the new player gets equal values rather than shared objects.
            oldPlayer.revive();
            // syncPlayerCap runs inside each copy, so a player holding both stores is sent both
            // packets once per copy.
            CapabilityRegistry.getData(oldPlayer).ifPresent((IEntityData oldPlayerCap) -> {
                // If the new player lacks the capability, get returns a detached JJKCap and the
                // copied data goes nowhere.
                IEntityData playerDataCap = get(event.getEntity());
                playerDataCap.deserializeNBT(oldPlayerCap.serializeNBT());
                syncPlayerCap(event.getEntity());
            });
            CapabilityRegistry.getPlayerData(oldPlayer).ifPresent((IPlayerData oldPlayerCap) -> {
                IPlayerData playerDataCap = playerget(event.getEntity());
                playerDataCap.deserializeNBT(oldPlayerCap.serializeNBT());
                syncPlayerCap(event.getEntity());
            });
            event.getOriginal().invalidateCaps();
        }
        @SubscribeEvent
        public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
                // Players receive both stores and KimetsuEntity only the entity-data store. Other
                // entities get neither, so get and playerget return fresh defaults for them.
                if (event.getObject() instanceof Player || event.getObject() instanceof KimetsuEntity) {
                    JJKCapAttacher.attach(event);
                }
                if (event.getObject() instanceof Player) {
                    PlayerCapAttacher.attach(event);
                }
            }

        @SubscribeEvent
        public static void registerCapabilities(RegisterCapabilitiesEvent event) {
            // Both interfaces are registered here so that the capability fields above refer to
            // registered types.
            event.register(IEntityData.class);
            event.register(IPlayerData.class);
        }

        @SubscribeEvent
        public static void onPlayerLoginEvent(PlayerEvent.PlayerLoggedInEvent event) {
            // Only server-side players are synced, and the instanceof check guarantees
            // syncPlayerCap a ServerPlayer to send to.
            if (event.getEntity() instanceof ServerPlayer) {
                syncPlayerCap(event.getEntity());
            }
        }

        @SubscribeEvent
        public static void respawnEvent(PlayerEvent.PlayerRespawnEvent event) {
            if (event.getEntity() instanceof ServerPlayer) {
                syncPlayerCap(event.getEntity());
            }
        }

        @SubscribeEvent
        public static void onPlayerDimChangedEvent(PlayerEvent.PlayerChangedDimensionEvent event) {
            if (event.getEntity() instanceof ServerPlayer) {
                syncPlayerCap(event.getEntity());
            }
        }

        /**
         * Serialises both stores in full and sends them as two packets tagged with
         * player.m_19879_(), entity data first. A player without the entity-data capability is
         * sent the defaults of a fresh JJKCap. For a player that is not a ServerPlayer, the tags
         * are built but nothing is sent.
         */
        public static void syncPlayerCap(Player player) {
            IEntityData cap = CapabilityRegistry.getData(player).orElse(new JJKCap());
            IPlayerData plcap = CapabilityRegistry.playerget(player);
            CompoundTag tag = cap.serializeNBT();
            CompoundTag pltag = plcap.serializeNBT();
                if (player instanceof ServerPlayer serverPlayer) {
                    ModMessages.sendToPlayer(new SSyncEntityStatsPacket(player.m_19879_(), tag), serverPlayer);
                    ModMessages.sendToPlayer(new SSyncPlayerStatsPacket(player.m_19879_(), pltag), serverPlayer);
                }
        }
    }
}
