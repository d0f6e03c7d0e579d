// Stand-in for Minecraft's Block: its states, tags, drops, and the click and drop hooks the mod uses.
package net.minecraft.world.level.block;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public class Block extends BlockBehaviour {
    final Set<TagKey<Block>> tags = new HashSet<>();
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
    }

    /** The state properties of this block; each starts at its lowest value. */
    protected List<Property<?>> stateProperties() { return List.of(); }

    /** What breaking this state drops. */
    protected List<ItemStack> drops(BlockState state) { return List.of(); }

    public boolean hasTag(TagKey<Block> tag) { return tags.contains(tag); }

    public final BlockState m_49966_() {
        if (defaultState == null) {
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
            for (Property<?> property : stateProperties()) {
                values.put(property, lowest(property));
            }
            defaultState = new BlockState(this, values);
        }
        return defaultState;
    }

    private static <T extends Comparable<T>> T lowest(Property<T> property) {
        return Collections.min(property.m_6908_());
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    /**
     * Returns the state's hash code, unlike Minecraft, which returns the state's index in the
     * block state id map.
     */
    public static int m_49956_(BlockState state) { return state.hashCode(); }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        level.drops.add(new Level.Drop(pos, stack));
    }

    /**
     * Drops on any level, straight from drops(), unlike Minecraft, which drops only on a server
     * level and rolls the block's loot table.
     */
    public static void m_49881_(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        state.m_60734_().drops(state).forEach(stack -> m_49840_(level, pos, stack));
    }
}
