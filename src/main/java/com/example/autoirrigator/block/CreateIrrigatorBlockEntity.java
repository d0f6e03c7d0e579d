/*
 * Runs the kinetic irrigator. While it turns and is not overstressed, it waits 20 ticks and then
 * raises every farmland in a square one layer below it to f_53243_ value 7. If any block changed,
 * it pays water and a fertilizer charge and calls CropGrowthManager for the same square at its own
 * height. The tank holds only water that ThirstCompat allows, and a real fill with disallowed
 * water calls killCropsInArea instead. The tank contents and charges go through write/read for
 * saving and through the update tag and packet methods for client sync, and the same tank backs
 * the Forge fluid capability.
 */
package com.example.autoirrigator.block;

import com.example.autoirrigator.compat.ThirstCompat;
import com.example.autoirrigator.growth.CropGrowthManager;
import com.example.autoirrigator.registry.ModBlockEntities;
import com.example.autoirrigator.registry.ModBlocks;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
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

public class CreateIrrigatorBlockEntity extends KineticBlockEntity implements IrrigatorAccess{
    /**
     * The copper variant gets four times the tank and four times the stress; the constructor picks
     * the variant per block.
     */
    public static final int BASE_CAPACITY = 8000;
    public static final int COPPER_CAPACITY = 32000;
    public static final float BASE_STRESS = 16.0F;
    public static final float COPPER_STRESS = 64.0F;

    private static final int WATER_PER_OPERATION = 25;
    private final int capacity;
    private final int halfRange;
    private final float stressImpact;
    private static final int OPERATION_INTERVAL = 20;

    private FluidTank tank;
    /**
     * The supplier reads the tank field when the capability is resolved, so callers get the tank
     * built in the constructor.
     */
    private LazyOptional<IFluidHandler> fluidHandler = LazyOptional.of(() -> tank);
    /**
     * Counts qualifying ticks toward OPERATION_INTERVAL. It is not written by write, so a reloaded
     * entity starts again from zero.
     */
    private int tickCounter;
    /**
     * Kept between 0 and 64; each operation that irrigates at least one block spends one charge.
     */
    private int mineralFertilizerCharges;


    public CreateIrrigatorBlockEntity(BlockPos pos, BlockState state) {
        this(pos, state, ModBlockEntities.CREATE_IRRIGATOR.get());
    }


    private CreateIrrigatorBlockEntity(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(type, pos, state);
        // The variant is chosen by comparing the block in the state with COPPER_IRRIGATOR.
        boolean copper = state.m_60734_() == ModBlocks.COPPER_IRRIGATOR.get();
        this.capacity = copper ? COPPER_CAPACITY : BASE_CAPACITY;
        // A halfRange of 8 runs x and z from -8 to 7, a 16 by 16 square of 256 columns; a
        // halfRange of 16 gives 32 by 32.
        this.halfRange = copper ? 16 : 8;
        this.stressImpact = copper ? COPPER_STRESS : BASE_STRESS;
        this.tank = new FluidTank(this.capacity, stack -> stack.getFluid() == Fluids.f_76193_ && ThirstCompat.isAllowed(stack)) {
            @Override
            public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
                // Water rejected by the thirst compat is not stored; it ruins the surrounding crops instead
                if (resource.getFluid() == Fluids.f_76193_ && !ThirstCompat.isAllowed(resource)) {
                    // Only an executed fill kills crops. A simulated fill just reports 0, so
                    // probing the tank does no damage.
                    if (action.execute()) {
                        killCropsInArea();
                    }
                    return 0;
                }
                return super.fill(resource, action);
            }
            @Override
            protected void onContentsChanged() {
                // On the server, each change also pushes a block update with flag 3, so clients
                // can receive the new fill level.
                m_6596_();
                if (f_58857_ != null && !f_58857_.f_46443_) {
                    f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
                }
            }
        };
    }
    @Override
    public float calculateStressApplied() {
        float speed = Math.abs(getTheoreticalSpeed());
        // Stress per unit of speed is stressImpact divided by speed. For the base block at speed
        // 32 this gives 0.5, and 0.5 × 32 = 16. Speeds below 0.001 give 0 instead of dividing by
        // zero.
        float impact = speed < 0.001F ? 0.0F : stressImpact / speed;
        lastStressApplied = impact;
        return impact;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, CreateIrrigatorBlockEntity be) {
        be.tick();
    }

    @Override
    public void tick() {
        super.tick();
        // None of the work below runs, and the counter does not advance, when f_46443_ is set,
        // when stopped or when overstressed.
        if (f_58857_ == null || f_58857_.f_46443_ || getSpeed() == 0.0F || isOverStressed()) {
            return;
        }
        // The counter is reset before the water check, so a tank that is too low waits another 20
        // ticks before trying again.
        if (++tickCounter < OPERATION_INTERVAL) {
            return;
        }
        tickCounter = 0;
        Level currentLevel = f_58857_;
        // When both checks on the block above pass, the operation counts as rain-fed: it needs no
        // stored water and drains none.
        boolean rainWater = currentLevel.m_46758_(f_58858_.m_7494_()) && currentLevel.m_45527_(f_58858_.m_7494_());
        boolean mineralFertilizer = mineralFertilizerCharges > 0;
        // Example: a biome temperature of 1.2 sets the cost to 50 per operation.
        int waterCost = waterCostForBiome(currentLevel, f_58858_);
        if (!rainWater && tank.getFluidAmount() < waterCost) {
            return;
        }

        int irrigated = 0;
        for (int x = -halfRange; x < halfRange; x++) {
            for (int z = -halfRange; z < halfRange; z++) {
                BlockPos soil = f_58858_.m_7918_(x, -1, z);
                BlockState soilState = currentLevel.m_8055_(soil);
                // Only farmland below 7 counts, so a field already at 7 costs no water and no
                // fertilizer charge.
                if (soilState.m_60734_() == Blocks.f_50093_ && soilState.m_61143_(FarmBlock.f_53243_) < 7) {
                    currentLevel.m_7731_(soil, soilState.m_61124_(FarmBlock.f_53243_, 7), 3);
                    irrigated++;
                }
            }
        }

        // Water, crop care and the fertilizer charge are paid only when at least one block
        // changed, using the fertilizer flag taken before the loop.
        if (irrigated > 0) {
            if (!rainWater) {
                tank.drain(waterCost, IFluidHandler.FluidAction.EXECUTE);
            }
            // The cast relies on the early return in tick whenever f_46443_ is set.
            applyCropCare((ServerLevel) currentLevel, f_58858_, mineralFertilizer);
            if (mineralFertilizer) {
                mineralFertilizerCharges--;
            }
            m_6596_();
        }
    }

    private void applyCropCare(ServerLevel level, BlockPos pos, boolean fertilized) {
        // Covers the same square as the soil loop, but one layer higher, where plants on the
        // farmland stand. Every position is passed, not just the changed ones.
        for (int x = -halfRange; x < halfRange; x++) {
            for (int z = -halfRange; z < halfRange; z++) {
                BlockPos crop = pos.m_7918_(x, 0, z);
                CropGrowthManager.markWatered(level, crop);
                if (fertilized) {
                    CropGrowthManager.markFertilized(level, crop, 2);
                }
            }
        }
    }

    private static int waterCostForBiome(Level level, BlockPos pos) {
        float temperature = level.m_204166_(pos).m_203334_().m_47554_();
        // Checked from hottest down: 1.5 and above costs 75, 1.0 up to 1.5 costs 50, and anything
        // cooler costs the base 25.
        if (temperature >= 1.5F) {
            return 75;
        }
        if (temperature >= 1.0F) {
            return 50;
        }
        return WATER_PER_OPERATION;
    }

    /**
     * Runs on the layer below the irrigator: crops and flowers standing on it are removed with
     * no drops, and farmland becomes dirt.
     */
    private void killCropsInArea() {
        // With no level or when f_46443_ is set, nothing is destroyed; only server-side fills
        // reach the loop.
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }
        for (int x = -halfRange; x < halfRange; x++) {
            for (int z = -halfRange; z < halfRange; z++) {
                BlockPos cropPos = f_58858_.m_7918_(x, -1, z);
                BlockState state = f_58857_.m_8055_(cropPos);
                BlockState plantState = f_58857_.m_8055_(cropPos.m_7494_());
                // The plant check looks one block above each soil position, matching the layer
                // used by applyCropCare.
                if (plantState.m_204336_(BlockTags.f_13073_) || plantState.m_204336_(BlockTags.f_13041_)) {
                    f_58857_.m_46961_(cropPos.m_7494_(), false);
                }
                if (state.m_60734_() == Blocks.f_50093_) {
                    // Every farmland in the square becomes the default state of Blocks.f_50493_,
                    // whatever its f_53243_ value.
                    f_58857_.m_7731_(cropPos, Blocks.f_50493_.m_49966_(), 3);
                }
            }
        }
        m_6596_();
    }

    @Override
    public Component getStatus() {
        // The arguments fill the translation in order: stored amount, capacity, width twice (16 or
        // 32), whether speed is non-zero, the stress constant truncated to an int, and the charge
        // count.
        return Component.m_237110_("message.autoirrigator.status_kinetic",
                tank.getFluidAmount(), capacity, halfRange * 2, halfRange * 2, getSpeed() != 0.0F,
                (int) stressImpact, mineralFertilizerCharges);
    }

    @Override
    public boolean addMineralFertilizer(int charges) {
        // Refuses non-positive amounts and a full store; otherwise the total is capped, so 63 plus
        // 5 gives 64 and still returns true.
        if (charges <= 0 || mineralFertilizerCharges >= 64) {
            return false;
        }
        mineralFertilizerCharges = Math.min(64, mineralFertilizerCharges + charges);
        m_6596_();
        return true;
    }

    @Override
    public int getMineralFertilizerCharges() {
        return mineralFertilizerCharges;
    }

    public FluidTank getFluidHandler() {
        return tank;
    }

    public float getWaterFillRatio() {
        // A fraction from 0 to 1 of this variant's capacity, for example 4000 of 8000 gives 0.5.
        return (float) tank.getFluidAmount() / capacity;
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.FLUID_HANDLER) {
            // Every side, including null, gets the same tank.
            return fluidHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        fluidHandler.invalidate();
    }

    @Override
    public CompoundTag m_5995_() {
        // The initial sync tag is whatever m_183515_ writes, and handleUpdateTag reads it back
        // through m_142466_.
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void handleUpdateTag(CompoundTag tag) {
        this.m_142466_(tag);
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        // Packet data is read with clientPacket set to true, through the read override below.
        read(packet.m_131708_(), true);
    }

    @Override
    public Packet m_58483_() {
        return this.getUpdatePacket();
    }

    @Override
    protected void write(CompoundTag tag, boolean clientPacket) {
        super.write(tag, clientPacket);
        // The tank is stored under its own sub-tag. When that key is missing, read leaves the tank
        // as constructed.
        tag.m_128365_("Tank", tank.writeToNBT(new CompoundTag()));
        tag.m_128405_("MineralFertilizerCharges", mineralFertilizerCharges);
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        super.read(tag, clientPacket);
        if (tag.m_128441_("Tank")) {
            this.tank.readFromNBT(tag.m_128469_("Tank"));
        }
        // Loaded charges are clamped to the range 0 to 64, so a stored 100 becomes 64 and -3
        // becomes 0.
        mineralFertilizerCharges = Math.max(0, Math.min(64, tag.m_128451_("MineralFertilizerCharges")));
    }
}
