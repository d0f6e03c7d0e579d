// Stand-in for the integrated client in the same process: its copies of block entities, the block entity
// renderers registered by mods, its block renderer, and its work queue (run at once on this thread).
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public static Minecraft m_91087_() { return INSTANCE; }

    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    public void execute(Runnable work) { work.run(); }

    public BlockEntity blockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** A block entity reaches the client: its copy is made from the update tag (none when null). */
    public void loadBlockEntity(BlockPos pos, BlockEntity server) {
        if (server == null) {
            blockEntities.remove(pos);
            return;
        }
        BlockEntity copy = server.getType().m_155264_(pos, server.m_58900_());
        copy.handleUpdateTag(server.m_5995_());
        blockEntities.put(pos, copy);
    }

    /** sendBlockUpdated: the server block entity's update packet, if it has one, reaches the client's copy. */
    public void updateBlockEntity(BlockPos pos, BlockEntity server) {
        BlockEntity copy = blockEntities.get(pos);
        if (copy != null && server != null && server.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            copy.onDataPacket(null, packet);
        }
    }

    public <T extends BlockEntity> void addRenderer(BlockEntityType<? extends T> type, BlockEntityRenderer<T> renderer) {
        renderers.put(type, renderer);
    }

    /** Draws the client's copy at the position with the renderer registered for its type, if any. */
    @SuppressWarnings("unchecked")
    public void renderBlockEntity(BlockPos pos) {
        BlockEntity copy = blockEntities.get(pos);
        BlockEntityRenderer<BlockEntity> renderer = (BlockEntityRenderer<BlockEntity>) renderers.get(copy.getType());
        if (renderer != null) {
            // Buffers are null here, unlike the game, which passes a buffer source.
            renderer.m_6922_(copy, 0.0F, new PoseStack(), null, 0xF000F0, 0);
        }
    }
}
