// Stand-in for Minecraft's Entity: a level and a block position; spawned items land in the level's drops.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final BlockPos position;

    public Entity(Level level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public Level level() { return level; }

    public BlockPos m_20183_() { return position; }

    /**
     * An empty stack is still dropped here; Minecraft drops nothing for it.
     */
    public void m_5552_(ItemStack stack, float yOffset) { level.drops.add(new Level.Drop(position, stack)); }
}
