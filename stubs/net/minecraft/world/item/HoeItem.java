// Stand-in for Minecraft's HoeItem: tills dirt, grass block and dirt path with air above into farmland.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class HoeItem extends Item {
    public HoeItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        boolean tillable = state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50546_);
        // The face is not checked; Minecraft's hoe ignores clicks on a block's bottom face.
        if (!tillable || !level.m_8055_(pos.m_7494_()).m_60795_()) {
            return InteractionResult.PASS;
        }
        level.m_7731_(pos, Blocks.f_50093_.m_49966_(), 11);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
