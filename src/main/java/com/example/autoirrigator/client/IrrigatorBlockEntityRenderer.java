/*
 * Draws an irrigator's water as a block model whose height follows the fill ratio, for any block
 * entity that exposes IrrigatorAccess. Nothing is drawn when the tank is near empty.
 */
package com.example.autoirrigator.client;

import com.example.autoirrigator.block.IrrigatorAccess;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;

public class IrrigatorBlockEntityRenderer<T extends BlockEntity & IrrigatorAccess> implements BlockEntityRenderer<T> {
    public IrrigatorBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(T irrigator, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        float fill = irrigator.getWaterFillRatio();

        // Ratios up to 0.001 count as empty.
        if (fill <= 0.001F) {
            return;
        }

        // Draw a water block scaled to the tank's fill level
        poseStack.m_85836_();
        poseStack.m_85837_(0.04D, 0.03D, 0.04D);
        // Height is fill * 0.76 but never below 0.04: fill 0.5 gives 0.38, while fill 0.02 gives
        // 0.0152 and is raised to 0.04; the 0.04 offsets and 0.92 widths keep the sides inset.
        poseStack.m_85841_(0.92F, Math.max(0.04F, fill * 0.76F), 0.92F);
        Minecraft.m_91087_().m_91289_().m_110912_(Blocks.f_49990_.m_49966_(), poseStack, buffers, packedLight, packedOverlay);
        // Popping restores the pose pushed above so later rendering is not shifted or scaled.
        poseStack.m_85849_();
    }
}
