// Stand-in for Minecraft's FarmBlock: farmland with its moisture 0..7.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class FarmBlock extends Block {
    public static final IntegerProperty f_53243_ = IntegerProperty.create("moisture", 0, 7);

    public FarmBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    protected List<Property<?>> stateProperties() { return List.of(f_53243_); }
}
