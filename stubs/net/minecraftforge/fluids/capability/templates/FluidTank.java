// Stand-in for Forge's FluidTank: one fluid up to a capacity, a validator, fill and drain, NBT.
package net.minecraftforge.fluids.capability.templates;

import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

/**
 * This stub offers only fill, drain by amount and NBT. Forge's tank also has getFluid,
 * getCapacity, setFluid and drain by FluidStack.
 */
public class FluidTank implements IFluidHandler {
    private final int capacity;
    private final Predicate<FluidStack> validator;
    private FluidStack fluid = FluidStack.EMPTY;

    public FluidTank(int capacity, Predicate<FluidStack> validator) {
        this.capacity = capacity;
        this.validator = validator;
    }

    public int getFluidAmount() { return fluid.getAmount(); }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !validator.test(resource) || !fluid.isEmpty() && !fluid.isFluidEqual(resource)) {
            return 0;
        }
        int filled = Math.min(capacity - fluid.getAmount(), resource.getAmount());
        if (action.execute() && filled > 0) {
            fluid = new FluidStack(resource.getFluid(), fluid.getAmount() + filled, resource.getTag());
            onContentsChanged();
        }
        return filled;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        int drained = Math.min(maxDrain, fluid.getAmount());
        FluidStack result = new FluidStack(fluid.getFluid(), drained, fluid.getTag());
        if (action.execute() && drained > 0) {
            fluid = new FluidStack(fluid.getFluid(), fluid.getAmount() - drained, fluid.getTag());
            onContentsChanged();
        }
        return result;
    }

    protected void onContentsChanged() {
    }

    public CompoundTag writeToNBT(CompoundTag nbt) { return fluid.writeToNBT(nbt); }

    public FluidTank readFromNBT(CompoundTag nbt) {
        fluid = FluidStack.loadFluidStackFromNBT(nbt);
        return this;
    }
}
