/*
 * Drives the fertilizer and manure items through Game.click. Each test checks how far the item
 * waters, what care level it gives the crop above, what it costs the soil and when the held stack
 * is used up. The watering tests lay the field dry, so any square at moisture 7 was wetted by the
 * item itself. The last test covers where manure comes from, which is milking a cow.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class FertilizerTest {
    private static final BlockPos SOIL = new BlockPos(0, 64, 0);
    private final Game game = Game.start();

    /**
     * The range -5..5 matches field(SOIL, 5, ...), so every counted square is farmland.
     */
    private int moistSquares() {
        int moist = 0;
        for (int dx = -5; dx <= 5; dx++) {
            for (int dz = -5; dz <= 5; dz++) {
                moist += game.moisture(SOIL.m_7918_(dx, 0, dz)) == 7 ? 1 : 0;
            }
        }
        return moist;
    }

    @Test
    void basicFertilizerWatersTwoByTwoAndFertilizesTheCrop() {
        game.field(SOIL, 5, 0);
        game.set(SOIL.m_7494_(), Game.wheat(0));
        // Two in hand and one left, so a single use costs one item.
        assertEquals(1, game.click(SOIL.m_7494_(), Game.item("autoirrigator:fertilizer_basic"), 2).getCount());
        assertEquals(4, moistSquares());
        // The four squares include (-1, -1) from SOIL, so the 2 x 2 reaches toward negative x and
        // z.
        assertEquals(7, game.moisture(SOIL.m_7918_(-1, 0, -1)));
        assertEquals(1, game.growth().get(SOIL.m_7494_()).careLevel());
        assertEquals(99, game.soil().get(SOIL));
    }

    @Test
    void richFertilizerCoversSixBySixAtCareThree() {
        game.field(SOIL, 5, 0);
        game.set(SOIL.m_7494_(), Game.wheat(0));
        // This one is clicked on the farmland itself, yet the care level lands on the crop above
        // it.
        game.click(SOIL, Game.item("autoirrigator:fertilizer_rich"), 1);
        assertEquals(36, moistSquares());
        // A 6 x 6 that holds offset (-3, 2) spans -3..2 on each axis.
        assertEquals(7, game.moisture(SOIL.m_7918_(-3, 0, 2)));
        assertEquals(3, game.growth().get(SOIL.m_7494_()).careLevel());
        // This costs 3 soil points, against 1 for the basic kind.
        assertEquals(97, game.soil().get(SOIL));
    }

    @Test
    void manureRestoresTiredSoilOnly() {
        game.field(SOIL, 5, 7);
        game.soil().change(game.level, SOIL, -10);
        assertTrue(game.click(SOIL, Game.item("autoirrigator:manure"), 1).m_41619_());
        // 90 plus 2 from one manure; the neighbour stays at 100, so only the clicked square gains.
        assertEquals(92, game.soil().get(SOIL));
        assertEquals(100, game.soil().get(SOIL.m_7918_(-1, 0, 0)));

        Game full = Game.start();
        full.field(SOIL, 5, 7);
        // On full soil the manure is refused and the single item stays in hand.
        assertEquals(1, full.click(SOIL, Game.item("autoirrigator:manure"), 1).getCount());
    }

    @Test
    void fertilizerPassesOffFarmlandAndCreativeKeepsIt() {
        game.set(SOIL, Blocks.f_50493_.m_49966_());
        // The block is Blocks.f_50493_, not farmland, so nothing is spent.
        assertEquals(1, game.click(SOIL, Game.item("autoirrigator:fertilizer"), 1).getCount());
        game.field(SOIL, 1, 0);
        // With m_150110_().f_35937_ set, the fertilizer still waters but the count stays at 1.
        game.player.m_150110_().f_35937_ = true;
        assertEquals(1, game.click(SOIL, Game.item("autoirrigator:fertilizer"), 1).getCount());
        assertEquals(7, game.moisture(SOIL));
    }

    @Test
    void milkingAnAdultCowDropsManure() {
        Cow adult = new Cow(game.level, new BlockPos(3, 65, 3), false);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42446_));
        game.player.interactOn(adult, InteractionHand.MAIN_HAND);
        assertEquals(1, game.level.drops.size());
        assertSame(Game.item("autoirrigator:manure"), game.level.drops.get(0).stack().m_41720_());
        assertEquals(adult.m_20183_(), game.level.drops.get(0).pos());

        // Neither a cow built with true nor an off-hand use on the adult adds a drop, so the list
        // still holds one.
        game.player.interactOn(new Cow(game.level, new BlockPos(4, 65, 4), true), InteractionHand.MAIN_HAND);
        game.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.f_42446_));
        game.player.interactOn(adult, InteractionHand.OFF_HAND);
        assertEquals(1, game.level.drops.size());
    }
}
