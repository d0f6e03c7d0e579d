// Stand-in for Minecraft's BlockItem: places its block against the clicked face and posts EntityPlaceEvent.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // Places only into air beside the clicked face; Minecraft places into the clicked block
        // itself when it is replaceable, such as tall grass.
        BlockPos pos = context.m_8083_().relative(context.getClickedFace());
        if (!level.m_8055_(pos).m_60795_()) {
            return InteractionResult.PASS;
        }
        BlockState state = block.m_49966_();
        level.m_7731_(pos, state, 3);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state))) {
            level.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
            return InteractionResult.PASS;
        }
        if (!context.m_43723_().m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
