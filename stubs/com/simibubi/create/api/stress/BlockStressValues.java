// Stand-in for Create's BlockStressValues: keeps the stress impact registered for each block.
package com.simibubi.create.api.stress;

import java.util.HashMap;
import java.util.Map;
import java.util.function.DoubleSupplier;

import net.minecraft.world.level.block.Block;

public final class BlockStressValues {
    public static final SimpleRegistry<Block, DoubleSupplier> IMPACTS = new SimpleRegistry<>();

    private BlockStressValues() {}

    public static final class SimpleRegistry<K, V> {
        private final Map<K, V> values = new HashMap<>();

        public void register(K key, V value) { values.put(key, value); }

        public V get(K key) { return values.get(key); }
    }
}
