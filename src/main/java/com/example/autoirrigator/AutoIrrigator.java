/*
 * Wires the mod into Forge. The constructor hands the block, item, block entity and creative tab
 * registers to the mod event bus. Common setup opens the soil sync channel and calls the stress
 * registration only when a mod with id create is loaded. A client-only subscriber binds one
 * renderer class to both irrigator block entity types. The registers have to be attached in the
 * constructor, before Forge fires its registry events; the setup and renderer handlers run later
 * on the same mod bus.
 */
package com.example.autoirrigator;

import com.example.autoirrigator.client.IrrigatorBlockEntityRenderer;
import com.example.autoirrigator.compat.CreateCompat;
import com.example.autoirrigator.network.SoilSyncNetwork;
import com.example.autoirrigator.registry.ModBlockEntities;
import com.example.autoirrigator.registry.ModBlocks;
import com.example.autoirrigator.registry.ModCreativeTabs;
import com.example.autoirrigator.registry.ModItems;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Attaches the registers to the mod event bus; setup opens the soil channel and, with Create present,
 * registers the stress values.
 */
@Mod("autoirrigator")
@Mod.EventBusSubscriber(modid = "autoirrigator", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class AutoIrrigator {
    public AutoIrrigator() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
    }

    /**
     * This method is static because the class-level subscriber annotation registers the class
     * itself, and that picks up only static handlers.
     */
    @SubscribeEvent
    public static void setup(FMLCommonSetupEvent event) {
        SoilSyncNetwork.register();
        if (ModList.get().isLoaded("create")) {
            CreateCompat.registerStress();
        }
    }

    /**
     * Dist.CLIENT keeps this subscriber, and with it the renderer class, off a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = "autoirrigator", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ClientSetup {
        private ClientSetup() {}

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerBlockEntityRenderer(ModBlockEntities.IRRIGATOR.get(), IrrigatorBlockEntityRenderer::new);
            event.registerBlockEntityRenderer(ModBlockEntities.CREATE_IRRIGATOR.get(), IrrigatorBlockEntityRenderer::new);
        }
    }
}
