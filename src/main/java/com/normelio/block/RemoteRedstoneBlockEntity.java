package com.normelio.block;

import com.normelio.registry.ModBlockEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The {@code remote_redstone_block} block entity: remembers which player placed the block, so only
 * that player's activator may toggle it.
 */
public class RemoteRedstoneBlockEntity extends BlockEntity {
    /** The player who placed the block; {@code null} while unbound. */
    private UUID owner;

    public RemoteRedstoneBlockEntity(final BlockPos pos, final BlockState state) {
        super(ModBlockEntities.REMOTE_REDSTONE.get(), pos, state);
    }

    /** Bind the block to its owner. */
    public void bind(final UUID owner) {
        this.owner = owner;
        this.setChanged();
    }

    /** Whether {@code player} owns this block; an unbound block is owned by nobody. */
    public boolean isOwnedBy(final UUID player) {
        return this.owner != null && this.owner.equals(player);
    }

    @Override
    protected void loadAdditional(final ValueInput input) {
        super.loadAdditional(input);
        // A missing "owner" entry loads as unbound.
        this.owner = input.read("owner", UUIDUtil.CODEC).orElse(null);
    }

    @Override
    protected void saveAdditional(final ValueOutput output) {
        super.saveAdditional(output);
        if (this.owner != null) {
            output.store("owner", UUIDUtil.CODEC, this.owner);
        }
    }
}
