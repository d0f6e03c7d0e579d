// Stand-in for Minecraft's Level: block states (air where nothing is set) and block entities by position, rain,
// sky access, one biome, day time and the drops that land in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelReader {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = new RandomSource();
    /** Item stacks dropped into the level, where they landed. */
    public final List<Drop> drops = new ArrayList<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    protected long dayTime;
    private boolean raining;
    private Biome biome = new Biome(0.8F);

    public record Drop(BlockPos pos, ItemStack stack) {}

    protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

    public void setRaining(boolean raining) { this.raining = raining; }

    public void setBiomeTemperature(float temperature) { biome = new Biome(temperature); }

    public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    /** Sets the state; a new block replaces the block entity, and flag 2 tells the client. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.m_60795_()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        if (old.m_60734_() != state.m_60734_()) {
            BlockEntity removed = blockEntities.remove(pos);
            if (removed != null) {
                removed.invalidateCaps();
            }
            BlockEntity created = null;
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                created = entityBlock.m_142194_(pos, state);
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
            Minecraft.m_91087_().loadBlockEntity(pos, created);
        }
        if ((flags & 2) != 0) {
            m_7260_(pos, old, state, flags);
        }
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Always sets air and ignores isMoving, unlike Minecraft, which sets the block of the fluid
     * left at the position, such as water where the block was waterlogged.
     */
    public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Blocks.AIR.m_49966_(), 3); }

    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        if (dropBlock) {
            Block.m_49881_(state, this, pos, m_7702_(pos), null, ItemStack.f_41583_);
        }
        return m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    /** Particles and sounds are not part of the stand-in. */
    public void m_46796_(int type, BlockPos pos, int data) {
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        Minecraft.m_91087_().updateBlockEntity(pos, m_7702_(pos));
    }

    /**
     * Ignores the biome, unlike Minecraft, which also needs the biome at the position to give rain
     * rather than snow or nothing.
     */
    public boolean m_46758_(BlockPos pos) { return raining && m_45527_(pos); }

    /** Open sky: nothing but air from the position up to the build limit. */
    public boolean m_45527_(BlockPos pos) {
        for (int y = pos.m_123342_(); y < m_151558_(); y++) {
            if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) {
                return false;
            }
        }
        return true;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        Biome current = biome;
        return () -> current;
    }

    public long m_46468_() { return dayTime; }

    /**
     * Fixed here, unlike Minecraft, which takes the lowest and highest build heights from the
     * dimension type.
     */
    public int m_141937_() { return -64; }

    public int m_151558_() { return 320; }
}
