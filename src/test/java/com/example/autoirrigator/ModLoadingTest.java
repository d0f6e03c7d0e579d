/*
 * Starts the game without create and checks what loading the mod registers: both irrigator blocks
 * as IrrigatorBlock with block items, four fertilizer items, the two block entity types under
 * their ids, the creative tab's contents, and a sync channel carrying soil values to the client.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.autoirrigator.block.IrrigatorBlock;
import com.example.autoirrigator.item.FertilizerItem;
import com.example.autoirrigator.network.SoilSyncNetwork;
import com.example.autoirrigator.registry.ModBlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    @Test
    void loadingRegistersBlocksItemsTypesTabAndChannel() {
        Game.start();
        for (String id : List.of("irrigator", "copper_irrigator")) {
            assertInstanceOf(IrrigatorBlock.class, Game.block("autoirrigator:" + id));
            assertInstanceOf(BlockItem.class, Game.item("autoirrigator:" + id));
        }
        for (String id : List.of("manure", "fertilizer_basic", "fertilizer", "fertilizer_rich")) {
            assertInstanceOf(FertilizerItem.class, Game.item("autoirrigator:" + id));
        }
        assertSame(ModBlockEntities.IRRIGATOR.get(),
                BuiltInRegistries.BLOCK_ENTITY_TYPE.m_7745_(new ResourceLocation("autoirrigator:irrigator")));
        assertSame(ModBlockEntities.CREATE_IRRIGATOR.get(),
                BuiltInRegistries.BLOCK_ENTITY_TYPE.m_7745_(new ResourceLocation("autoirrigator:create_irrigator")));

        List<String> order = List.of("irrigator", "copper_irrigator", "manure", "fertilizer_basic", "fertilizer", "fertilizer_rich");
        // displayItems is compared as a list, so the tab must hold exactly these six items in this
        // order, blocks first.
        assertEquals(order.stream().map(id -> Game.item("autoirrigator:" + id)).toList(),
                BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(new ResourceLocation("autoirrigator:cozy_farm")).displayItems());

        BlockPos pos = new BlockPos(7, 64, 7);
        SoilSyncNetwork.sendToAll(pos, 42);
        // The value is read straight after sending, with no ticks in between, so the send must
        // reach the client at once.
        assertEquals(42, SoilSyncNetwork.clientValue(pos));
    }
}
