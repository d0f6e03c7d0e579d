/*
 * Checks the client-facing side with wthit loaded. A harvest must reach SoilSyncNetwork's client
 * caches. Item tooltips must carry growth times, field categories and the irrigator's area.
 * wthit's body lines must show the soil value, the field specialization and the days left. Each
 * test builds its own Game world, but the mod loads only on the first Game.start in the JVM.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.autoirrigator.network.SoilSyncNetwork;

import java.util.List;

import mcp.mobius.waila.Waila;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.junit.jupiter.api.Test;

/** Runs with wthit present, in a JVM of its own. */
class ClientTest {
    private static final BlockPos SOIL = new BlockPos(2, 64, 2);
    /**
     * Game.start ignores its mod list after the first load, so the wthit argument only takes
     * effect because this class loads the mod first.
     */
    private final Game game = Game.start("wthit");

    private static List<String> tooltip(Item item) { return Game.text(new ItemStack(item).getTooltipLines()); }

    @Test
    void harvestReachesTheClientCaches() {
        game.field(SOIL, 0, 7);
        game.set(SOIL.m_7494_(), Game.wheat(7));
        game.click(SOIL.m_7494_(), null, 0);
        // 96 is 100 minus the 4 points one wheat harvest costs, the same figure HarvestTest checks
        // on the server.
        assertEquals(96, SoilSyncNetwork.clientValue(SOIL));
        assertEquals(game.soil().summary(SOIL), SoilSyncNetwork.clientSpecialization(SOIL));
    }

    @Test
    void tooltipsShowGrowthTreeAndIrrigatorLines() {
        assertEquals(List.of("First harvest: 12 days", "Water and fertilizer speed growth up, tired soil slows it down",
                "Field: Зерновое поле"), tooltip(Items.WHEAT_SEEDS));
        // Only the second line is pinned here; the first is not checked.
        assertEquals("Regrows in: 5 days", tooltip(Items.f_42780_).get(1));
        assertEquals(List.of("First growth: 30 days", "Then every: 10 days"), tooltip(Items.OAK_SAPLING));
        assertEquals(List.of("Waters the farmland in a 16 x 16 square below it"),
                tooltip(Game.item("autoirrigator:irrigator")));
        // Items.f_42446_ gets no added lines at all.
        assertEquals(List.of(), tooltip(Items.f_42446_));

        // The seeds are a plain Item registered at runtime next to a croptopia:tomato_crop block,
        // so the 24-day and vegetable-field lines can come only from the registered ids, not from
        // any crop class.
        Item seeds = new Item(new Item.Properties());
        BuiltInRegistries.f_257033_.register(new ResourceLocation("croptopia:tomato_seeds"), seeds);
        BuiltInRegistries.f_256975_.register(new ResourceLocation("croptopia:tomato_crop"),
                new Block(BlockBehaviour.Properties.m_284310_()));
        assertEquals(List.of("First harvest: 24 days", "Water and fertilizer speed growth up, tired soil slows it down",
                "Field: Овощное поле"), tooltip(seeds));
    }

    @Test
    void wthitShowsSoilSpecializationAndDaysLeft() {
        BlockPos field = new BlockPos(20, 64, 20);
        game.field(field, 1, 7);
        game.set(field.m_7494_(), Game.wheat(3));
        // Soil drops from 100 to 80; with no harvest yet, the field stays neutral at level 0,
        // score 0.
        game.soil().change(game.level, field, -20);
        assertEquals(List.of("Soil: 80 / 100", "Field: Нейтральное поле, level 0 (score 0)", "Days left: 6"),
                Game.text(Waila.INSTANCE.bodyLines(game.level, field.m_7494_())));

        // The bush stands on the 3 x 3 field, one square along x from the wheat; at age 3 it is
        // ripe, as in HarvestTest.
        BlockPos bush = field.m_7918_(1, 1, 0);
        game.set(bush, Blocks.SWEET_BERRY_BUSH.m_49966_().m_61124_(Blocks.SWEET_BERRY_BUSH.age(), 3));
        assertEquals("Days left: 5", Game.text(Waila.INSTANCE.bodyLines(game.level, bush)).get(2));
    }
}
