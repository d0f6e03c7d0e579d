// Stand-in for Minecraft's crop blocks (wheat, sweet berry bush): an age, drops by age, and a random tick that
// grows one age between CropGrowEvent.Pre and CropGrowEvent.Post.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class CropBlock extends Block {
    private final IntegerProperty age;
    private final Function<BlockState, List<ItemStack>> drops;

    public CropBlock(BlockBehaviour.Properties properties, IntegerProperty age, Function<BlockState, List<ItemStack>> drops) {
        super(properties);
        this.age = age;
        this.drops = drops;
    }

    public IntegerProperty age() { return age; }

    @Override
    protected List<Property<?>> stateProperties() { return List.of(age); }

    @Override
    protected List<ItemStack> drops(BlockState state) { return drops.apply(state); }

    /**
     * Grows one age on every call and ignores what handlers do with Pre, unlike Minecraft, which
     * needs light, rolls a chance and skips growth when Pre denies it.
     */
    public void randomTick(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        int next = state.m_61143_(age) + 1;
        if (!age.m_6908_().contains(next)) {
            return;
        }
        MinecraftForge.EVENT_BUS.post(new BlockEvent.CropGrowEvent.Pre(level, pos, state));
        level.m_7731_(pos, state.m_61124_(age, next), 2);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.CropGrowEvent.Post(level, pos, state, level.m_8055_(pos)));
    }
}
