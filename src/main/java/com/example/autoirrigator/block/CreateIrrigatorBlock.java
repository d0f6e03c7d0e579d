/*
 * Defines a kinetic block from the Create library that owns a CreateIrrigatorBlockEntity and
 * routes player clicks to it. Its ticker exists only when the level's f_46443_ flag is false, and
 * it hands each tick to the static CreateIrrigatorBlockEntity.tick, where the watering happens.
 * Clicks are tried in a fixed order. A fertilizer item adds a charge, an empty hand shows the
 * status on the server, and any other click is offered to the block entity's fluid handler through
 * Forge's FluidUtil.
 */
package com.example.autoirrigator.block;

import com.example.autoirrigator.registry.ModBlockEntities;
import com.example.autoirrigator.registry.ModItems;
import com.simibubi.create.content.kinetics.base.KineticBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fluids.FluidUtil;

public class CreateIrrigatorBlock extends KineticBlock implements EntityBlock {
    public CreateIrrigatorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return ModBlockEntities.CREATE_IRRIGATOR.get().m_155264_(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null for any other type keeps the cast in the lambda below from ever meeting a
        // different block entity class.
        if (level.f_46443_ || type != ModBlockEntities.CREATE_IRRIGATOR.get()) return null;
        return (tickerLevel, pos, tickerState, be) -> CreateIrrigatorBlockEntity.tick(tickerLevel, pos, tickerState, (CreateIrrigatorBlockEntity) be);
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return true;
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return Direction.Axis.Y;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (player.m_21120_(hand).m_150930_(ModItems.FERTILIZER.get())) {
            BlockEntity be = level.m_7702_(pos);
            // addMineralFertilizer returns false once 64 charges are stored. The item is then not
            // used up, and the click falls through to the later checks.
            if (be instanceof IrrigatorAccess access && access.addMineralFertilizer(1)) {
                // The stack shrinks only on the server and only when the player's f_35937_ ability
                // flag is false.
                if (!level.f_46443_ && !player.m_150110_().f_35937_) {
                    player.m_21120_(hand).m_41774_(1);
                }
                if (!level.f_46443_) {
                    player.m_5661_(Component.m_237110_("message.autoirrigator.fertilizer_added", access.getMineralFertilizerCharges()), true);
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }
        // The empty-hand status is sent only on the server, and CONSUME ends the click there.
        if (!level.f_46443_ && player.m_21120_(hand).m_41619_()) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof IrrigatorAccess access) {
                player.m_5661_(access.getStatus(), true);
                return InteractionResult.CONSUME;
            }
        }
        // Buckets and other containers reach the tank through the block entity's FLUID_HANDLER
        // capability, with the clicked face from the hit result passed as the side.
        boolean filled = FluidUtil.interactWithFluidHandler(player, hand, level, pos, hit.m_82434_());
        return filled ? InteractionResult.m_19078_(level.f_46443_) : InteractionResult.PASS;
    }
}
