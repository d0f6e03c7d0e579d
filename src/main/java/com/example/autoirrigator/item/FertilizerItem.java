/*
 * Applies fertilizer or manure to farmland when the item is used on a block. On the server it
 * finds farmland at the clicked block or the block below it, then walks a square of positions
 * around that farmland. Each farmland block is brought up to the value 7 for its FarmBlock
 * property f_53243_. Any crop above it that has a growth rule is marked fertilized for
 * growthPasses. Soil data is then either charged a cost or restored. The stack shrinks only when
 * at least one of these steps changed something.
 */
package com.example.autoirrigator.item;

import com.example.autoirrigator.growth.CropGrowthManager;
import com.example.autoirrigator.growth.SoilData;
import com.example.autoirrigator.growth.SoilRules;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;

public class FertilizerItem extends Item {
    private final int radius;
    private final int growthPasses;
    /**
     * When true, the item never charges soil cost for crops and instead adds soilRestore to each
     * farmland block's soil value.
     */
    private final boolean restoresSoil;
    private final int soilRestore;

    public FertilizerItem(Properties properties, int radius, int growthPasses) {
        this(properties, radius, growthPasses, false, 0);
    }

    public FertilizerItem(Properties properties, int radius, int growthPasses,
                          boolean restoresSoil, int soilRestore) {
        super(properties);
        this.radius = radius;
        this.growthPasses = growthPasses;
        this.restoresSoil = restoresSoil;
        // A negative restore amount is clamped to 0, which makes m_6225_ skip its restore step
        // entirely.
        this.soilRestore = Math.max(0, soilRestore);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // On a client level nothing is changed and SUCCESS is returned, so all real work happens
        // on the server.
        if (!(context.m_43725_() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }
        BlockPos clicked = context.m_8083_();
        // Clicking a crop targets the farmland beneath it.
        BlockPos centerSoil = level.m_8055_(clicked).m_60713_(Blocks.f_50093_)
                ? clicked : clicked.m_7495_();
        // Neither the clicked block nor the one below it is farmland, so the use is passed on and
        // the stack is kept.
        if (!level.m_8055_(centerSoil).m_60713_(Blocks.f_50093_)) {
            return InteractionResult.PASS;
        }
        SoilData soilData = SoilData.get(level);
        boolean changed = false;
        for (int dx = -radius; dx <= radius - 1; dx++) {
            for (int dz = -radius; dz <= radius - 1; dz++) {
                BlockPos soilPos = centerSoil.m_7918_(dx, 0, dz);
                BlockState soil = level.m_8055_(soilPos);
                if (!soil.m_60713_(Blocks.f_50093_)) {
                    continue;
                }
                // Only values below 7 are rewritten, so farmland already at 7 does not count as a
                // change; flag 3 updates neighbours and sends the new state to clients.
                if (soil.m_61143_(FarmBlock.f_53243_) < 7) {
                    level.m_7731_(soilPos,
                            soil.m_61124_(FarmBlock.f_53243_, 7), 3);
                    changed = true;
                }
                BlockPos cropPos = soilPos.m_7494_();
                BlockState crop = level.m_8055_(cropPos);
                // Only crops with a growth rule count. Non-restoring items subtract
                // fertilizerCost(growthPasses) from the soil under each such crop, so the rich
                // fertilizer with 3 passes charges fertilizerCost(3) per crop.
                if (CropGrowthManager.hasRule(crop)) {
                    CropGrowthManager.markFertilized(level, cropPos, growthPasses);
                    if (!restoresSoil) {
                        soilData.change(level, soilPos, -SoilRules.fertilizerCost(growthPasses));
                    }
                    changed = true;
                }
                // restore returns the new value, and changed is set only if it actually rose, so
                // soil that cannot go higher does not by itself use up manure.
                if (restoresSoil && soilRestore > 0) {
                    int before = soilData.get(soilPos);
                    int after = soilData.restore(level, soilPos, soilRestore);
                    if (after > before) changed = true;
                }
            }
        }
        // The stack shrinks by one per successful use, whatever the area size. It does not shrink
        // for a player in creative mode, or when there is no player.
        if (changed && context.m_43723_() != null
                && !context.m_43723_().m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        // CONSUME when anything changed; otherwise PASS, so other interactions on the block can
        // still run.
        return changed ? InteractionResult.CONSUME : InteractionResult.PASS;
    }
}
