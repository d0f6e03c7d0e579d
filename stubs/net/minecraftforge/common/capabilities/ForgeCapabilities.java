// Stand-in for Forge's ForgeCapabilities: the fluid handler capability.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.fluids.capability.IFluidHandler;

public final class ForgeCapabilities {
    public static final Capability<IFluidHandler> FLUID_HANDLER = new Capability<>();

    private ForgeCapabilities() {}
}
