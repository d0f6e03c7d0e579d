/*
 * Covers taking a ripe plant. A right click or a break on mature wheat replants it at age 0, drops
 * one wheat and one seed, costs the farmland 4 soil points and marks it GRAIN, while unripe plants
 * give nothing on a click. It also checks the actions on farmland: the empty-hand readout, hoe
 * retilling only at zero soil, and daily soil recovery, which differs under a flower. drops()
 * turns game.level.drops into "count item" strings.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.autoirrigator.growth.FieldSpecialization;
import com.example.autoirrigator.growth.GrowthData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import org.junit.jupiter.api.Test;

class HarvestTest {
    private static final BlockPos SOIL = new BlockPos(2, 64, 2);
    private static final BlockPos CROP = SOIL.m_7494_();
    private final Game game = Game.start();

    private void wheat(int age) {
        game.field(SOIL, 0, 7);
        game.set(CROP, Game.wheat(age));
    }

    private List<String> drops() {
        return game.level.drops.stream().map(drop -> drop.stack().getCount() + " " + drop.stack().m_41720_()).toList();
    }

    /**
     * Shared by the click and break tests, because both must leave the same crop, drops, soil and
     * category.
     */
    private void assertHarvested(int age, int soil) {
        assertEquals(Game.wheat(age), game.level.m_8055_(CROP));
        assertEquals(List.of("1 " + Items.WHEAT, "1 " + Items.WHEAT_SEEDS), drops());
        assertEquals(soil, game.soil().get(SOIL));
        assertEquals(FieldSpecialization.Category.GRAIN, game.soil().summary(SOIL).category());
    }

    @Test
    void rightClickingMatureWheatHarvestsAndReplants() {
        wheat(7);
        game.click(CROP, null, 0);
        // 100 - 4 = 96.
        assertHarvested(0, 96);
    }

    @Test
    void rightClickingARipeBerryBushPicksBerries() {
        game.field(SOIL, 0, 7);
        game.set(CROP, Blocks.SWEET_BERRY_BUSH.m_49966_().m_61124_(Blocks.SWEET_BERRY_BUSH.age(), 3));
        game.click(CROP, null, 0);
        assertEquals(1, game.level.m_8055_(CROP).m_61143_(Blocks.SWEET_BERRY_BUSH.age()));
        assertEquals(1, game.level.drops.size());
        assertSame(Items.f_42780_, game.level.drops.get(0).stack().m_41720_());
        int count = game.level.drops.get(0).stack().getCount();
        // The berry count is random, one or two.
        assertTrue(count == 1 || count == 2);
        // Berries cost 6 soil points and mark the field BERRY.
        assertEquals(94, game.soil().get(SOIL));
        assertEquals(FieldSpecialization.Category.BERRY, game.soil().summary(SOIL).category());
    }

    @Test
    void rightClickingUnripeWheatHarvestsNothing() {
        wheat(6);
        game.click(CROP, null, 0);
        assertEquals(Game.wheat(6), game.level.m_8055_(CROP));
        assertTrue(game.level.drops.isEmpty());
        // No harvest means no cost, so the soil stays at 100.
        assertEquals(100, game.soil().get(SOIL));
    }

    @Test
    void aCropAgedByGrowthWaitsUntilRipeAndStepsOverItsStages() {
        // The crop's age property is named growth and runs from 0 to 3, and the block is
        // registered as neapolitan:mint.
        IntegerProperty growth = IntegerProperty.create("growth", 0, 3);
        CropBlock mint = new CropBlock(BlockBehaviour.Properties.m_284310_(), growth, state -> List.of());
        BuiltInRegistries.f_256975_.register(new ResourceLocation("neapolitan:mint"), mint);
        game.field(SOIL, 0, 7);
        game.set(CROP, mint.m_49966_().m_61124_(growth, 1));
        game.click(CROP, null, 0);
        // At stage 1 of 3 the crop is unripe, so the click leaves it alone.
        assertEquals(1, game.level.m_8055_(CROP).m_61143_(growth));
        // The timer is seeded by hand at day time 0, since this block was set directly.
        game.growth().put(CROP, new GrowthData.Entry(0, true, false, 0));
        // 20 * 24000 / 4 = 120000; one tick there moves the crop one stage, from 1 to 2.
        game.tickAt(20 * 24000 / 4);
        assertEquals(2, game.level.m_8055_(CROP).m_61143_(growth));
    }

    @Test
    void breakingMatureWheatKeepsThePlant() {
        wheat(7);
        game.player.destroyBlock(CROP);
        assertHarvested(0, 96);
    }

    @Test
    void breakingUnripeWheatRemovesIt() {
        wheat(3);
        game.player.destroyBlock(CROP);
        // Unripe wheat is removed and drops just a seed, with no soil cost.
        assertSame(Blocks.AIR, game.level.m_8055_(CROP).m_60734_());
        assertEquals(List.of("1 " + Items.WHEAT_SEEDS), drops());
        assertEquals(100, game.soil().get(SOIL));
    }

    @Test
    void emptyHandOnFarmlandShowsTheSoil() {
        game.field(SOIL, 0, 7);
        game.soil().change(game.level, SOIL, -30);
        game.click(SOIL, null, 0);
        assertEquals("Soil: 70 / 100", game.lastMessage());
    }

    @Test
    void hoeRetillsOnlyExhaustedFarmland() {
        game.field(SOIL, 1, 7);
        // SOIL falls to 0 and its neighbour to 1.
        game.soil().change(game.level, SOIL, -100);
        game.soil().change(game.level, SOIL.m_7918_(1, 0, 0), -99);
        game.click(SOIL, Items.IRON_HOE, 1);
        game.click(SOIL.m_7918_(1, 0, 0), Items.IRON_HOE, 1);
        // Only the square at 0 is retilled, to moisture 0; the square at 1 keeps its moisture of
        // 7.
        assertEquals(0, game.moisture(SOIL));
        assertEquals(7, game.moisture(SOIL.m_7918_(1, 0, 0)));
    }

    @Test
    void farmlandRecoversAtDayBoundaries() {
        BlockPos flowerSoil = SOIL.m_7918_(1, 0, 0);
        game.field(SOIL, 1, 7);
        game.set(flowerSoil.m_7494_(), Blocks.DANDELION.m_49966_());
        game.soil().change(game.level, SOIL, -50);
        game.soil().change(game.level, flowerSoil, -50);
        // Both squares start at 50, and the ticks at 72000 and 95999 change neither.
        game.tickAt(3 * 24000);
        game.tickAt(4 * 24000 - 1);
        assertEquals(List.of(50, 50), List.of(game.soil().get(SOIL), game.soil().get(flowerSoil)));
        // The tick at 96000 starts day 4 and adds 1 to SOIL but nothing to the flower square.
        game.server.tick();
        assertEquals(List.of(51, 50), List.of(game.soil().get(SOIL), game.soil().get(flowerSoil)));
        // Jumping to 144001, across two day starts, adds 1 to SOIL and 10 to the flower square.
        game.tickAt(6 * 24000 + 1);
        assertEquals(List.of(52, 60), List.of(game.soil().get(SOIL), game.soil().get(flowerSoil)));
        // Ticking at 144000 again, twice, adds nothing, so a day is never counted twice.
        game.tickAt(6 * 24000);
        game.tickAt(6 * 24000);
        assertEquals(List.of(52, 60), List.of(game.soil().get(SOIL), game.soil().get(flowerSoil)));
    }
}
