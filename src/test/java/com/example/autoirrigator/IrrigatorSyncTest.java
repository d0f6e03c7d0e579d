/*
 * Checks that the irrigator's block entity state leaves the server intact. Its tank and mineral
 * fertilizer charges must survive a save and reload, and the client copy must match after changes.
 * The renderer must draw one water block sized to the fill. irrigator() places the block and pours
 * in the given number of water buckets.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.autoirrigator.block.IrrigatorBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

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

class IrrigatorSyncTest {
    private static final BlockPos AT = new BlockPos(0, 65, 0);
    private final Game game = Game.start();

    private IrrigatorBlockEntity irrigator(int buckets) {
        game.set(AT, Game.block("autoirrigator:irrigator").m_49966_());
        for (int i = 0; i < buckets; i++) {
            game.click(AT, Items.WATER_BUCKET, 1);
        }
        return (IrrigatorBlockEntity) game.level.m_7702_(AT);
    }

    @Test
    void tankAndChargesSurviveSaveAndReload() {
        IrrigatorBlockEntity saved = irrigator(3);
        saved.addMineralFertilizer(2);
        game.level.saveAndReload();
        IrrigatorBlockEntity loaded = (IrrigatorBlockEntity) game.level.m_7702_(AT);
        assertNotSame(saved, loaded);
        // 3 buckets of 1000 mB each.
        assertEquals(3000, loaded.getFluidHandler().getFluidAmount());
        assertEquals(2, loaded.getMineralFertilizerCharges());

        CompoundTag tooMany = new CompoundTag();
        tooMany.m_128405_("MineralFertilizerCharges", 70);
        // Loading a tag that holds 70 through m_142466_ leaves 64, the same cap that clicking
        // reaches in IrrigatorTest.
        loaded.m_142466_(tooMany);
        assertEquals(64, loaded.getMineralFertilizerCharges());
    }

    @Test
    void clientCopyFollowsTheServer() {
        irrigator(1).addMineralFertilizer(1);
        // There is no explicit sync call, so the copy must already follow the server after
        // addMineralFertilizer.
        IrrigatorBlockEntity copy = (IrrigatorBlockEntity) Minecraft.m_91087_().blockEntity(AT);
        assertEquals(1000, copy.getFluidHandler().getFluidAmount());
        assertEquals(1, copy.getMineralFertilizerCharges());
    }

    private List<BlockRenderDispatcher.Drawn> render() {
        // The dispatcher shares the drawn list, so it is cleared first and then holds only this
        // render's draws.
        List<BlockRenderDispatcher.Drawn> drawn = Minecraft.m_91087_().m_91289_().drawn;
        drawn.clear();
        Minecraft.m_91087_().renderBlockEntity(AT);
        return drawn;
    }

    @Test
    void rendererDrawsWaterScaledToTheFill() {
        irrigator(4);
        List<BlockRenderDispatcher.Drawn> drawn = render();
        assertEquals(1, drawn.size());
        assertEquals(Blocks.f_49990_.m_49966_(), drawn.get(0).state());
        PoseStack.Pose pose = drawn.get(0).pose();
        // Four buckets fill half the 8000 mB tank. The water is inset by 0.04 on x and z, which
        // leaves 0.92 of the width, and it is drawn 0.38 tall.
        assertEquals(List.of(0.04, 0.03, 0.04), List.of(pose.x(), pose.y(), pose.z()));
        assertEquals(List.of(0.92F, 0.38F, 0.92F), List.of(pose.scaleX(), pose.scaleY(), pose.scaleZ()));

        // Four clicks with Items.f_42446_ take the 4000 mB back out, and an empty tank draws
        // nothing.
        game.click(AT, Items.f_42446_, 1);
        game.click(AT, Items.f_42446_, 1);
        game.click(AT, Items.f_42446_, 1);
        game.click(AT, Items.f_42446_, 1);
        assertTrue(render().isEmpty());

        ((IrrigatorBlockEntity) game.level.m_7702_(AT)).getFluidHandler()
                .fill(new FluidStack(Fluids.f_76193_, 100), FluidAction.EXECUTE);
        // 100 mB, one eightieth of the tank, still draws 0.04 tall.
        assertEquals(0.04F, render().get(0).pose().scaleY());
    }
}
