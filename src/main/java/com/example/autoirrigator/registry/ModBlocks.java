/*
 * Registers the plain and copper irrigator blocks through a deferred register. Each supplier picks
 * the block class only when the register runs it, so the result depends on which mods are loaded
 * at that moment. The copper block passes 3.5F instead of 2.5F to m_60978_ and uses a different
 * SoundType; both call m_60999_.
 */
package com.example.autoirrigator.registry;

import com.example.autoirrigator.block.CreateIrrigatorBlock;
import com.example.autoirrigator.block.IrrigatorBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "autoirrigator");
    /**
     * Both registered names keep their ids whichever block class is chosen, so item and block
     * entity lookups by RegistryObject still work.
     */
    public static final RegistryObject<Block> IRRIGATOR = BLOCKS.register("irrigator",
            () -> createIrrigatorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(2.5F).m_60918_(SoundType.f_56743_).m_60999_(), false));
    public static final RegistryObject<Block> COPPER_IRRIGATOR =
            BLOCKS.register("copper_irrigator",
                    () -> createIrrigatorBlock(BlockBehaviour.Properties.m_284310_()
                            .m_60978_(3.5F).m_60918_(SoundType.f_154663_).m_60999_(),
                            true));

    // The Create-integrated variant is used whenever the Create mod is present.
    private static Block createIrrigatorBlock(BlockBehaviour.Properties properties, boolean copper) {
        return ModList.get().isLoaded("create")
                ? new CreateIrrigatorBlock(properties)
                : new IrrigatorBlock(properties);
    }

    private ModBlocks() {}
}
