/*
 * Keeps a water tank for an irrigator and, on the server every 20 ticks, raises the farmland in a
 * square below it to full moisture. Each such operation charges water from the tank unless rain
 * falls on the irrigator, and marks the layer above the farmland as watered, and also fertilized
 * while mineral charges last. The tank consults ThirstCompat: refused water fills nothing and, on
 * a real fill, destroys the plants and farmland in the same square. The saved tank and charge
 * count double as the client sync data.
 */
package com.example.autoirrigator.block;

import com.example.autoirrigator.compat.ThirstCompat;
import com.example.autoirrigator.growth.CropGrowthManager;
import com.example.autoirrigator.registry.ModBlockEntities;
import com.example.autoirrigator.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IrrigatorBlockEntity extends BlockEntity implements IrrigatorAccess {
    public static final int BASE_CAPACITY = 8000;
    public static final int COPPER_CAPACITY = 32000;
    /**
     * Base cost per operation; waterCostForBiome raises it to 50 or 75 in warmer biomes.
     */
    private static final int WATER_PER_OPERATION = 25;

    private final int capacity;
    /**
     * Half the side of the square: the loops run from -halfRange to halfRange - 1, so 8 covers 16
     * by 16 columns.
     */
    private final int halfRange;
    private static final int OPERATION_INTERVAL = 20;

    private FluidTank tank;
    /**
     * The supplier reads the field when resolved, so callers get the tank assigned in the
     * constructor; invalidateCaps invalidates this optional.
     */
    private LazyOptional<IFluidHandler> fluidHandler = LazyOptional.of(() -> tank);
    /**
     * Counts server ticks up to OPERATION_INTERVAL, then resets to 0.
     */
    private int tickCounter;
    /**
     * Kept between 0 and 64 by addMineralFertilizer and load; one charge is spent per operation
     * that irrigates something.
     */
    private int mineralFertilizerCharges;

    public IrrigatorBlockEntity(BlockPos pos, BlockState state) {
        // Copper irrigator blocks get capacity 32000 and halfRange 16 (a 32 by 32 square); any
        // other block gets 8000 and 8.
        this(pos, state, ModBlockEntities.IRRIGATOR.get(), state.m_60734_() == ModBlocks.COPPER_IRRIGATOR.get() ? COPPER_CAPACITY : BASE_CAPACITY, state.m_60734_() == ModBlocks.COPPER_IRRIGATOR.get() ? 16 : 8);
    }

    protected IrrigatorBlockEntity(BlockPos pos, BlockState state, BlockEntityType<?> type, int capacity, int halfRange) {
        super(type, pos, state);
        this.capacity = capacity;
        this.halfRange = halfRange;
        // The validator accepts only water that ThirstCompat allows, so other fluids are turned
        // away by super.fill.
        this.tank = new FluidTank(capacity, stack -> stack.getFluid() == Fluids.f_76193_ && ThirstCompat.isAllowed(stack)) {
            @Override
            public int fill(FluidStack resource, FluidAction action) {
                // Dirty water is refused and ruins the surrounding field
                if (resource.getFluid() == Fluids.f_76193_ && !ThirstCompat.isAllowed(resource)) {
                    // A simulated fill only reports 0; crops are destroyed only when the fill is
                    // executed.
                    if (action.execute()) {
                        killCropsInArea();
                    }
                    return 0;
                }

                return super.fill(resource, action);
            }

            @Override
            protected void onContentsChanged() {
                m_6596_();
                // On the server a block update with flag 3 lets clients receive the new amount
                // through the data packet below.
                if (f_58857_ != null && !f_58857_.f_46443_) {
                    f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
                }
            }
        };
    }

    public static void tick(Level level, BlockPos pos, BlockState state, IrrigatorBlockEntity be) {
        if (level.f_46443_) {
            return;
        }

        be.tickCounter++;
        // Example: the counter reaches 20 on the 20th call, resets and the operation runs; the
        // other 19 calls return here.
        if (be.tickCounter < OPERATION_INTERVAL) {
            return;
        }
        be.tickCounter = 0;

        // Rain falling on the irrigator supplies the water for free
        boolean rainWater = level.m_46758_(pos.m_7494_()) && level.m_45527_(pos.m_7494_());
        // Read before the loop so the care step and the charge spent later agree.
        boolean mineralFertilizer = be.mineralFertilizerCharges > 0;
        int waterCost = waterCostForBiome(level, pos);

        // Without rain the tank must hold the full biome cost; for example 40 in a cost-50 biome
        // skips the whole operation.
        if (!rainWater && be.tank.getFluidAmount() < waterCost) {
            return;
        }

        int irrigated = 0;

        for (int dx = -be.halfRange; dx < be.halfRange; dx++) {
            for (int dz = -be.halfRange; dz < be.halfRange; dz++) {
                // Farmland sits one block below the irrigator's own level.
                BlockPos target = pos.m_7918_(dx, -1, dz);
                BlockState targetState = level.m_8055_(target);

                // Farmland already at moisture 7 is left alone and does not count toward
                // irrigated.
                if (targetState.m_60734_() == Blocks.f_50093_
                        && targetState.m_61143_(FarmBlock.f_53243_) < 7) {
                    level.m_7731_(target, targetState.m_61124_(FarmBlock.f_53243_, 7), 3);
                    irrigated++;
                }
            }
        }

        // Water and a fertilizer charge are spent only if at least one farmland block changed;
        // crop care is skipped otherwise, even in rain.
        if (irrigated > 0) {
            if (!rainWater) {
                be.tank.drain(waterCost, IFluidHandler.FluidAction.EXECUTE);
            }
            // The cast holds because client levels returned at the top of tick.
            be.applyCropCare((ServerLevel) level, pos, mineralFertilizer);
            if (mineralFertilizer) {
                be.mineralFertilizerCharges--;
            }
            be.m_6596_();
        }
    }

    /**
     * Marks every column of the square at the irrigator's own height, the layer above the
     * farmland, with no check here of what block is there.
     */
    private void applyCropCare(ServerLevel level, BlockPos pos, boolean mineralFertilizer) {
        for (int dx = -halfRange; dx < halfRange; dx++) {
            for (int dz = -halfRange; dz < halfRange; dz++) {
                BlockPos cropPos = pos.m_7918_(dx, 0, dz);
                CropGrowthManager.markWatered(level, cropPos);
                if (mineralFertilizer) {
                    CropGrowthManager.markFertilized(level, cropPos, 2);
                }
            }
        }
    }

    /**
     * Reads the biome temperature at the irrigator: 1.5 or above costs 75, 1.0 up to 1.5 costs 50,
     * lower costs 25; for example 1.2 gives 50.
     */
    private static int waterCostForBiome(Level level, BlockPos pos) {
        float temperature = level.m_204166_(pos).m_203334_().m_47554_();
        if (temperature >= 1.5F) {
            return 75;
        }
        if (temperature >= 1.0F) {
            return 50;
        }
        return WATER_PER_OPERATION;
    }

    /**
     * Called from the tank's fill override when refused water is actually filled.
     */
    private void killCropsInArea() {
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }

        for (int dx = -halfRange; dx < halfRange; dx++) {
            for (int dz = -halfRange; dz < halfRange; dz++) {
                BlockPos target = f_58858_.m_7918_(dx, -1, dz);
                BlockState targetState = f_58857_.m_8055_(target);
                BlockState plantState = f_58857_.m_8055_(target.m_7494_());

                // A plant above the farmland in either tag is removed with its drops disabled.
                if (plantState.m_204336_(BlockTags.f_13073_) || plantState.m_204336_(BlockTags.f_13041_)) {
                    f_58857_.m_46961_(target.m_7494_(), false);
                }
                // Only farmland is replaced; other ground is untouched.
                if (targetState.m_60734_() == Blocks.f_50093_) {
                    f_58857_.m_7731_(target, Blocks.f_50493_.m_49966_(), 3);
                }
            }
        }

        // One level event at the irrigator, keyed to the farmland state's id, covers the whole
        // square.
        f_58857_.m_46796_(2001, f_58858_, Block.m_49956_(Blocks.f_50093_.m_49966_()));
        m_6596_();
    }

    public Component getStatus() {
        // Size is reported as halfRange * 2 on both axes, for example 16 by 16 for halfRange 8.
        return Component.m_237110_("message.autoirrigator.status", tank.getFluidAmount(), capacity, halfRange * 2, halfRange * 2, mineralFertilizerCharges);
    }

    public boolean addMineralFertilizer(int amount) {
        // At 64 charges this returns false; otherwise the sum is capped, so 60 + 10 stores 64 and
        // still returns true.
        if (amount <= 0 || mineralFertilizerCharges >= 64) {
            return false;
        }

        mineralFertilizerCharges = Math.min(64, mineralFertilizerCharges + amount);
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
        return true;
    }

    public int getMineralFertilizerCharges() {
        return mineralFertilizerCharges;
    }

    public FluidTank getFluidHandler() {
        return tank;
    }

    public float getWaterFillRatio() {
        // Example: 4000 in an 8000 tank gives 0.5, the value the renderer scales by.
        return (float) tank.getFluidAmount() / capacity;
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        if (capability == ForgeCapabilities.FLUID_HANDLER) {
            // The same handler serves every side.
            return fluidHandler.cast();
        }
        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        fluidHandler.invalidate();
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag is the full saved data, so clients receive both the tank and the charges.
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet carries the update tag; onDataPacket loads it through the same load method.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        m_142466_(packet.m_131708_());
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Tank", tank.writeToNBT(new CompoundTag()));
        tag.m_128405_("MineralFertilizerCharges", mineralFertilizerCharges);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Without a Tank entry the current contents stay.
        if (tag.m_128441_("Tank")) {
            tank.readFromNBT(tag.m_128469_("Tank"));
        }
        // A missing key reads as 0, and stored values outside 0 to 64 are clamped.
        mineralFertilizerCharges = Math.max(0, Math.min(64, tag.m_128451_("MineralFertilizerCharges")));
    }
}
