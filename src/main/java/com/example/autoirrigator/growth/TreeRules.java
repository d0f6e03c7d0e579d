/*
 * Picks a first-harvest and repeat schedule for tree saplings and leaves from the block id's
 * namespace and path. forSapling and forLeaves apply the same tiers: vanilla 30/10, Farmer's
 * Delight 32/10, and for Croptopia 40/12, 34/10 or 30/8 depending on the fruit named in the path.
 * Any other namespace or path shape returns null.
 */
package com.example.autoirrigator.growth;

import net.minecraft.resources.ResourceLocation;

/** Growth schedules for saplings and leaves, by block id. */
public final class TreeRules {
    /**
     * Unlike the crop schedules, a tree rule always regrows and carries no repeatable flag.
     */
    public record Rule(int firstDays, int repeatDays) {}

    private TreeRules() {}

    public static Rule forSapling(ResourceLocation id) {
        // The path must end in "_sapling"; a path that only contains it elsewhere is rejected.
        if (id == null || !id.m_135815_().endsWith("_sapling")) return null;
        if (id.m_135827_().equals("minecraft")) return new Rule(30, 10);
        // Tiers are tested in order, so "croptopia:lemon_sapling" gives 34/10 and an unlisted
        // fruit gives 30/8.
        if (id.m_135827_().equals("croptopia")) {
            String path = id.m_135815_();
            if (path.contains("avocado") || path.contains("coconut") || path.contains("dragonfruit")
                    || path.contains("starfruit") || path.contains("olive")) return new Rule(40, 12);
            if (path.contains("lemon") || path.contains("orange") || path.contains("grapefruit") || path.contains("lime")
                    || path.contains("peach") || path.contains("plum") || path.contains("cherry")
                    || path.contains("apricot") || path.contains("nectarine")) return new Rule(34, 10);
            return new Rule(30, 8);
        }
        if (id.m_135827_().equals("farmersdelight")) return new Rule(32, 10);
        return null;
    }

    public static Rule forLeaves(ResourceLocation id) {
        // Any path containing "leaves" qualifies, including forms like "fruiting_..._leaves".
        if (id == null || !id.m_135815_().contains("leaves")) return null;
        if (id.m_135827_().equals("minecraft")) return new Rule(30, 10);
        // Uses the same Croptopia tiers as forSapling, so a sapling and its leaves share a
        // schedule.
        if (id.m_135827_().equals("croptopia")) {
            String path = id.m_135815_();
            if (path.contains("avocado") || path.contains("coconut") || path.contains("dragonfruit")
                    || path.contains("starfruit") || path.contains("olive")) return new Rule(40, 12);
            if (path.contains("lemon") || path.contains("orange") || path.contains("grapefruit") || path.contains("lime")
                    || path.contains("peach") || path.contains("plum") || path.contains("cherry")
                    || path.contains("apricot") || path.contains("nectarine")) return new Rule(34, 10);
            return new Rule(30, 8);
        }
        if (id.m_135827_().equals("farmersdelight")) return new Rule(32, 10);
        return null;
    }
}
