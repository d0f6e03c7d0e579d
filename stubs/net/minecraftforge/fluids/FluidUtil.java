// Stand-in for Forge's FluidUtil: moves 1000 mB of water between a bucket in the hand and the fluid handler of the
// block entity at the position (water bucket in, empty bucket out); a creative player keeps the bucket.
package net.minecraftforge.fluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;

public final class FluidUtil {
    private static final int BUCKET_VOLUME = 1000;

    private FluidUtil() {}

    public static boolean interactWithFluidHandler(Player player, InteractionHand hand, Level level, BlockPos pos, Direction side) {
        BlockEntity blockEntity = level.m_7702_(pos);
        IFluidHandler handler = blockEntity == null ? null
                : blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, side).orElse(null);
        if (handler == null) {
            return false;
        }
        ItemStack held = player.m_21120_(hand);
        ItemStack result;
        // Only water buckets and empty buckets are handled, and no sound plays. Forge's version
        // works with any fluid-holding item and any fluid, and plays the fill or empty sound.
        if (held.m_150930_(Items.WATER_BUCKET)) {
            FluidStack water = new FluidStack(Fluids.f_76193_, BUCKET_VOLUME);
            if (handler.fill(water, FluidAction.SIMULATE) != BUCKET_VOLUME) {
                return false;
            }
            handler.fill(water, FluidAction.EXECUTE);
            result = new ItemStack(Items.f_42446_);
        } else if (held.m_150930_(Items.f_42446_)) {
            FluidStack taken = handler.drain(BUCKET_VOLUME, FluidAction.SIMULATE);
            if (taken.getFluid() != Fluids.f_76193_ || taken.getAmount() != BUCKET_VOLUME) {
                return false;
            }
            handler.drain(BUCKET_VOLUME, FluidAction.EXECUTE);
            result = new ItemStack(Items.WATER_BUCKET);
        } else {
            return false;
        }
        if (!player.m_150110_().f_35937_) {
            player.setItemInHand(hand, result);
        }
        return true;
    }
}
