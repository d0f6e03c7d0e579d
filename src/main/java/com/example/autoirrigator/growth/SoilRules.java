/*
 * Gives the soil points a harvest or a fertilizer application costs. harvestCost checks a fixed id
 * table first, then Farmer's Respite tea bush, Farmer's Delight tomato and Croptopia name
 * patterns, and returns 0 for anything else. fertilizerCost clamps a tier into 1..3 and returns
 * the clamped tier as the cost.
 */
package com.example.autoirrigator.growth;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/** Soil cost of harvests and fertilizer tiers. */
public final class SoilRules {
    private SoilRules() {}

    /**
     * Map.ofEntries builds an immutable map and rejects duplicate keys at class initialization, so
     * each id may be listed once.
     */
    private static final Map<String, Integer> HARVEST_COSTS = Map.ofEntries(
            Map.entry("minecraft:wheat", 4), Map.entry("minecraft:carrots", 4), Map.entry("minecraft:potatoes", 4),
            Map.entry("minecraft:beetroots", 4), Map.entry("minecraft:nether_wart", 5), Map.entry("minecraft:torchflower_crop", 5),
            Map.entry("minecraft:pitcher_crop", 5), Map.entry("minecraft:pumpkin", 7), Map.entry("minecraft:melon", 7),
            Map.entry("minecraft:sweet_berry_bush", 6), Map.entry("minecraft:cocoa", 6), Map.entry("minecraft:sugar_cane", 3),
            Map.entry("minecraft:bamboo", 3), Map.entry("minecraft:kelp", 3), Map.entry("minecraft:cactus", 4),
            Map.entry("minecraft:chorus_flower", 8), Map.entry("minecraft:chorus_plant", 8),
            Map.entry("farmersdelight:cabbages", 5), Map.entry("farmersdelight:tomatoes", 7),
            Map.entry("farmersdelight:onions", 4), Map.entry("farmersdelight:rice", 4), Map.entry("farmersdelight:rice_panicle", 4),
            Map.entry("vinery:grapevine_stem", 6), Map.entry("vinery:red_grape_bush", 6), Map.entry("vinery:white_grape_bush", 6),
            Map.entry("vinery:jungle_grape_bush_red", 6), Map.entry("vinery:jungle_grape_bush_white", 6),
            Map.entry("vinery:savanna_grape_bush_red", 6), Map.entry("vinery:savanna_grape_bush_white", 6),
            Map.entry("vinery:taiga_grape_bush_red", 6), Map.entry("vinery:taiga_grape_bush_white", 6));

    /**
     * Returns 0 both for blocks without an id and for unlisted blocks, so callers cannot tell the
     * two apart.
     */
    public static int harvestCost(BlockState state) {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        if (id == null) return 0;
        Integer fixed = HARVEST_COSTS.get(id.toString());
        if (fixed != null) return fixed;
        if (id.m_135827_().equals("farmersrespite") && id.m_135815_().equals("tea_bush")) return 6;
        if (id.m_135827_().equals("farmersdelight") && id.m_135815_().contains("tomato")) return 7;
        // Matches paths ending in "_crop" or containing "_harvest", "_fruit" or "persimmon", with
        // stricter underscored patterns than the growth fallback.
        if (id.m_135827_().equals("croptopia") && (id.m_135815_().endsWith("_crop") || id.m_135815_().contains("_harvest")
                || id.m_135815_().contains("_fruit") || id.m_135815_().contains("persimmon"))) {
            String path = id.m_135815_();
            // Berry names are tested before fruit names. Examples: "blueberry_crop" costs 6,
            // "dragonfruit_crop" costs 7 and "honeydew_crop" costs 4.
            if (path.contains("berry") || path.contains("currant") || path.contains("raspberry") || path.contains("strawberry")) return 6;
            if (path.contains("fruit") || path.contains("melon") || path.contains("pineapple")) return 7;
            return 4; // all other Croptopia crops
        }
        return 0;
    }

    public static int fertilizerCost(int tier) {
        // Out-of-range tiers are clamped first, so tier 0 costs 1 and tier 5 costs 3.
        return switch (Math.max(1, Math.min(3, tier))) { case 1 -> 1; case 2 -> 2; default -> 3; };
    }
}
