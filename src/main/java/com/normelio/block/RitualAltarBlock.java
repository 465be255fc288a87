/*
 * Defines the altar block, which carries an ACTIVE flag in its state, creates a
 * RitualAltarBlockEntity for each placed altar and passes every server tick to that entity's
 * static serverTick. When a player places it on the server, the placer's team id is looked up in
 * TeamData and handed to the entity's bind. Right-clicking with an empty hand on the server asks
 * the entity to report its status to that player. The client gets no ticker, so the ritual logic
 * runs only server-side.
 */
package com.normelio.block;

import com.mojang.serialization.MapCodec;
import com.normelio.team.TeamData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The ritual altar. Placed by a team member it binds to that team; its {@link RitualAltarBlockEntity}
 * runs the ritual on the server. Right-clicking it with an empty hand reports its status.
 */
public class RitualAltarBlock extends Block implements EntityBlock {
    /**
     * Codec built from the properties-only constructor and returned by codec(), so the game can
     * rebuild this block type from its properties.
     */
    public static final MapCodec<RitualAltarBlock> CODEC = simpleCodec(RitualAltarBlock::new);

    /** Whether the ritual is currently running. */
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    public RitualAltarBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        // Every new altar starts inactive; ACTIVE has to be registered in
        // createBlockStateDefinition, which the Block constructor runs before this line, or
        // setValue would fail.
        this.registerDefaultState(this.stateDefinition.any().setValue(ACTIVE, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ACTIVE);
    }

    @Override
    public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
        return new RitualAltarBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(final Level level, final BlockState state,
                                                                  final BlockEntityType<T> type) {
        // The ritual only runs on the server.
        if (level.isClientSide()) {
            return null;
        }
        // The ticker is generic over the block entity type, so the entity is checked with
        // instanceof; a block entity of another type at this position is skipped instead of
        // causing a cast error.
        return (tickLevel, pos, tickState, be) -> {
            if (be instanceof final RitualAltarBlockEntity altar) {
                RitualAltarBlockEntity.serverTick(tickLevel, pos, tickState, altar);
            }
        };
    }

    /** Bind the altar to the placer's team; a placer on no team leaves it unbound. */
    @Override
    public void setPlacedBy(final Level level, final BlockPos pos, final BlockState state,
                            final LivingEntity placer, final ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Binding happens only on the server and only for players; any other living entity that
        // places the altar leaves it unbound.
        if (level.isClientSide() || !(placer instanceof final Player player)) {
            return;
        }
        final MinecraftServer server = level.getServer();
        if (server != null && level.getBlockEntity(pos) instanceof final RitualAltarBlockEntity altar) {
            // A player on no team yields an empty Optional, so bind is never called and the altar
            // stays unbound.
            TeamData.get(server).teamOf(player.getUUID()).ifPresent(team -> altar.bind(team.id()));
        }
    }

    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level, final BlockPos pos,
                                               final Player player, final BlockHitResult hitResult) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof final RitualAltarBlockEntity altar) {
            altar.reportStatus(player);
        }
        // SUCCESS is returned on both sides, even when no altar entity is found, so the click is
        // consumed and goes no further.
        return InteractionResult.SUCCESS;
    }
}
