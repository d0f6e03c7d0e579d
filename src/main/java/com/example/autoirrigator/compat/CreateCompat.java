package com.example.autoirrigator.compat;

import com.example.autoirrigator.registry.ModBlocks;
import com.simibubi.create.api.stress.BlockStressValues;

public final class CreateCompat {
    private CreateCompat() {
    }

    public static void registerStress() {
        // Sets the stress impact per RPM; the larger copper variant costs four times as much.
        BlockStressValues.IMPACTS.register(ModBlocks.IRRIGATOR.get(), () -> 16.0D);
        BlockStressValues.IMPACTS.register(ModBlocks.COPPER_IRRIGATOR.get(), () -> 64.0D);
    }
}
