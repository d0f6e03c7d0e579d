// Stand-in for Minecraft's Blocks: the vanilla blocks the mod's rules name and the runs need.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public final class Blocks {
    public static final Block AIR = register("air", new Block(properties()));
    public static final Block f_49990_ = register("water", new Block(properties()));
    public static final Block f_50093_ = register("farmland", new FarmBlock(properties()));
    public static final Block f_50493_ = register("dirt", new Block(properties()));
    public static final Block f_50440_ = register("grass_block", new Block(properties()));
    public static final Block f_50546_ = register("dirt_path", new Block(properties()));
    /**
     * Ripe wheat drops exactly one wheat and one seed here, unlike Minecraft, whose loot table
     * gives a random number of seeds.
     */
    public static final CropBlock WHEAT = register("wheat", new CropBlock(properties(), IntegerProperty.create("age", 0, 7),
            state -> state.m_61143_(Blocks.WHEAT.age()) == 7
                    ? List.of(new ItemStack(Items.WHEAT), new ItemStack(Items.WHEAT_SEEDS))
                    : List.of(new ItemStack(Items.WHEAT_SEEDS))), BlockTags.f_13073_);
    /**
     * A CropBlock here with exactly age minus one berries, unlike Minecraft, whose bush is its own
     * block class with a random berry count.
     */
    public static final CropBlock SWEET_BERRY_BUSH = register("sweet_berry_bush",
            new CropBlock(properties(), IntegerProperty.create("age", 0, 3), state -> {
                int age = state.m_61143_(Blocks.SWEET_BERRY_BUSH.age());
                return age < 2 ? List.of() : List.of(new ItemStack(Items.f_42780_, age - 1));
            }));
    public static final Block DANDELION = register("dandelion", new FlowerBlock(properties()), BlockTags.f_13041_);

    private Blocks() {}

    private static BlockBehaviour.Properties properties() { return BlockBehaviour.Properties.m_284310_(); }

    @SafeVarargs
    private static <B extends Block> B register(String id, B block, TagKey<Block>... tags) {
        BuiltInRegistries.f_256975_.register(new ResourceLocation(id), block);
        block.tags.addAll(List.of(tags));
        return block;
    }
}
