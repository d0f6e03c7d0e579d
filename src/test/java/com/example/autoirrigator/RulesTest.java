/*
 * Checks the mod's rule tables and saved data: growth day counts per crop id with their fallbacks,
 * soil costs, specialization categories and score levels, tree rules, which water purity tags
 * pass, and how GrowthData and SoilData save, load, clamp and rebase. Ids of other mods are
 * registered as plain blocks on first use, so state-based lookups run with only vanilla present.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.autoirrigator.compat.ThirstCompat;
import com.example.autoirrigator.growth.FieldSpecialization;
import com.example.autoirrigator.growth.FieldSpecialization.Category;
import com.example.autoirrigator.growth.GrowthData;
import com.example.autoirrigator.growth.GrowthRules;
import com.example.autoirrigator.growth.SoilData;
import com.example.autoirrigator.growth.SoilRules;
import com.example.autoirrigator.growth.TreeRules;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;

class RulesTest {
    private final Game game = Game.start();

    /**
     * Gives null when no rule matches, as for unknown crops, non-crops and a null id.
     */
    private static GrowthRules.Rule rule(String id) { return GrowthRules.byId(new ResourceLocation(id)); }

    /** The default state of the block under the id, registered as another mod would when it is not vanilla. */
    private static BlockState state(String id) {
        ResourceLocation location = new ResourceLocation(id);
        // The registry outlives each test, so a block is added only when the id is absent; vanilla
        // ids such as minecraft:wheat are left as they are.
        if (BuiltInRegistries.f_256975_.m_7745_(location) == null) {
            BuiltInRegistries.f_256975_.register(location, new Block(BlockBehaviour.Properties.m_284310_()));
        }
        return BuiltInRegistries.f_256975_.m_7745_(location).m_49966_();
    }

    @Test
    void growthRulesByIdAndFallbacks() {
        // Components are the id, first days, repeat days and a flag; wheat has 12 first days, 0
        // repeat days and the flag off.
        assertEquals(new GrowthRules.Rule("minecraft:wheat", 12, 0, false), rule("minecraft:wheat"));
        assertEquals(new GrowthRules.Rule("croptopia:tomato_crop", 24, 0, false), rule("croptopia:tomato_crop"));
        assertEquals(new GrowthRules.Rule("farmersdelight:budding_tomatoes", 16, 5, true), rule("farmersdelight:budding_tomatoes"));
        assertEquals(new GrowthRules.Rule("croptopia:olive_lime_fruit", 40, 12, true), rule("croptopia:olive_lime_fruit"));
        // Ids with no exact entry still get values, lemon_harvest 34 first days and persimmon 30,
        // but an unknown croptopia crop gets null.
        assertEquals(34, rule("croptopia:lemon_harvest").firstDays());
        assertEquals(30, rule("croptopia:persimmon").firstDays());
        assertNull(rule("croptopia:unknown_crop"));
        assertEquals(new GrowthRules.Rule("culturaldelights:corn", 18, 0, false), rule("culturaldelights:corn"));
        assertEquals(8, rule("farmersrespite:tea_bush").repeatDays());
        assertNull(rule("minecraft:stone"));
        assertNull(GrowthRules.byId(null));
    }

    @Test
    void soilCostsByTier() {
        Map<String, Integer> costs = Map.of("minecraft:wheat", 4, "farmersrespite:tea_bush", 6,
                "farmersdelight:budding_tomatoes", 7, "croptopia:blackberry_fruit", 6, "croptopia:banana_fruit", 7,
                "croptopia:corn_crop", 4, "croptopia:corn", 0, "minecraft:stone", 0);
        // Costs follow the state's block: wheat and croptopia:corn_crop cost 4, while
        // croptopia:corn and stone cost 0.
        costs.forEach((id, cost) -> assertEquals(cost, SoilRules.harvestCost(state(id)), id));
        // fertilizerCost maps 0 to 1, 2 to 2 and 9 to 3.
        assertEquals(1, SoilRules.fertilizerCost(0));
        assertEquals(2, SoilRules.fertilizerCost(2));
        assertEquals(3, SoilRules.fertilizerCost(9));
    }

    @Test
    void specializationCategoriesAndLevels() {
        Map<String, Category> categories = Map.of("neapolitan:mint", Category.HERB, "neapolitan:adzuki_sprouts", Category.LEGUME,
                "farmersrespite:coffee_stem", Category.COFFEE, "minecraft:sweet_berry_bush", Category.BERRY,
                "minecraft:wheat", Category.GRAIN, "vinery:grapevine_stem", Category.TEA_GRAPE,
                "croptopia:lemon_sapling_plant", Category.ORCHARD, "minecraft:torchflower_crop", Category.VEGETABLE,
                "minecraft:dandelion", Category.NEUTRAL);
        categories.forEach((id, category) -> assertEquals(category, FieldSpecialization.categoryFor(state(id)), id));
        // Levels start at scores 20, 60, 140 and 280; one below each stays on the lower level, so
        // 59 gives 1.
        Map<Integer, Integer> levels = Map.of(19, 0, 20, 1, 59, 1, 60, 2, 139, 2, 140, 3, 279, 3, 280, 4);
        levels.forEach((score, level) -> assertEquals(level, FieldSpecialization.levelFor(score), "score " + score));
    }

    @Test
    void treeRulesForSaplingsAndLeaves() {
        assertEquals(new TreeRules.Rule(30, 10), TreeRules.forSapling(new ResourceLocation("minecraft:oak_sapling")));
        assertEquals(new TreeRules.Rule(40, 12), TreeRules.forSapling(new ResourceLocation("croptopia:avocado_sapling")));
        assertEquals(new TreeRules.Rule(34, 10), TreeRules.forSapling(new ResourceLocation("croptopia:lemon_sapling")));
        assertEquals(new TreeRules.Rule(30, 8), TreeRules.forSapling(new ResourceLocation("croptopia:apple_sapling")));
        assertEquals(new TreeRules.Rule(32, 10), TreeRules.forSapling(new ResourceLocation("farmersdelight:tree_sapling")));
        // Leaves are not saplings, and the namespace matters: othermod:oak_sapling has no rule
        // though minecraft:oak_sapling has one.
        assertNull(TreeRules.forSapling(new ResourceLocation("minecraft:oak_leaves")));
        assertNull(TreeRules.forSapling(new ResourceLocation("othermod:oak_sapling")));
        assertEquals(new TreeRules.Rule(34, 10), TreeRules.forLeaves(new ResourceLocation("croptopia:lime_leaves_fruiting")));
        assertNull(TreeRules.forLeaves(new ResourceLocation("minecraft:oak_log")));
    }

    /**
     * Puts the purity value under the given key, so both key spellings can be tested.
     */
    private static boolean allowed(String key, String purity) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_(key, purity);
        return ThirstCompat.isAllowed(new FluidStack(Fluids.f_76193_, 1000, tag));
    }

    @Test
    void purityDecidesWhichWaterIsAllowed() {
        // Water with no tag passes, as do an empty value and clean; DIRTY, dirty_water and Filthy
        // are refused under either key spelling.
        assertTrue(ThirstCompat.isAllowed(new FluidStack(Fluids.f_76193_, 1000)));
        assertTrue(allowed("Purity", ""));
        assertTrue(allowed("Purity", "clean"));
        assertFalse(allowed("Purity", "DIRTY"));
        assertFalse(allowed("purity", "dirty_water"));
        assertFalse(allowed("purity", "Filthy"));
    }

    @Test
    void growthDataSavesLoadsAndRebases() {
        GrowthData data = new GrowthData();
        BlockPos pos = new BlockPos(-3, -60, 7);
        data.put(pos, new GrowthData.Entry(28000, true, true, 2));
        data.put(pos.m_7494_(), new GrowthData.Entry(1000, true, false, 0));
        GrowthData loaded = GrowthData.load(data.m_7176_(new CompoundTag()));
        assertEquals(data.snapshot(), loaded.snapshot());
        // An unset observed day time loads as Long.MIN_VALUE; once set, it is saved as well.
        assertEquals(Long.MIN_VALUE, loaded.lastObservedDayTime());
        data.setLastObservedDayTime(30000);
        assertEquals(30000, GrowthData.load(data.m_7176_(new CompoundTag())).lastObservedDayTime());

        // Moving time forward from 6000 to 30000 leaves the entries as they are.
        data.rebaseAfterTimeSet(6000, 30000);
        assertEquals(28000, data.get(pos).lastChange());
        // Moving back from 30000 to 6000 lowers each last change by 24000: 28000 becomes 4000 with
        // the other fields kept, and 1000 would go negative, so it stops at 0.
        data.rebaseAfterTimeSet(30000, 6000);
        assertEquals(new GrowthData.Entry(4000, true, true, 2), data.get(pos));
        assertEquals(0, data.get(pos.m_7494_()).lastChange());
    }

    @Test
    void soilDataClampsRestoresAndSummarizes() {
        SoilData soil = game.soil();
        BlockPos pos = new BlockPos(1, 64, 1);
        // Values stay within 0 to 100: adding 10 reads 100, and taking 105 from that gives 0
        // rather than -5.
        assertEquals(100, soil.change(game.level, pos, 10));
        assertEquals(0, soil.change(game.level, pos, -105));
        assertEquals(0, soil.restore(game.level, pos, -5));
        assertEquals(FieldSpecialization.Summary.neutral(), soil.summary(pos));

        soil.addSpecialization(game.level, pos, Category.GRAIN, 15);
        soil.addSpecialization(game.level, pos, Category.BERRY, 1);
        // Fifteen grain points followed by one berry point summarize as berry with score 1 and
        // level 0.
        assertEquals(new FieldSpecialization.Summary(Category.BERRY, 1, 0), soil.summary(pos));
        soil.addSpecialization(game.level, pos, Category.GRAIN, 20);
        soil.addSpecialization(game.level, pos, Category.VEGETABLE, 20);
        // After 20 more grain and 20 vegetable points the summary is grain at 20, level 1, which
        // is levelFor(20).
        assertEquals(new FieldSpecialization.Summary(Category.GRAIN, 20, 1), soil.summary(pos));

        CompoundTag saved = soil.m_7176_(new CompoundTag());
        ((CompoundTag) saved.m_128437_("Soils", 10).get(0)).m_128405_("Value", 150);
        assertEquals(100, SoilData.load(saved).get(pos));
    }
}
