// Stand-in for Minecraft's DimensionDataStorage: saved data by name, written out and loaded back.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> written = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> written.containsKey(key) ? load.apply(written.get(key)) : create.get());
    }

    /** Writes the dirty data and forgets every loaded copy, so the next lookup loads what was written. */
    public void saveAndReload() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                written.put(name, data.m_7176_(new CompoundTag()));
            }
        });
        cache.clear();
    }
}
