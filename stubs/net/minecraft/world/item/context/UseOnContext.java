// Stand-in for Minecraft's UseOnContext: a player using the item in a hand on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hit;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
    }

    /**
     * Reads the stack in the hand on each call, unlike Minecraft, which keeps the stack taken when
     * the context was made.
     */
    public ItemStack m_43722_() { return player.m_21120_(hand); }

    public Player m_43723_() { return player; }

    public Level m_43725_() { return player.level(); }

    public BlockPos m_8083_() { return hit.m_82425_(); }

    public Direction getClickedFace() { return hit.m_82434_(); }
}
