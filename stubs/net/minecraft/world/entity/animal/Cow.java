// Stand-in for Minecraft's Cow: adult or baby.
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Cow extends Entity {
    private final boolean baby;

    public Cow(Level level, BlockPos position, boolean baby) {
        super(level, position);
        this.baby = baby;
    }

    public boolean m_6162_() { return baby; }
}
