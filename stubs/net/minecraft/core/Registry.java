// Stand-in for Minecraft's Registry: ids to values and values to ids.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();

    public void register(ResourceLocation id, T value) {
        byId.put(id, value);
        byValue.put(value, id);
    }

    public ResourceLocation m_7981_(T value) { return byValue.get(value); }

    /**
     * Unknown ids give null here; Minecraft's item and block registries give their default, air.
     */
    public T m_7745_(ResourceLocation id) { return byId.get(id); }
}
