/*
 * Decides from a fluid stack's NBT whether its purity allows use: stacks with no tag or an empty
 * purity pass, and three purity names are refused regardless of case.
 */
package com.example.autoirrigator.compat;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fluids.FluidStack;

public final class ThirstCompat {
    private ThirstCompat() {
    }

    public static boolean isAllowed(FluidStack stack) {
        CompoundTag tag = stack.getTag();

        if (tag == null) {
            return true;
        }

        // Purity may be stored under either key casing
        String purity = tag.m_128441_("Purity") ? tag.m_128461_("Purity") : tag.m_128461_("purity");

        if (purity.isEmpty()) {
            return true;
        }

        // Example: "Dirty_Water" matches the second check and is refused.
        return !purity.equalsIgnoreCase("dirty")
                && !purity.equalsIgnoreCase("dirty_water")
                && !purity.equalsIgnoreCase("filthy");
    }
}
