package com.normelio.block;

import com.mojang.serialization.MapCodec;
import com.normelio.client.ClientTeamState;
import com.normelio.team.TeamColor;
import com.normelio.team.TeamData;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.fml.loading.FMLEnvironment;

/**
 * A block bound to the placer's team. Once bound, only players on the owning team collide with it,
 * and on the client it is only rendered for a local player on that team; everyone else sees nothing
 * and passes through.
 *
 * <p>Ownership is captured at placement from the placer's team color ({@link #OWNER}). On the server
 * the team is resolved with {@link TeamData#teamOf}; on the client via {@link ClientTeamState}. A
 * block that is not {@link #BOUND} is solid and visible for everyone.</p>
 */
public class GhostBlock extends Block {
    public static final MapCodec<GhostBlock> CODEC = simpleCodec(GhostBlock::new);

    /** The color of the team that placed it; defaults to {@link TeamColor#RED} until bound. */
    public static final EnumProperty<TeamColor> OWNER =
            EnumProperty.create("owner", TeamColor.class);

    /** Whether a team owns the block; an unbound block is solid and visible for everyone. */
    public static final BooleanProperty BOUND = BooleanProperty.create("bound");

    public GhostBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        // The default is an unbound block. RED is only a placeholder, because OWNER is never
        // consulted while BOUND is false.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(OWNER, TeamColor.RED)
                .setValue(BOUND, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(OWNER, BOUND);
    }

    @Override
    public BlockState getStateForPlacement(final BlockPlaceContext ctx) {
        final BlockState state = this.defaultBlockState();
        final Player player = ctx.getPlayer();
        final Level level = ctx.getLevel();
        // Ownership is resolved only on the server. With no placing player, the block is placed
        // unbound and stays solid and visible for everyone.
        if (player == null || level.isClientSide()) {
            return state;
        }
        final MinecraftServer server = level.getServer();
        if (server == null) {
            return state;
        }
        // A placer who is on no team also gets an unbound block.
        return TeamData.get(server).teamOf(player.getUUID())
                .map(team -> state.setValue(OWNER, team.color()).setValue(BOUND, true))
                .orElse(state);
    }

    @Override
    protected VoxelShape getCollisionShape(final BlockState state, final BlockGetter level,
                                           final BlockPos pos, final CollisionContext context) {
        // Collision and outline follow the same rule, so a player who walks through the block also
        // gets no outline to aim at or click.
        return solidFor(state, context) ? Shapes.block() : Shapes.empty();
    }

    @Override
    protected VoxelShape getShape(final BlockState state, final BlockGetter level,
                                  final BlockPos pos, final CollisionContext context) {
        return solidFor(state, context) ? Shapes.block() : Shapes.empty();
    }

    @Override
    protected RenderShape getRenderShape(final BlockState state) {
        if (!state.getValue(BOUND)) {
            return RenderShape.MODEL;
        }
        // Outside the client there is no local player to ask, so the model is kept.
        if (!FMLEnvironment.getDist().isClient()) {
            return RenderShape.MODEL;
        }
        // Only a local player on the owning team sees a bound block.
        return ClientOwnership.localOnTeam(state.getValue(OWNER)) ? RenderShape.MODEL : RenderShape.INVISIBLE;
    }

    /**
     * The shared collision rule:
     *
     * <ul>
     *   <li>not {@link #BOUND} → solid for everyone;</li>
     *   <li>an entity collision context without an entity → solid;</li>
     *   <li>an entity collision context whose entity is an owner-team player → solid, any other
     *       entity → passes through.</li>
     * </ul>
     *
     * Any other kind of context is treated as solid.
     */
    private static boolean solidFor(final BlockState state, final CollisionContext context) {
        if (!state.getValue(BOUND)) {
            return true;
        }
        if (context instanceof final EntityCollisionContext ctx) {
            final Entity entity = ctx.getEntity();
            // A context that carries no entity is treated as solid, so only a known non-owner
            // passes through.
            return entity == null || ownedBy(entity, state.getValue(OWNER));
        }
        return true;
    }

    /** {@code true} iff {@code entity} is a player whose team is the block's owner. */
    public static boolean ownedBy(final Entity entity, final TeamColor owner) {
        if (!(entity instanceof Player player)) {
            return false;
        }
        final Level level = player.level();
        // The client has no server team data, so the client's copy is used. Local movement
        // prediction then follows the same owner rule.
        if (level.isClientSide()) {
            return ClientOwnership.onTeam(player.getUUID(), owner);
        }
        final MinecraftServer server = level.getServer();
        // Without a server, nobody counts as an owner, and every entity passes through.
        return server != null
                && TeamData.get(server).teamOf(player.getUUID())
                .filter(team -> team.color() == owner).isPresent();
    }

    /** Client-side ownership lookups, kept on their own inner class. */
    private static final class ClientOwnership {
        static boolean onTeam(final UUID playerId, final TeamColor owner) {
            return ClientTeamState.teamOf(playerId)
                    .filter(team -> team.color() == owner).isPresent();
        }

        static boolean localOnTeam(final TeamColor owner) {
            final UUID id = ClientTeamState.localPlayerId();
            // With no known local player, a bound block renders invisible.
            return id != null && onTeam(id, owner);
        }
    }
}
