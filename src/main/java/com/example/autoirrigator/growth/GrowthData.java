/*
 * Keeps crop growth state as saved data of a ServerLevel: one Entry per block position, keyed by
 * the long from pos.m_121878_(), plus a lastObservedDayTime value. get(ServerLevel) loads it
 * through load or creates an empty one, and m_7176_ writes the same Crops list and field names
 * that load reads. Entries are immutable records, so a change replaces a whole entry through put.
 */
package com.example.autoirrigator.growth;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class GrowthData extends SavedData {
    private static final String DATA_NAME = "autoirrigator_growth";

    private final Map<Long, Entry> entries = new HashMap<>();
    /**
     * Long.MIN_VALUE means no day time has been recorded yet; it is never written out, and load
     * restores it when the tag lacks the field.
     */
    private long lastObservedDayTime = Long.MIN_VALUE;

    public static GrowthData load(CompoundTag tag) {
        GrowthData data = new GrowthData();
        ListTag list = tag.m_128437_("Crops", 10);
        data.lastObservedDayTime = tag.m_128425_("LastObservedDayTime", 4) ? tag.m_128454_("LastObservedDayTime") : Long.MIN_VALUE;
        for (Tag raw : list) {
            // Each list element is cast to CompoundTag, so the Crops list must hold only compound
            // tags.
            CompoundTag crop = (CompoundTag) raw;
            data.entries.put(crop.m_128454_("Pos"), new Entry(
                    crop.m_128454_("LastChange"),
                    crop.m_128471_("Initialized"),
                    crop.m_128471_("RepeatPhase"),
                    crop.m_128451_("CareLevel")
            ));
        }
        return data;
    }

    public static GrowthData get(ServerLevel level) {
        return level.m_8895_().m_164861_(GrowthData::load, GrowthData::new, DATA_NAME);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<Long, Entry> entry : entries.entrySet()) {
            CompoundTag crop = new CompoundTag();
            crop.m_128356_("Pos", entry.getKey());
            crop.m_128356_("LastChange", entry.getValue().lastChange());
            crop.m_128379_("Initialized", entry.getValue().initialized());
            crop.m_128379_("RepeatPhase", entry.getValue().repeatPhase());
            crop.m_128405_("CareLevel", entry.getValue().careLevel());
            list.add(crop);
        }
        tag.m_128365_("Crops", list);
        if (lastObservedDayTime != Long.MIN_VALUE) {
            tag.m_128356_("LastObservedDayTime", lastObservedDayTime);
        }
        return tag;
    }

    public Entry get(BlockPos pos) {
        return entries.get(pos.m_121878_());
    }

    public Map<Long, Entry> snapshot() {
        return new HashMap<>(entries);
    }

    public long lastObservedDayTime() {
        return lastObservedDayTime;
    }

    public void setLastObservedDayTime(long value) {
        // m_77762_ is called only when the value actually changes, as in remove, whereas put and
        // rebaseAfterTimeSet call it every time.
        if (lastObservedDayTime != value) {
            lastObservedDayTime = value;
            m_77762_();
        }
    }

    // When the world time is moved backwards, shift stored timestamps back by the same amount
    public void rebaseAfterTimeSet(long oldTime, long newTime) {
        if (oldTime <= newTime) {
            return;
        }

        long delta = oldTime - newTime;
        // Values are replaced while a copy is iterated, and lastChange is clamped at 0. Worked
        // example: oldTime 24000 and newTime 6000 give delta 18000, so lastChange 20000 becomes
        // 2000 and 10000 becomes 0. lastObservedDayTime is not touched here.
        for (Map.Entry<Long, Entry> item : new HashMap<>(entries).entrySet()) {
            Entry entry = item.getValue();
            entries.put(item.getKey(), new Entry(
                    Math.max(0L, entry.lastChange() - delta),
                    entry.initialized(),
                    entry.repeatPhase(),
                    entry.careLevel()
            ));
        }
        m_77762_();
    }

    public void put(BlockPos pos, Entry entry) {
        entries.put(pos.m_121878_(), entry);
        m_77762_();
    }

    public void remove(BlockPos pos) {
        if (entries.remove(pos.m_121878_()) != null) {
            m_77762_();
        }
    }

    public record Entry(long lastChange, boolean initialized, boolean repeatPhase, int careLevel) {
    }
}
