/*
 * Registers two block entity types under the autoirrigator namespace through a deferred register.
 * Both types are built from the same two irrigator blocks. The block suppliers are only called
 * inside the type factories, so the blocks must already be registered when these run.
 */
package com.example.autoirrigator.registry;

import com.example.autoirrigator.block.CreateIrrigatorBlockEntity;
import com.example.autoirrigator.block.IrrigatorBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "autoirrigator");
    public static final RegistryObject<BlockEntityType<IrrigatorBlockEntity>> IRRIGATOR =
            BLOCK_ENTITIES.register("irrigator", () -> BlockEntityType.Builder.m_155273_(
                    IrrigatorBlockEntity::new, ModBlocks.IRRIGATOR.get(),
                    ModBlocks.COPPER_IRRIGATOR.get()).m_58966_(null));
    /**
     * Shares its full block list with IRRIGATOR.
     */
    public static final RegistryObject<BlockEntityType<CreateIrrigatorBlockEntity>>
            CREATE_IRRIGATOR = BLOCK_ENTITIES.register("create_irrigator",
            () -> BlockEntityType.Builder.m_155273_(CreateIrrigatorBlockEntity::new,
                    ModBlocks.IRRIGATOR.get(), ModBlocks.COPPER_IRRIGATOR.get()).m_58966_(null));

    private ModBlockEntities() {
    }
}
