/*
 * Pins down growth timed by day time. Each tracked crop keeps a GrowthData entry whose lastChange
 * is the day time of its last step, and it gains one age once the step length has passed since
 * then. Game.tickAt jumps the clock so a check falls one tick before a step and then exactly on
 * it. Bone meal, care and tired soil change the step, setting the clock back resets the timer, and
 * a scan tracks only crops near players. Timers and soil values must survive a save and reload.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.example.autoirrigator.growth.CropGrowthManager;
import com.example.autoirrigator.growth.FieldSpecialization;
import com.example.autoirrigator.growth.GrowthData;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class GrowthTest {
    /**
     * 12 days of 24000 ticks divided by 8 gives 36000 ticks per wheat step.
     */
    private static final long STEP = 12 * 24000 / 8;
    private final Game game = Game.start();

    /** Plants wheat from seeds on moist farmland at the position; returns the crop's position. */
    private BlockPos plant(BlockPos soil) {
        game.field(soil, 0, 7);
        game.click(soil, Items.WHEAT_SEEDS, 1);
        return soil.m_7494_();
    }

    private int age(BlockPos crop) { return game.level.m_8055_(crop).m_61143_(Blocks.WHEAT.age()); }

    @Test
    void plantedWheatGrowsOneAgeOnceItsStepHasPassed() {
        BlockPos crop = plant(new BlockPos(2, 64, 2));
        // Planted at day time 0, so the timer starts at 0.
        assertEquals(0L, game.growth().get(crop).lastChange());
        // tickAt runs its tick at the given time: 35999 is one tick short of the step, and the
        // next tick, at 36000, grows it.
        game.tickAt(STEP - 1);
        assertEquals(0, age(crop));
        game.server.tick();
        assertEquals(1, age(crop));
    }

    @Test
    void plantedBushStepsOnFirstDaysAndRegrowsOnRepeatDaysAfterAPick() {
        BlockPos bush = new BlockPos(2, 65, 2);
        game.field(bush.m_7495_(), 0, 7);
        game.set(bush, Blocks.SWEET_BERRY_BUSH.m_49966_());
        // The bush is set directly rather than planted by a click, so it waits for the scan to
        // pick it up; 40 ticks is enough, as in scanTracksCropsNearPlayers.
        game.ticks(40);
        long planted = game.growth().get(bush).lastChange();
        // Bush steps are 108000 ticks: still age 0 at +107999, and age 1 one tick later.
        game.tickAt(planted + 107999);
        assertEquals(0, game.level.m_8055_(bush).m_61143_(Blocks.SWEET_BERRY_BUSH.age()));
        game.server.tick();
        assertEquals(1, game.level.m_8055_(bush).m_61143_(Blocks.SWEET_BERRY_BUSH.age()));
        // One tick at +324000 reaches age 3 although the last step was at +108000, so all elapsed
        // steps are applied at once.
        game.tickAt(planted + 3 * 108000);
        assertEquals(3, game.level.m_8055_(bush).m_61143_(Blocks.SWEET_BERRY_BUSH.age()));
        game.click(bush, null, 0);
        // Picking resets the timer, and the bush, now back at age 1, regrows after 30000 ticks.
        game.tickAt(game.growth().get(bush).lastChange() + 29999);
        assertEquals(1, game.level.m_8055_(bush).m_61143_(Blocks.SWEET_BERRY_BUSH.age()));
        game.server.tick();
        assertEquals(2, game.level.m_8055_(bush).m_61143_(Blocks.SWEET_BERRY_BUSH.age()));
    }

    @Test
    void randomGrowthIsPutBackUntilTheStepHasPassed() {
        BlockPos crop = plant(new BlockPos(2, 64, 2));
        // A random tick before the step has passed is put back; at day time STEP the same call
        // grows it.
        Blocks.WHEAT.randomTick(game.level, crop);
        assertEquals(0, age(crop));
        game.level.setDayTime(STEP);
        Blocks.WHEAT.randomTick(game.level, crop);
        assertEquals(1, age(crop));
    }

    @Test
    void boneMealMovesTheTimerHalfAStep() {
        game.level.setDayTime(50000);
        BlockPos crop = plant(new BlockPos(2, 64, 2));
        assertEquals(1, game.click(crop, Items.BONE_MEAL, 2).getCount());
        assertEquals(0, age(crop));
        // 50000 - 18000 = 32000: bone meal pulls the timer back half a step, leaves the age alone
        // and costs 1 soil point.
        assertEquals(50000 - STEP / 2, game.growth().get(crop).lastChange());
        assertEquals(99, game.soil().get(crop.m_7495_()));
    }

    @Test
    void scanTracksCropsNearPlayers() {
        BlockPos near = new BlockPos(5, 65, -5);
        BlockPos far = new BlockPos(50, 65, 50);
        game.set(near, Game.wheat(0));
        game.set(far, Game.wheat(0));
        game.ticks(40);
        // Both blocks are set directly while the player stands at (0, 65, 0); only the one at (5,
        // 65, -5) is picked up within 40 ticks.
        assertNotNull(game.growth().get(near));
        assertNull(game.growth().get(far));
    }

    @Test
    void settingTheTimeBackDoesNotStallGrowth() {
        game.tickAt(50000);
        BlockPos crop = plant(new BlockPos(2, 64, 2));
        // Moving the clock back from 50000 to 10000 resets lastChange to 10000; otherwise the crop
        // would wait until 86000.
        game.tickAt(10000);
        assertEquals(10000, game.growth().get(crop).lastChange());
        game.tickAt(10000 + STEP);
        assertEquals(1, age(crop));
    }

    @Test
    void careShortensAndTiredSoilStretchesTheStep() {
        BlockPos care1 = plant(new BlockPos(2, 64, 0));
        BlockPos care2 = plant(new BlockPos(4, 64, 0));
        BlockPos care3 = plant(new BlockPos(6, 64, 0));
        BlockPos soil50 = plant(new BlockPos(8, 64, 0));
        BlockPos soil25 = plant(new BlockPos(10, 64, 0));
        CropGrowthManager.markWatered(game.level, care1);
        CropGrowthManager.markFertilized(game.level, care2, 2);
        CropGrowthManager.markFertilized(game.level, care3, 5);
        game.soil().change(game.level, soil50.m_7495_(), -50);
        game.soil().change(game.level, soil25.m_7495_(), -75);
        // From the 36000 base, care 1 gives 34200, care 2 gives 28800 and markFertilized with 5
        // gives 23400; soil at 50 stretches the step to 39600, and at 25 to 45000.
        Map<BlockPos, Long> steps = Map.of(care3, 23400L, care2, 28800L, care1, 34200L, soil50, 39600L, soil25, 45000L);
        // The entries are sorted by step so the clock only moves forward; Map.of has no order, and
        // moving the clock back would reset the timers, as the test above shows.
        steps.entrySet().stream().sorted(Map.Entry.comparingByValue()).forEach(entry -> {
            game.tickAt(entry.getValue() - 1);
            assertEquals(0, age(entry.getKey()));
            game.server.tick();
            assertEquals(1, age(entry.getKey()));
        });
    }

    @Test
    void soilAndGrowthSurviveSaveAndReload() {
        BlockPos crop = plant(new BlockPos(2, 64, 2));
        game.soil().change(game.level, crop.m_7495_(), -10);
        game.soil().addSpecialization(game.level, crop.m_7495_(), FieldSpecialization.Category.GRAIN, 25);
        BlockPos untouched = new BlockPos(9, 64, 9);
        game.soil().addSpecialization(game.level, untouched, FieldSpecialization.Category.VEGETABLE, 1);
        GrowthData.Entry entry = game.growth().get(crop);
        game.level.saveAndReload();
        // The untouched square has neither farmland nor a crop, yet its specialization is stored
        // and its soil stays at the default 100.
        assertEquals(new FieldSpecialization.Summary(FieldSpecialization.Category.VEGETABLE, 1, 0),
                game.soil().summary(untouched));
        assertEquals(100, game.soil().get(untouched));
        assertEquals(90, game.soil().get(crop.m_7495_()));
        // A score of 25 in GRAIN reads back as level 1.
        assertEquals(new FieldSpecialization.Summary(FieldSpecialization.Category.GRAIN, 25, 1),
                game.soil().summary(crop.m_7495_()));
        // The reloaded entry must be equal to the one taken before the save.
        assertEquals(entry, game.growth().get(crop));
    }
}
