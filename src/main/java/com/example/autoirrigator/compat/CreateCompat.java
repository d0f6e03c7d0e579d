/*
 * Registers the stress impact of both irrigator blocks with Create, supplying the values from
 * CreateIrrigatorBlockEntity constants.
 */
package com.example.autoirrigator.compat;

import com.example.autoirrigator.block.CreateIrrigatorBlockEntity;
import com.example.autoirrigator.registry.ModBlocks;
import com.simibubi.create.api.stress.BlockStressValues;

public final class CreateCompat {
    private CreateCompat() {
    }

    public static void registerStress() {
        BlockStressValues.IMPACTS.register(ModBlocks.IRRIGATOR.get(), () -> CreateIrrigatorBlockEntity.BASE_STRESS);
        BlockStressValues.IMPACTS.register(ModBlocks.COPPER_IRRIGATOR.get(), () -> CreateIrrigatorBlockEntity.COPPER_STRESS);
    }
}
