package com.example.autoirrigator.block;

import net.minecraft.network.chat.Component;

/**
 * Common view of both irrigator types used by their block click handling and by the tank renderer.
 */
public interface IrrigatorAccess {
    boolean addMineralFertilizer(int charges);

    int getMineralFertilizerCharges();

    Component getStatus();

    float getWaterFillRatio();
}
