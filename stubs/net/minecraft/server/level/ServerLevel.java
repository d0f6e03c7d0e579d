// Stand-in for Minecraft's ServerLevel: day time, players, saved data and the block entity tick of one server level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel() { super(false); }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    public List<ServerPlayer> m_6907_() { return players; }

    public void setDayTime(long time) { dayTime = time; }

    /** Advances day time by one and ticks every block entity through its block's ticker. */
    @SuppressWarnings("unchecked")
    public void tick() {
        // Day time always advances here; Minecraft stops it while the doDaylightCycle rule is off.
        dayTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockState state = blockEntity.m_58900_();
            BlockEntityTicker<BlockEntity> ticker = ((EntityBlock) state.m_60734_())
                    .m_142354_(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
            if (ticker != null) {
                ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
            }
        }
    }

    /** Saves the world and loads it back: saved data by name, block entities through their save and load. */
    public void saveAndReload() {
        dataStorage.saveAndReload();
        blockEntities.replaceAll((pos, saved) -> {
            CompoundTag tag = saved.saveWithoutMetadata();
            BlockEntity loaded = ((EntityBlock) saved.m_58900_().m_60734_()).m_142194_(pos, saved.m_58900_());
            loaded.setLevel(this);
            loaded.m_142466_(tag);
            return loaded;
        });
    }
}
