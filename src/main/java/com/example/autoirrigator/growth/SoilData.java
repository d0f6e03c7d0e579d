/*
 * Keeps two kinds of per-farmland state, both keyed by a packed long position and saved in the
 * level's data: a soil value from 0 to MAX, and an array of specialization scores with one slot
 * per category. get(ServerLevel) loads this data or creates it. change and addSpecialization
 * mutate the state, mark it for saving and broadcast it through SoilSyncNetwork. Untracked
 * farmland reads as full soil (MAX) with all-zero scores. growthMultiplier turns the soil value
 * into a growth-time factor, and recoverEmptyFarmland raises the value again for tracked farmland.
 */
package com.example.autoirrigator.growth;

import com.example.autoirrigator.network.SoilSyncNetwork;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

/** Per-farmland soil value and crop specialization, saved with the level. */
public final class SoilData extends SavedData {
    /**
     * Name under which this data is stored in the level's saved data; changing it loses existing
     * saves.
     */
    private static final String DATA_NAME = "autoirrigator_soil_fatigue";
    /**
     * Upper clamp for soil values, and also the value reported for farmland that has never
     * changed.
     */
    public static final int MAX = 100;

    /**
     * Holds only positions whose value has been set by change or restored from a save; absent keys
     * mean MAX.
     */
    private final Map<Long, Integer> values = new HashMap<>();
    // Specialization scores per farmland, indexed by category ordinal.
    private final Map<Long, int[]> specializationScores = new HashMap<>();

    /**
     * Rebuilds both maps from the "Soils" list, where 10 selects compound entries. Values are
     * clamped into 0..MAX and scores are floored at 0. Every saved position gets a values entry,
     * so after a reload recoverEmptyFarmland also visits positions that previously only had
     * scores.
     */
    public static SoilData load(CompoundTag tag) {
        SoilData data = new SoilData();
        ListTag list = tag.m_128437_("Soils", 10);
        for (Tag raw : list) {
            CompoundTag soil = (CompoundTag) raw;
            long pos = soil.m_128454_("Pos");
            data.values.put(pos, Math.max(0, Math.min(MAX, soil.m_128451_("Value"))));
            // Array length follows the current category count, so a saved tag is read by ordinal
            // as "Spec0", "Spec1" and so on.
            int[] scores = new int[FieldSpecialization.Category.values().length];
            for (int i = 0; i < scores.length; i++) scores[i] = Math.max(0, soil.m_128451_("Spec" + i));
            data.specializationScores.put(pos, scores);
        }
        return data;
    }

    public static SoilData get(ServerLevel level) {
        // Created on first access and stored with this level's data under DATA_NAME.
        return level.m_8895_().m_164861_(SoilData::load, SoilData::new, DATA_NAME);
    }

    /**
     * Converts the position to its packed long, the same key format used by both maps.
     */
    public int get(BlockPos farmland) { return values.getOrDefault(farmland.m_121878_(), MAX); }

    /**
     * Clamps before storing: a value of 95 with delta 10 becomes 100, and 3 with delta -8 becomes
     * 0. Every call broadcasts the new value and flags the data for saving, even when the value
     * did not move.
     */
    public int change(ServerLevel level, BlockPos farmland, int delta) {
        int next = Math.max(0, Math.min(MAX, get(farmland) + delta));
        values.put(farmland.m_121878_(), next);
        SoilSyncNetwork.sendToAll(farmland, next);
        m_77762_();
        return next;
    }

    /**
     * Negative amounts become 0, so restore can never lower the soil, but it still stores,
     * broadcasts and marks the data.
     */
    public int restore(ServerLevel level, BlockPos farmland, int amount) { return change(level, farmland, Math.max(0, amount)); }

    /** Adds to a category's score; a first berry score clears small scores of other categories. */
    public void addSpecialization(ServerLevel level, BlockPos farmland, FieldSpecialization.Category category, int amount) {
        if (category == FieldSpecialization.Category.NEUTRAL || amount <= 0) return;
        // The score array is created lazily and all zeros, one slot per category ordinal.
        int[] scores = specializationScores.computeIfAbsent(farmland.m_121878_(), key -> new int[FieldSpecialization.Category.values().length]);
        int index = category.ordinal();
        if (category == FieldSpecialization.Category.BERRY && scores[index] == 0) {
            int otherTotal = 0;
            for (int i = 0; i < scores.length; i++) if (i != index) otherTotal += scores[i];
            // Example: if the other categories total 12 and berry is still 0, they are all reset
            // to 0 before berry gains its amount. With a total of 0 or of 20 and more they are
            // kept.
            if (otherTotal > 0 && otherTotal < 20) {
                for (int i = 0; i < scores.length; i++) scores[i] = i == index ? scores[i] : 0;
            }
        }
        // Each score is capped at 1000.
        scores[index] = Math.min(1000, scores[index] + amount);
        m_77762_();
        SoilSyncNetwork.sendToAll(farmland, get(farmland), summary(farmland));
    }

    public FieldSpecialization.Summary summary(BlockPos farmland) {
        int[] scores = specializationScores.getOrDefault(farmland.m_121878_(), new int[FieldSpecialization.Category.values().length]);
        int bestIndex = 0;
        int best = 0;
        // Only strictly greater scores replace the best, so ties keep the lower ordinal. Example:
        // scores [0, 30, 30, 5] give index 1 with 30. The comparison starts at index 1. All-zero
        // scores report NEUTRAL with strength 0.
        for (int i = 1; i < scores.length; i++) if (scores[i] > best) { best = scores[i]; bestIndex = i; }
        FieldSpecialization.Category category = best <= 0 ? FieldSpecialization.Category.NEUTRAL : FieldSpecialization.Category.values()[bestIndex];
        return new FieldSpecialization.Summary(category, best, FieldSpecialization.levelFor(best));
    }

    /** Restores tracked farmland: under vanilla flowers every third day, when empty every second day. */
    public void recoverEmptyFarmland(ServerLevel level) {
        // Whole-day count from the level's day time at 24000 ticks per day; the parity checks
        // below use it.
        long day = level.m_46468_() / 24000L;
        // Iterates a snapshot of the keys because change writes into values inside the loop. Only
        // tracked positions are visited, since untracked farmland already reads as MAX.
        for (Long rawPos : Map.copyOf(values).keySet()) {
            BlockPos farmland = BlockPos.m_122022_(rawPos);
            // Skips positions whose block is no longer Blocks.f_50093_, without removing their
            // entry.
            if (!level.m_8055_(farmland).m_60713_(Blocks.f_50093_)) continue;
            BlockState plant = level.m_8055_(farmland.m_7494_());
            // The flower branch is checked first and continues, so on a day divisible by 6 a
            // flowered farmland gains 10 and never the empty-tile 1.
            if (isVanillaFlower(plant) && day % 3L == 0L) {
                change(level, farmland, 10);
                continue;
            }
            if (plant.m_60795_() && day % 2L == 0L) change(level, farmland, 1);
        }
    }

    private static boolean isVanillaFlower(BlockState state) {
        // Only FlowerBlock subclasses registered under the "minecraft" namespace count; flowers
        // from other namespaces fall through to the empty-block check and fail it.
        if (!(state.m_60734_() instanceof FlowerBlock)) return false;
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        return id != null && id.m_135827_().equals("minecraft");
    }

    /**
     * Untracked farmland reads as MAX here, so it always gets 1.0.
     */
    public float growthMultiplier(BlockPos farmland) {
        int value = get(farmland);
        // Depleted soil grows slower, each step stretched: a value of 25 or less gives x1.25, a
        // value of 26 to 50 gives x1.10.
        if (value <= 25) return 1.25F;
        if (value <= 50) return 1.10F;
        return 1.0F;
    }

    @Override public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        // Saves the union of both key sets. A position with only scores is written with Value MAX,
        // and one with only a value is written with zero scores.
        Set<Long> positions = new HashSet<>(values.keySet());
        positions.addAll(specializationScores.keySet());
        for (Long pos : positions) {
            CompoundTag soil = new CompoundTag();
            soil.m_128356_("Pos", pos);
            soil.m_128405_("Value", values.getOrDefault(pos, MAX));
            int[] scores = specializationScores.getOrDefault(pos, new int[FieldSpecialization.Category.values().length]);
            for (int i = 0; i < scores.length; i++) soil.m_128405_("Spec" + i, scores[i]);
            list.add(soil);
        }
        tag.m_128365_("Soils", list);
        return tag;
    }
}
