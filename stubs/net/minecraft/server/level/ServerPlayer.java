// Stand-in for Minecraft's ServerPlayer: a player in the level and its actions, in the order the game takes them.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerPlayer extends Player {
    private final ServerLevel level;

    public ServerPlayer(ServerLevel level, BlockPos position) {
        super(level, position);
        this.level = level;
        level.m_6907_().add(this);
    }

    /**
     * Right-click on a face of a block with the main hand: RightClickBlock first, then the block's use unless
     * denied, then, when that did not take the click, the held item's use unless denied.
     */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        BlockHitResult hit = new BlockHitResult(pos, face);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, hand, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        // Sneaking and the held item's onItemUseFirst, which Forge runs before the block's use,
        // are left out here.
        if (event.getUseBlock() != Event.Result.DENY) {
            BlockState state = level.m_8055_(pos);
            InteractionResult result = state.m_60734_().m_6227_(state, level, pos, this, hand, hit);
            if (result.consumesAction()) {
                return result;
            }
        }
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || event.getUseItem() == Event.Result.DENY) {
            return InteractionResult.PASS;
        }
        return stack.m_41720_().m_6225_(new UseOnContext(this, hand, hit));
    }

    public void interactOn(Entity target, InteractionHand hand) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
    }

    /** Breaks the block with its drops unless a BreakEvent listener cancels. */
    public boolean destroyBlock(BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), this))) {
            return false;
        }
        return level.m_46961_(pos, true);
    }
}
