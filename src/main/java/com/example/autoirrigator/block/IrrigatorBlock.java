/*
 * Defines the plain irrigator block, a BaseEntityBlock that creates an IrrigatorBlockEntity and
 * supplies a ticker only when f_46443_ is false. Clicks are handled in the same order as on the
 * kinetic block. A fertilizer item adds one charge through IrrigatorAccess, an empty hand on the
 * server shows the status, and any other click goes to the block entity's fluid handler via
 * FluidUtil.
 */
package com.example.autoirrigator.block;

import com.example.autoirrigator.registry.ModBlockEntities;
import com.example.autoirrigator.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fluids.FluidUtil;

public class IrrigatorBlock extends BaseEntityBlock implements EntityBlock {
    public IrrigatorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return ModBlockEntities.IRRIGATOR.get().m_155264_(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // m_152132_ receives the requested type and the IRRIGATOR type, and the lambda forwards
        // each tick to the static IrrigatorBlockEntity.tick.
        return level.f_46443_ ? null : m_152132_(type, ModBlockEntities.IRRIGATOR.get(), (tickerLevel, pos, tickerState, be) -> IrrigatorBlockEntity.tick(tickerLevel, pos, tickerState, be));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (player.m_21120_(hand).m_150930_(ModItems.FERTILIZER.get())) {
            BlockEntity be = level.m_7702_(pos);
            // When 64 charges are already stored, addMineralFertilizer returns false, so the item
            // stays and the click continues to the checks below.
            if (be instanceof IrrigatorAccess access && access.addMineralFertilizer(1)) {
                if (!level.f_46443_ && !player.m_150110_().f_35937_) {
                    // Only the server shrinks the stack, and only when the player's f_35937_
                    // ability flag is false.
                    player.m_21120_(hand).m_41774_(1);
                }
                if (!level.f_46443_) {
                    player.m_5661_(Component.m_237110_("message.autoirrigator.fertilizer_added", access.getMineralFertilizerCharges()), true);
                }
                // The result is derived from f_46443_, so the client and the server return
                // different values for the same successful click.
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }
        if (!level.f_46443_ && player.m_21120_(hand).m_41619_()) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof IrrigatorAccess access) {
                player.m_5661_(access.getStatus(), true);
                // CONSUME ends the server-side click once the status message has been sent.
                return InteractionResult.CONSUME;
            }
        }
        // Any remaining item, such as a bucket, is tried against the block entity's fluid
        // capability on the clicked face; if nothing is transferred, the click returns PASS.
        boolean filled = FluidUtil.interactWithFluidHandler(player, hand, level, pos, hit.m_82434_());
        return filled ? InteractionResult.m_19078_(level.f_46443_) : InteractionResult.PASS;
    }
}
