// Stand-in for Minecraft's BlockTags: the crops and flowers tags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13073_ = new TagKey<>(new ResourceLocation("crops"));
    public static final TagKey<Block> f_13041_ = new TagKey<>(new ResourceLocation("flowers"));

    private BlockTags() {}
}
