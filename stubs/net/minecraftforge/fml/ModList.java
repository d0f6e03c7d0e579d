// Stand-in for Forge's ModList: the mods present in this run.
package net.minecraftforge.fml;

import java.util.List;

public final class ModList {
    private static ModList instance;
    private final List<String> mods;

    private ModList(List<String> mods) { this.mods = mods; }

    static void set(List<String> mods) { instance = new ModList(List.copyOf(mods)); }

    public static ModList get() { return instance; }

    /**
     * Forge returns IModInfo entries here, not mod id strings.
     */
    public List<String> getMods() { return mods; }

    public boolean isLoaded(String modId) { return mods.contains(modId); }
}
