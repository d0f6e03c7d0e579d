// Stand-in for Create's KineticBlockEntity: a speed and a network capacity set by the run; overstressed when the
// stress applied times the absolute speed exceeds that capacity, and then its speed reads 0; saved and loaded through
// write and read.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.api.stress.BlockStressValues;

import java.util.function.DoubleSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends BlockEntity {
    protected float lastStressApplied;
    private float speed;
    private float networkCapacity;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public void setSpeed(float speed) { this.speed = speed; }

    public void setNetworkCapacity(float networkCapacity) { this.networkCapacity = networkCapacity; }

    public float getTheoreticalSpeed() { return speed; }

    public float getSpeed() { return isOverStressed() ? 0.0F : speed; }

    public boolean isOverStressed() { return calculateStressApplied() * Math.abs(speed) > networkCapacity; }

    public float calculateStressApplied() {
        DoubleSupplier impact = BlockStressValues.IMPACTS.get(m_58900_().m_60734_());
        lastStressApplied = impact == null ? 0.0F : (float) impact.getAsDouble();
        return lastStressApplied;
    }

    public void tick() {
    }

    /**
     * Writes nothing in this stub, unlike Create, whose write stores speed and network data.
     */
    protected void write(CompoundTag tag, boolean clientPacket) {
    }

    protected void read(CompoundTag tag, boolean clientPacket) {
    }

    @Override
    protected void m_183515_(CompoundTag tag) { write(tag, false); }

    @Override
    public void m_142466_(CompoundTag tag) { read(tag, false); }
}
