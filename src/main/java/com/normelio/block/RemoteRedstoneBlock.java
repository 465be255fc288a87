package com.normelio.block;

import com.mojang.serialization.MapCodec;
import com.normelio.ability.RemoteRedstoneAbility;
import com.normelio.config.NormeLioConfig;
import com.normelio.item.RemoteActivatorItem;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A block that emits a redstone signal of the configured strength while {@code POWERED}.
 *
 * <p>Neighbour updates go through {@link #updateNeighbours}, and {@link #affectNeighborsAfterRemoval}
 * makes sure that breaking a still-powered block releases the surrounding circuit.</p>
 */
public class RemoteRedstoneBlock extends Block implements EntityBlock {
    public static final MapCodec<RemoteRedstoneBlock> CODEC = simpleCodec(RemoteRedstoneBlock::new);

    /** Whether the block is currently emitting its signal. */
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public static int signalStrength() {
        // This is read from config on every signal query. Neighbours only pick up a changed value
        // when they are next updated.
        return NormeLioConfig.remoteRedstoneSignal();
    }

    public RemoteRedstoneBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(POWERED, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POWERED);
    }

    @Override
    public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
        return new RemoteRedstoneBlockEntity(pos, state);
    }

    /**
     * Record who placed it on the block entity, remember the placement for the placer, and rebind
     * the placer's remote activator to this block.
     */
    @Override
    public void setPlacedBy(final Level level, final BlockPos pos, final BlockState state,
                            final LivingEntity placer, final ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Only a server-side player placement binds the block entity, records the placement and
        // rebinds the activator. Other placers skip all three steps.
        if (!level.isClientSide() && placer instanceof final ServerPlayer player) {
            if (level.getBlockEntity(pos) instanceof final RemoteRedstoneBlockEntity be) {
                be.bind(player.getUUID());
            }
            // The position is made immutable because it is kept after this call returns.
            final GlobalPos here = GlobalPos.of(level.dimension(), pos.immutable());
            RemoteRedstoneAbility.rememberPlacement(player.getUUID(), here);
            RemoteActivatorItem.rebindTo(player, here);
        }
    }

    @Override
    protected boolean isSignalSource(final BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(final BlockState state, final BlockGetter level, final BlockPos pos,
                            final Direction direction) {
        // The same strength goes out in every direction.
        return state.getValue(POWERED) ? signalStrength() : 0;
    }

    @Override
    protected int getDirectSignal(final BlockState state, final BlockGetter level, final BlockPos pos,
                                  final Direction direction) {
        // A non-zero direct signal strongly powers the adjacent block, which can in turn power
        // redstone beyond it.
        return state.getValue(POWERED) ? signalStrength() : 0;
    }

    /**
     * When a powered block is removed (other than by a piston), notify the neighbours ourselves so
     * the surrounding redstone does not stay stuck "on".
     */
    @Override
    protected void affectNeighborsAfterRemoval(final BlockState state, final ServerLevel level,
                                               final BlockPos pos, final boolean movedByPiston) {
        if (!movedByPiston && state.getValue(POWERED)) {
            // Removal by a piston is skipped, and so is an unpowered block, since it emitted
            // nothing.
            updateNeighbours(level, pos, this);
        }
    }

    /** Notify the block's own position and all six immediate neighbours. */
    public static void updateNeighbours(final Level level, final BlockPos pos, final Block block) {
        // Notifying the neighbours of each adjacent block reaches components two blocks away.
        // These may have been fed through a strongly powered neighbour.
        level.updateNeighborsAt(pos, block, null);
        for (final Direction direction : Direction.values()) {
            level.updateNeighborsAt(pos.relative(direction), block, null);
        }
    }

    /**
     * Destroy the remote redstone block at the given position iff it is still there and, when it
     * has a block entity, that block entity is owned by {@code playerId}.
     *
     * @return whether a block was actually destroyed.
     */
    public static boolean destroyBoundBlock(final MinecraftServer server, final GlobalPos target, final UUID playerId) {
        final ServerLevel level = server.getLevel(target.dimension());
        if (level == null) {
            return false;
        }
        final BlockPos pos = target.pos();
        // The position may now hold a different block, for example after this one was broken or
        // replaced.
        if (!(level.getBlockState(pos).getBlock() instanceof RemoteRedstoneBlock)) {
            return false;
        }
        // Only a block owned by this player may be destroyed.
        if (level.getBlockEntity(pos) instanceof final RemoteRedstoneBlockEntity be
                && !be.isOwnedBy(playerId)) {
            return false;
        }
        // The block is destroyed without drops. The result is false if nothing was removed.
        return level.destroyBlock(pos, false);
    }
}
