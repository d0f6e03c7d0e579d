/*
 * Exercises the irrigator with create loaded: stress impacts for both block ids, watering only
 * while turning and not overstressed, dirty water wrecking crop and soil, the renderer sizing
 * water from the client copy, and the status line and saved fields surviving a reload. Each test
 * gets its irrigator from one helper that lays a field, places the block and pours in a water
 * bucket.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.autoirrigator.block.CreateIrrigatorBlock;
import com.example.autoirrigator.block.CreateIrrigatorBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.api.stress.BlockStressValues;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import org.junit.jupiter.api.Test;

/** Runs with create present, in a JVM of its own. */
class KineticIrrigatorTest {
    private static final BlockPos AT = new BlockPos(0, 65, 0);
    /**
     * JUnit makes a new instance for each test method, so every test starts its own game with
     * create present.
     */
    private final Game game = Game.start("create");

    /**
     * One bucket leaves 1000 mB; with create present the block entity at the plain irrigator id is
     * the kinetic subclass, so the cast holds.
     */
    private CreateIrrigatorBlockEntity irrigator() {
        game.field(AT.m_7495_(), 8, 0);
        game.set(AT, Game.block("autoirrigator:irrigator").m_49966_());
        game.click(AT, Items.WATER_BUCKET, 1);
        return (CreateIrrigatorBlockEntity) game.level.m_7702_(AT);
    }

    @Test
    void bothBlocksAreKineticWithRegisteredStress() {
        assertInstanceOf(CreateIrrigatorBlock.class, Game.block("autoirrigator:irrigator"));
        assertInstanceOf(CreateIrrigatorBlock.class, Game.block("autoirrigator:copper_irrigator"));
        assertEquals(16.0, BlockStressValues.IMPACTS.get(Game.block("autoirrigator:irrigator")).getAsDouble());
        assertEquals(64.0, BlockStressValues.IMPACTS.get(Game.block("autoirrigator:copper_irrigator")).getAsDouble());
        assertEquals(1000, irrigator().getFluidHandler().getFluidAmount());
    }

    @Test
    void watersOnlyWhileTurningAndNotOverstressed() {
        CreateIrrigatorBlockEntity irrigator = irrigator();
        // Speed is still 0, so 40 ticks leave the corner at (-8, -1, -8) dry.
        game.ticks(40);
        assertEquals(0, game.moisture(AT.m_7918_(-8, -1, -8)));

        irrigator.setSpeed(8.0F);
        // calculateStressApplied gives 2 per speed unit here, so 2 × 8 = 16 does not exceed a
        // capacity of 16 and the block counts as turning.
        irrigator.setNetworkCapacity(16.0F);
        game.ticks(20);
        assertEquals(7, game.moisture(AT.m_7918_(-8, -1, -8)));
        // Twenty working ticks moisten the corner to 7 and use 25 mB.
        assertEquals(975, irrigator.getFluidHandler().getFluidAmount());

        game.field(AT.m_7495_(), 8, 0);
        // A capacity of 15 is below the 16 applied, so isOverStressed holds and getSpeed reads 0;
        // the re-laid field stays dry.
        irrigator.setNetworkCapacity(15.0F);
        game.ticks(40);
        assertEquals(0, game.moisture(AT.m_7918_(-8, -1, -8)));
        game.click(AT, null, 0);
        // The water is still 975 mB, so the overstressed ticks used none.
        assertEquals("Water: 975 / 8000 mB, area 16 x 16, powered: false, stress: 16, fertilizer charges: 0",
                game.lastMessage());
    }

    @Test
    void dirtyWaterBreaksTheCropsAndRuinsTheFarmland() {
        CreateIrrigatorBlockEntity irrigator = irrigator();
        game.set(AT.m_7918_(-8, 0, 7), Game.wheat(3));
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("purity", "Dirty_Water");
        // The fill accepts 0 mB, yet the wheat at the field's edge is removed and the block under
        // it replaced.
        assertEquals(0, irrigator.getFluidHandler().fill(new FluidStack(Fluids.f_76193_, 1000, tag), FluidAction.EXECUTE));
        assertSame(Blocks.AIR, game.level.m_8055_(AT.m_7918_(-8, 0, 7)).m_60734_());
        assertSame(Blocks.f_50493_, game.level.m_8055_(AT.m_7918_(-8, -1, 7)).m_60734_());
    }

    @Test
    void rendererDrawsTheClientCopysWater() {
        irrigator().getFluidHandler().fill(new FluidStack(Fluids.f_76193_, 875), FluidAction.EXECUTE);
        List<BlockRenderDispatcher.Drawn> drawn = Minecraft.m_91087_().m_91289_().drawn;
        // The dispatcher's list lives for the whole run, so it is cleared to count only this
        // render.
        drawn.clear();
        Minecraft.m_91087_().renderBlockEntity(AT);
        assertEquals(1, drawn.size());
        assertEquals(Blocks.f_49990_.m_49966_(), drawn.get(0).state());
        PoseStack.Pose pose = drawn.get(0).pose();
        assertEquals(List.of(0.04, 0.03, 0.04), List.of(pose.x(), pose.y(), pose.z()));
        // 875 mB on top of the bucket makes 1875 mB, so the height scale is 1875 / 8000 × 0.76 =
        // 0.178125; the 0.92 widths leave the 0.04 inset on both sides.
        assertEquals(List.of(0.92F, 1875 / 8000F * 0.76F, 0.92F), List.of(pose.scaleX(), pose.scaleY(), pose.scaleZ()));
    }

    @Test
    void statusStressPerSpeedAndSave() {
        CreateIrrigatorBlockEntity irrigator = irrigator();
        irrigator.setSpeed(8.0F);
        irrigator.setNetworkCapacity(16.0F);
        // An impact of 16 spread over speed 8 gives 2.
        assertEquals(2.0F, irrigator.calculateStressApplied());
        game.click(AT, Game.item("autoirrigator:fertilizer"), 1);
        game.click(AT, null, 0);
        assertEquals("Water: 1000 / 8000 mB, area 16 x 16, powered: true, stress: 16, fertilizer charges: 1",
                game.lastMessage());
        game.level.saveAndReload();
        // The water and the charge from the fertilizer click are read from the entity found after
        // the reload.
        CreateIrrigatorBlockEntity loaded = (CreateIrrigatorBlockEntity) game.level.m_7702_(AT);
        assertEquals(1000, loaded.getFluidHandler().getFluidAmount());
        assertEquals(1, loaded.getMineralFertilizerCharges());
    }
}
