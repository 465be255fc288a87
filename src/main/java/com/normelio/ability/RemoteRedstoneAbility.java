package com.normelio.ability;

import com.normelio.block.RemoteRedstoneBlock;
import com.normelio.item.RemoteActivatorItem;
import com.normelio.registry.ModItems;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Ability that grants (or re-issues) a remote redstone block and its activator, replacing
 * any system the player still has from a previous use.
 *
 * <p>Re-issuing starts from a clean slate: the old activator, the old placed block and any
 * block items in the inventory are removed before the new items are handed out.
 */
@EventBusSubscriber(modid = "normelio")
public final class RemoteRedstoneAbility {

    /** The most recent remote block each player placed this session. Not persisted. */
    private static final Map<UUID, GlobalPos> LAST_PLACED = new ConcurrentHashMap<>();

    private static final String MSG = "message.normelio.";
    /** Ground ring spawned when the system is granted or re-issued. */
    private static final int ARC_POINTS = 8;

    private RemoteRedstoneAbility() {}

    /** Records the position of a remote block a player has placed. */
    public static void rememberPlacement(UUID player, GlobalPos pos) {
        // Only the latest placement per player is kept, and it lives only in memory, so it is lost
        // when the server stops.
        LAST_PLACED.put(player, pos);
    }

    /**
     * Tears down any previous system and grants a fresh one.
     *
     * @return {@code false} only when no server is available, otherwise {@code true}.
     */
    public static boolean activate(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        if (server == null) {
            return false;
        }

        UUID id = player.getUUID();
        // Strip and destroy any previous system before handing out the new one; the grant
        // falls back to dropping items at the player's feet when their inventory is full.
        boolean replaced = teardown(server, player, id);
        grant(player, id);

        spawnEffects(player);
        CardAbilities.notify(player, MSG + (replaced ? "ability_remote_replaced" : "ability_remote_granted"));
        return true;
    }

    /**
     * Brief energy effect around the player: a ring of sparks rising from the feet, a spark
     * burst at body height, and a small firework pop.
     */
    private static void spawnEffects(ServerPlayer player) {
        ServerLevel level = player.level();
        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();

        // Spark ring around the player's feet — each spark rises upward.
        for (int i = 0; i < ARC_POINTS; i++) {
            double angle = 2.0 * Math.PI * i / ARC_POINTS;
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                    x + Math.cos(angle) * 0.6, y + 0.1, z + Math.sin(angle) * 0.6,
                    0, 0.0, 1.0, 0.0, 0.45);
        }
        // Bright burst around the player's body.
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK, x, y + 1.0, z, 20, 0.35, 0.6, 0.35, 0.12);
        // Subtle finishing pop.
        level.sendParticles(ParticleTypes.FIREWORK, x, y + 1.2, z, 8, 0.3, 0.4, 0.3, 0.04);

        // Anchor charge-up chime + a soft lever click.
        level.playSound(null, x, y, z, SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.PLAYERS, 0.7F, 1.3F);
        level.playSound(null, x, y, z, SoundEvents.LEVER_CLICK, SoundSource.PLAYERS, 0.7F, 0.8F);
    }

    /**
     * Removes the previous system completely: the activator is stripped from the inventory,
     * the block it points at and the remembered placed block are destroyed, and any remote
     * block items are removed.
     *
     * @return {@code true} if anything was actually removed
     */
    private static boolean teardown(MinecraftServer server, ServerPlayer player, UUID id) {
        Optional<GlobalPos> fromActivator = RemoteActivatorItem.stripFrom(player);
        boolean removed = fromActivator.isPresent();
        // The player's id goes along with the position, so destruction is tied to this owner
        // rather than to whatever block sits there.
        fromActivator.ifPresent(target -> RemoteRedstoneBlock.destroyBoundBlock(server, target, id));

        // The remembered placement catches a block the activator no longer references.
        GlobalPos remembered = LAST_PLACED.remove(id);
        // Skips the remembered position when the activator already pointed at it, so the same
        // block isn't destroyed twice. The map entry is removed either way.
        if (remembered != null && !fromActivator.filter(remembered::equals).isPresent()) {
            removed |= RemoteRedstoneBlock.destroyBoundBlock(server, remembered, id);
        }

        // The |= operator always evaluates its right side, so block items are stripped even when
        // something else was already removed.
        removed |= stripBlockItems(player);
        return removed;
    }

    /** Removes every base remote-block item from the player's inventory. */
    private static boolean stripBlockItems(Player player) {
        Inventory inventory = player.getInventory();
        boolean removed = false;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (inventory.getItem(slot).is(ModItems.REMOTE_REDSTONE_BLOCK_ITEM.get())) {
                // The whole stack is cleared whatever its count.
                inventory.setItem(slot, ItemStack.EMPTY);
                removed = true;
            }
        }
        return removed;
    }

    /** Hands out a fresh block item and its activator bound to {@code id}. */
    private static void grant(ServerPlayer player, UUID id) {
        give(player, new ItemStack(ModItems.REMOTE_REDSTONE_BLOCK_ITEM.get()));
        give(player, RemoteActivatorItem.createFor(id));
    }

    /** Inventory-friendly give that survives a full inventory by dropping at the player's feet. */
    private static void give(ServerPlayer player, ItemStack stack) {
        // addItem shrinks the passed stack by the amount that fits. Whatever count remains is
        // dropped at the player's feet.
        player.addItem(stack);
        if (!stack.isEmpty()) {
            player.drop(stack, false);
        }
    }

    /**
     * Strips every activator a dying player carries. Runs at LOWEST priority and skips
     * deaths that were already cancelled. The placed block is left in place.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        // LOWEST priority lets other listeners cancel the death first. Only activators are
        // removed; block items and the remembered placement stay.
        if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (inventory.getItem(slot).is(ModItems.REMOTE_ACTIVATOR.get())) {
                inventory.setItem(slot, ItemStack.EMPTY);
            }
        }
    }
}
