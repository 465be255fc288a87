package com.normelio.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.normelio.block.RemoteRedstoneBlock;
import com.normelio.block.RemoteRedstoneBlockEntity;
import com.normelio.registry.ModItems;
import com.normelio.util.Feedback;

import io.netty.buffer.ByteBuf;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Remote Activator — a handheld controller for the Remote Redstone Block.
 *
 * <p>Right-clicking toggles the bound {@link RemoteRedstoneBlock}. The
 * activator is owner-bound: only the player it was issued to can use it,
 * and only on a remote block that player owns.
 */
public class RemoteActivatorItem extends Item {

    /**
     * Prefix for chat and action-bar translation keys; the suffix passed at each call completes
     * the key.
     */
    private static final String MSG = "message.normelio.";
    /**
     * Prefix for tooltip translation keys.
     */
    private static final String TOOLTIP = "tooltip.normelio.";

    /**
     * Colours are 0xRRGGBB values for TextColor.fromRgb.
     */
    private static final int ERROR_COLOR = 0xFF5555;
    private static final int ACCENT_COLOR = 0xFFD24D;
    private static final int MUTED_COLOR = 0xAAAAAA;

    public RemoteActivatorItem(Properties properties) {
        super(properties);
    }

    /**
     * The activator's persistent identity: who owns it and, once bound, which
     * remote block it controls.
     */
    public record RemoteLink(UUID owner, Optional<GlobalPos> target) {
        /**
         * The target field is optional, so an unbound link serialises with only the owner.
         */
        public static final Codec<RemoteLink> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                UUIDUtil.CODEC.fieldOf("owner").forGetter(RemoteLink::owner),
                GlobalPos.CODEC.optionalFieldOf("target").forGetter(RemoteLink::target)
        ).apply(inst, RemoteLink::new));

        /**
         * The network form mirrors CODEC: the owner UUID, then an optional position.
         */
        public static final StreamCodec<ByteBuf, RemoteLink> STREAM_CODEC = StreamCodec.composite(
                UUIDUtil.STREAM_CODEC, RemoteLink::owner,
                ByteBufCodecs.optional(GlobalPos.STREAM_CODEC), RemoteLink::target,
                RemoteLink::new
        );

        /** A freshly-issued, not-yet-bound activator owned by {@code owner}. */
        public static RemoteLink unbound(UUID owner) {
            return new RemoteLink(owner, Optional.empty());
        }

        /** This link with the bound remote block set to {@code target}. */
        public RemoteLink withTarget(GlobalPos target) {
            return new RemoteLink(owner, Optional.of(target));
        }

        /** True when this activator belongs to {@code player}. */
        public boolean belongsTo(UUID player) {
            return owner.equals(player);
        }
    }

    /** Reads the activator's link off a stack, or null if it has none yet. */
    public static RemoteLink linkOf(ItemStack stack) {
        // Returns null for a stack that never had the link component set.
        return stack.get(ModItems.REMOTE_LINK.get());
    }

    /** Builds a fresh, owner-bound, not-yet-linked activator stack. */
    public static ItemStack createFor(UUID owner) {
        ItemStack stack = new ItemStack(ModItems.REMOTE_ACTIVATOR.get());
        stack.set(ModItems.REMOTE_LINK.get(), RemoteLink.unbound(owner));
        return stack;
    }

    /** Inventory slot holding {@code player}'s remote activator, or -1 if absent. */
    public static int findSlot(Player player) {
        Inventory inventory = player.getInventory();
        // Scans every slot and returns the first activator whose owner matches. Activators that
        // carry another player's UUID are skipped, as are any later copies.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(ModItems.REMOTE_ACTIVATOR.get())) {
                RemoteLink link = linkOf(stack);
                if (link != null && link.belongsTo(player.getUUID())) return i;
            }
        }
        return -1;
    }

    /**
     * Removes every remote activator {@code player} owns and returns whichever
     * target it was bound to, or empty if it had none.
     */
    public static Optional<GlobalPos> stripFrom(Player player) {
        Inventory inventory = player.getInventory();
        Optional<GlobalPos> bound = Optional.empty();
        // Does not stop at the first match. Every owned copy is cleared, and if several are bound,
        // the highest slot with a target decides the returned value.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(ModItems.REMOTE_ACTIVATOR.get())) {
                RemoteLink link = linkOf(stack);
                if (link != null && link.belongsTo(player.getUUID())) {
                    // Only a present target overwrites the result, so an unbound copy in a later
                    // slot cannot erase an earlier bound one.
                    if (link.target().isPresent()) bound = link.target();
                    inventory.setItem(i, ItemStack.EMPTY);
                }
            }
        }
        return bound;
    }

    /**
     * Server-side rebind of {@code player}'s activator to {@code newTarget},
     * firing feedback. A previously bound block at another position is destroyed.
     */
    public static void rebindTo(ServerPlayer player, GlobalPos newTarget) {
        MinecraftServer server = player.level().getServer();
        // With no server there is nothing to bind to, so this returns without feedback.
        if (server == null) return;

        // This updates the first owned activator in the inventory, which is not necessarily the
        // one in hand.
        int slot = findSlot(player);
        if (slot < 0) {
            fail(player, MSG + "remote_no_activator");
            return;
        }

        ItemStack stack = player.getInventory().getItem(slot);
        RemoteLink link = linkOf(stack);
        if (link == null) return;

        // Re-placing the remote with an activator already bound: erase the
        // OLD block first. Without this the old remote stays in the world as
        // an extra copy of the carryable — a dupe.
        link.target().filter(old -> !old.equals(newTarget))
                .ifPresent(old -> RemoteRedstoneBlock.destroyBoundBlock(server, old, player.getUUID()));

        // The link is replaced only after the old block is destroyed. When the same position is
        // bound again, nothing is destroyed and the link is rewritten unchanged.
        stack.set(ModItems.REMOTE_LINK.get(), link.withTarget(newTarget));
        Feedback.actionBar(player, Component.translatable(MSG + "remote_bound"));
    }

    // ── Use: toggle ─────────────────────────────────────────────────────

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // All checks and state changes run on the server. The client side reports SUCCESS without
        // inspecting the stack.
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.SUCCESS;
        }
        MinecraftServer server = serverPlayer.level().getServer();
        if (server == null) return InteractionResult.PASS;

        ItemStack stack = player.getItemInHand(hand);
        RemoteLink link = linkOf(stack);

        if (link == null) {
            fail(serverPlayer, MSG + "remote_not_bound");
            return InteractionResult.FAIL;
        }

        // Only the activator's owner may use it.
        if (!link.belongsTo(serverPlayer.getUUID())) {
            fail(serverPlayer, MSG + "remote_not_yours");
            return InteractionResult.FAIL;
        }

        if (link.target().isEmpty()) {
            fail(serverPlayer, MSG + "remote_no_block");
            return InteractionResult.FAIL;
        }
        // This get() is safe because the empty case returned above.
        GlobalPos target = link.target().get();
        ServerLevel targetLevel = server.getLevel(target.dimension());
        // getLevel returns null when the stored dimension is not loaded on this server.
        if (targetLevel == null) {
            fail(serverPlayer, MSG + "remote_dimension_missing");
            return InteractionResult.FAIL;
        }
        BlockPos pos = target.pos();
        BlockState state = targetLevel.getBlockState(pos);

        if (!(state.getBlock() instanceof RemoteRedstoneBlock)) {
            // Block was removed; clear the binding so the activator can be re-used on a fresh one.
            stack.set(ModItems.REMOTE_LINK.get(), RemoteLink.unbound(link.owner()));
            fail(serverPlayer, MSG + "remote_block_missing");
            return InteractionResult.FAIL;
        }
        if (targetLevel.getBlockEntity(pos) instanceof RemoteRedstoneBlockEntity be
                && !be.isOwnedBy(serverPlayer.getUUID())) {
            fail(serverPlayer, MSG + "remote_not_yours");
            return InteractionResult.FAIL;
        }

        // Cycling a boolean property flips it, so each use alternates between on and off.
        BlockState next = state.cycle(RemoteRedstoneBlock.POWERED);
        targetLevel.setBlockAndUpdate(pos, next);
        // Runs after the new state is stored, so neighbours that re-read the block see the flipped
        // POWERED value.
        RemoteRedstoneBlock.updateNeighbours(targetLevel, pos, next.getBlock());

        // This is read from the new state, not the old one, so the sounds and message describe the
        // result.
        boolean poweredNow = next.getValue(RemoteRedstoneBlock.POWERED);
        // A null player sends the sound to everyone nearby, including the user. The pitch is 0.6
        // when turning on and 0.5 when turning off.
        targetLevel.playSound(null, pos, SoundEvents.LEVER_CLICK, SoundSource.BLOCKS,
                0.4f, poweredNow ? 0.6f : 0.5f);
        // A second click plays at the player, since the target block may be far away.
        serverPlayer.level().playSound(null, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(),
                SoundEvents.LEVER_CLICK, SoundSource.PLAYERS, 0.5f, poweredNow ? 1.2f : 0.9f);

        Feedback.actionBar(serverPlayer,
                Component.translatable(MSG + (poweredNow ? "remote_toggled_on" : "remote_toggled_off")));
        return InteractionResult.SUCCESS;
    }

    // ── Tooltip ─────────────────────────────────────────────────────────

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> builder, TooltipFlag flag) {
        // Vanilla lines come first, then the title line, then one status line.
        super.appendHoverText(stack, context, display, builder, flag);

        builder.accept(Component.translatable(TOOLTIP + "remote_activator")
                .setStyle(Style.EMPTY.withColor(TextColor.fromRgb(ACCENT_COLOR))));

        RemoteLink link = linkOf(stack);
        Component status;
        if (link == null) {
            status = Component.translatable(TOOLTIP + "remote_activator_unbound");
        } else if (link.target().isEmpty()) {
            status = Component.translatable(TOOLTIP + "remote_activator_no_block");
        } else {
            // Only the coordinates are shown; the dimension of the target is not.
            BlockPos pos = link.target().get().pos();
            status = Component.translatable(TOOLTIP + "remote_activator_target",
                    pos.getX(), pos.getY(), pos.getZ());
        }
        // copy() yields a MutableComponent because status is typed as the immutable Component.
        builder.accept(status.copy().setStyle(Style.EMPTY.withColor(TextColor.fromRgb(MUTED_COLOR))));
    }

    /**
     * Every error goes to the action bar in ERROR_COLOR; args fill the translation's placeholders.
     */
    private static void fail(ServerPlayer player, String key, Object... args) {
        Feedback.actionBar(player,
                Component.translatable(key, args).setStyle(Style.EMPTY.withColor(TextColor.fromRgb(ERROR_COLOR))));
    }
}
