/*
 * Registers the mod's items through a deferred register. These are block items for the two
 * irrigator blocks, manure, and three fertilizer tiers. Each is a FertilizerItem configured by its
 * constructor arguments. Every supplier runs lazily, so the block registry objects it calls must
 * be filled first.
 */
package com.example.autoirrigator.registry;

import com.example.autoirrigator.item.FertilizerItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "autoirrigator");
    public static final RegistryObject<Item> IRRIGATOR_ITEM = ITEMS.register("irrigator",
            () -> new BlockItem(ModBlocks.IRRIGATOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> COPPER_IRRIGATOR_ITEM =
            ITEMS.register("copper_irrigator",
                    () -> new BlockItem(ModBlocks.COPPER_IRRIGATOR.get(), new Item.Properties()));
    /**
     * Manure has radius 1 and one growth pass, and restores 2 soil per farmland block instead of
     * charging a soil cost.
     */
    public static final RegistryObject<Item> MANURE = ITEMS.register("manure",
            () -> new FertilizerItem(new Item.Properties(), 1, 1, true, 2));
    /**
     * The three fertilizer tiers grow radius and passes together, at (1,1), (2,2) and (3,3). Each
     * charges fertilizerCost(passes) per fertilized crop, because they do not restore soil.
     */
    public static final RegistryObject<Item> FERTILIZER_BASIC =
            ITEMS.register("fertilizer_basic",
                    () -> new FertilizerItem(new Item.Properties(), 1, 1));
    public static final RegistryObject<Item> FERTILIZER =
            ITEMS.register("fertilizer",
                    () -> new FertilizerItem(new Item.Properties(), 2, 2));
    public static final RegistryObject<Item> FERTILIZER_RICH =
            ITEMS.register("fertilizer_rich",
                    () -> new FertilizerItem(new Item.Properties(), 3, 3));

    private ModItems() {}
}
