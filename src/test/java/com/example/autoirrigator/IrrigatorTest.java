/*
 * Exercises the irrigator end to end: bucket and fertilizer clicks on the block, the watering pass
 * on the farmland below, and the tank reached through the Forge fluid capability. The basic
 * irrigator holds 8000 mB and waters a 16 x 16 square; the copper one holds 32000 mB and waters 32
 * x 32. A pass runs on the 20th tick and moistens the whole square. It takes water according to
 * biome temperature, rain, a roof and dryness, and spends a fertilizer charge to raise the care
 * level of crops in range.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.autoirrigator.block.IrrigatorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import org.junit.jupiter.api.Test;

class IrrigatorTest {
    private static final BlockPos AT = new BlockPos(0, 65, 0);
    private final Game game = Game.start();
    private final Item fertilizer = Game.item("autoirrigator:fertilizer");

    /** Dry farmland one wider than the watered square on every side, the irrigator above it, and buckets of water. */
    private IrrigatorBlockEntity irrigator(String id, int half, int buckets) {
        game.field(AT.m_7495_(), half + 1, 0);
        game.set(AT, Game.block("autoirrigator:" + id).m_49966_());
        for (int i = 0; i < buckets; i++) {
            game.click(AT, Items.WATER_BUCKET, 1);
        }
        return (IrrigatorBlockEntity) game.level.m_7702_(AT);
    }

    /**
     * The count also covers the wider border of the field, so water outside the square would show
     * up in the total.
     */
    private int moistSquares(int half) {
        int moist = 0;
        for (int dx = -half - 1; dx <= half + 1; dx++) {
            for (int dz = -half - 1; dz <= half + 1; dz++) {
                moist += game.moisture(AT.m_7918_(dx, -1, dz)) == 7 ? 1 : 0;
            }
        }
        return moist;
    }

    @Test
    void bucketsFillAndEmptyTheTank() {
        IrrigatorBlockEntity irrigator = irrigator("irrigator", 8, 0);
        // The water bucket comes back as Items.f_42446_ and the tank gains 1000 mB; clicking with
        // Items.f_42446_ reverses both.
        assertSame(Items.f_42446_, game.click(AT, Items.WATER_BUCKET, 1).m_41720_());
        assertEquals(1000, irrigator.getFluidHandler().getFluidAmount());
        assertSame(Items.WATER_BUCKET, game.click(AT, Items.f_42446_, 1).m_41720_());
        assertEquals(0, irrigator.getFluidHandler().getFluidAmount());
    }

    @Test
    void fullTanksRefuseAndCreativeKeepsTheBucket() {
        // Nine buckets go into an 8000 mB tank: the ninth is refused, and so is the next one.
        assertEquals(8000, irrigator("irrigator", 8, 9).getFluidHandler().getFluidAmount());
        assertSame(Items.WATER_BUCKET, game.click(AT, Items.WATER_BUCKET, 1).m_41720_());

        // A fresh test instance gives a second world, while the mod stays loaded from the first.
        Game copper = new IrrigatorTest().game;
        copper.set(AT, Game.block("autoirrigator:copper_irrigator").m_49966_());
        // With m_150110_().f_35937_ set, the bucket is never used up, and the tank stops at 32
        // buckets.
        copper.player.m_150110_().f_35937_ = true;
        for (int i = 0; i < 33; i++) {
            assertSame(Items.WATER_BUCKET, copper.click(AT, Items.WATER_BUCKET, 1).m_41720_());
        }
        assertEquals(32000, ((IrrigatorBlockEntity) copper.level.m_7702_(AT)).getFluidHandler().getFluidAmount());
    }

    @Test
    void wateringMoistensTheSquarePaysAndMarksCrops() {
        IrrigatorBlockEntity irrigator = irrigator("irrigator", 8, 1);
        game.set(AT.m_7918_(-8, 0, 7), Game.wheat(0));
        // Nothing is moist after 19 ticks, and the whole square is on the 20th.
        game.ticks(19);
        assertEquals(0, moistSquares(8));
        game.ticks(1);
        assertEquals(256, moistSquares(8));
        // (-8, 7) is moist and (8, 0) is dry, so the 16 x 16 square runs from -8 to 7 on x.
        assertEquals(7, game.moisture(AT.m_7918_(-8, -1, 7)));
        assertEquals(0, game.moisture(AT.m_7918_(8, -1, 0)));
        // The pass cost 25 mB.
        assertEquals(975, irrigator.getFluidHandler().getFluidAmount());
        // Watering alone gives care level 1.
        assertEquals(1, game.growth().get(AT.m_7918_(-8, 0, 7)).careLevel());
    }

    private static int paid(float temperature, boolean rain, boolean roof, int moisture) {
        IrrigatorTest run = new IrrigatorTest();
        IrrigatorBlockEntity irrigator = run.irrigator("irrigator", 8, 1);
        // Re-lays the field one wider than the watered square with the moisture under test,
        // replacing the dry one laid by irrigator().
        run.game.field(AT.m_7495_(), 9, moisture);
        run.game.level.setBiomeTemperature(temperature);
        run.game.level.setRaining(rain);
        if (roof) {
            // A block five above the irrigator serves as the roof.
            run.game.set(AT.m_7918_(0, 5, 0), Blocks.f_50493_.m_49966_());
        }
        run.game.ticks(20);
        // Returns the mB the first pass spent out of the single bucket.
        return 1000 - irrigator.getFluidHandler().getFluidAmount();
    }

    @Test
    void waterCostFollowsBiomeRainAndDryness() {
        // The pass costs 50 mB at temperature 1.0 and 75 at 1.5. Rain at 0.8 costs nothing unless
        // a roof covers the irrigator, which makes it 25. Farmland already at 7 costs nothing.
        assertEquals(50, paid(1.0F, false, false, 0));
        assertEquals(75, paid(1.5F, false, false, 0));
        assertEquals(0, paid(0.8F, true, false, 0));
        assertEquals(25, paid(0.8F, true, true, 0));
        assertEquals(0, paid(0.8F, false, false, 7));
    }

    @Test
    void fertilizerAddsAChargeThatWateringSpends() {
        IrrigatorBlockEntity irrigator = irrigator("irrigator", 8, 1);
        game.set(AT.m_7918_(2, 0, 2), Game.wheat(0));
        // The single fertilizer is used up and becomes one charge.
        assertTrue(game.click(AT, fertilizer, 1).m_41619_());
        assertEquals(1, irrigator.getMineralFertilizerCharges());
        assertEquals("Fertilizer added, charges: 1", game.lastMessage());
        game.ticks(20);
        assertEquals(0, irrigator.getMineralFertilizerCharges());
        // The pass spends the charge and raises the crop to care 2, one above watering alone.
        assertEquals(2, game.growth().get(AT.m_7918_(2, 0, 2)).careLevel());
    }

    @Test
    void chargesStopAtSixtyFour() {
        IrrigatorBlockEntity irrigator = irrigator("irrigator", 8, 0);
        // 65 clicks on an empty tank: charges need no water and stop at 64.
        for (int i = 0; i < 65; i++) {
            game.click(AT, fertilizer, 1);
        }
        assertEquals(64, irrigator.getMineralFertilizerCharges());
    }

    @Test
    void emptyHandShowsTheStatus() {
        irrigator("irrigator", 8, 2);
        game.click(AT, null, 0);
        assertEquals("Water: 2000 / 8000 mB, area 16 x 16, fertilizer charges: 0", game.lastMessage());
    }

    @Test
    void copperWatersThirtyTwoSquare() {
        irrigator("copper_irrigator", 16, 1);
        game.ticks(20);
        assertEquals(1024, moistSquares(16));
        game.click(AT, null, 0);
        // The pass over four times the area still cost 25 mB.
        assertEquals("Water: 975 / 32000 mB, area 32 x 32, fertilizer charges: 0", game.lastMessage());
    }

    private static FluidStack water(String purityKey, String purity) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_(purityKey, purity);
        // Builds 1000 mB of water tagged with the given purity key and value.
        return new FluidStack(Fluids.f_76193_, 1000, tag);
    }

    private IFluidHandler tank() {
        // Asks for the capability with a null side, meaning no face.
        return game.level.m_7702_(AT).getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElse(null);
    }

    @Test
    void dirtyWaterIsRefusedAndRuinsTheField() {
        irrigator("irrigator", 8, 0);
        game.set(AT.m_7918_(9, 0, 9), Game.wheat(3));
        game.set(AT.m_7918_(3, 0, 3), Game.wheat(3));
        // Dirty water is refused, with 0 filled. When the fill is executed, the farmland inside
        // the square turns into Blocks.f_50493_ and the wheat at (3, 0, 3) is removed with no
        // drops. The wheat at (9, 0, 9) lies outside x -8..7 and stays.
        assertEquals(0, tank().fill(water("Purity", "dirty"), FluidAction.EXECUTE));
        assertSame(Blocks.f_50493_, game.level.m_8055_(AT.m_7918_(-8, -1, -8)).m_60734_());
        assertSame(Blocks.f_50493_, game.level.m_8055_(AT.m_7918_(3, -1, 3)).m_60734_());
        assertSame(Blocks.AIR, game.level.m_8055_(AT.m_7918_(3, 0, 3)).m_60734_());
        assertTrue(game.level.drops.isEmpty());
        assertSame(Blocks.WHEAT, game.level.m_8055_(AT.m_7918_(9, 0, 9)).m_60734_());
    }

    @Test
    void simulatedDirtyFillChangesNothingAndCleanWaterIsTaken() {
        irrigator("irrigator", 8, 0);
        // Simulated with a lowercase key and another value, the fill is still 0 and the corner
        // farmland is left as it was.
        assertEquals(0, tank().fill(water("purity", "FILTHY"), FluidAction.SIMULATE));
        assertSame(Blocks.f_50093_, game.level.m_8055_(AT.m_7918_(-8, -1, -8)).m_60734_());
        // Clean water fills the full 1000 mB.
        assertEquals(1000, tank().fill(water("Purity", "clean"), FluidAction.EXECUTE));
    }
}
