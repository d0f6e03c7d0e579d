// Stand-in for Minecraft's Player: abilities and the action-bar messages it was shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final List<Component> actionBar = new ArrayList<>();
    private final Abilities abilities = new Abilities();

    public Player(Level level, BlockPos position) { super(level, position); }

    public Abilities m_150110_() { return abilities; }

    /** Chat messages are not kept by the stand-in. */
    public void m_5661_(Component message, boolean onActionBar) {
        if (onActionBar) {
            actionBar.add(message);
        }
    }
}
