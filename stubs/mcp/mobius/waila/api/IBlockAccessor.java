// Stand-in for WTHIT's IBlockAccessor: the looked-at block.
package mcp.mobius.waila.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface IBlockAccessor {
    Level getWorld();

    BlockPos getPosition();

    BlockState getBlockState();
}
