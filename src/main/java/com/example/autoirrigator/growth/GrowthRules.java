/*
 * Maps a block's registry id to its growth schedule: days until the first harvest, days between
 * later harvests, and whether the crop regrows at all. Exact ids are loaded into RULES by the
 * static block. byId then falls back to name-pattern schedules for Farmer's Delight tomato blocks
 * and for Croptopia harvest, fruit and persimmon blocks, and finally to OPTIONAL_RULES. find
 * adapts a block state by looking up its block's id first. Both lookups return null when nothing
 * matches.
 */
package com.example.autoirrigator.growth;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public final class GrowthRules {
    /**
     * One schedule. Single-harvest crops use repeatDays 0 with repeatable false, while regrowing
     * crops carry a positive repeatDays and true. The key repeats the "namespace:path" string the
     * rule was looked up by.
     */
    public record Rule(String key, int firstDays, int repeatDays, boolean repeatable) {
    }

    /**
     * Exact-id schedules, filled only by add calls in the static block. An entry here wins over
     * every fallback in byId and over any entry with the same key in OPTIONAL_RULES.
     */
    private static final Map<String, Rule> RULES = new HashMap<>();
    /**
     * Assigned as the last step of the static block, after RULES is complete. It is read by byId
     * only after all pattern fallbacks have failed.
     */
    private static final Map<String, Rule> OPTIONAL_RULES;

    /**
     * Builds the "namespace:path" key once for both the map key and the rule. A repeated id
     * silently replaces the earlier schedule.
     */
    private static void add(String namespace, String path, int first, int repeat, boolean repeatable) {
        RULES.put(namespace + ":" + path, new Rule(namespace + ":" + path, first, repeat, repeatable));
    }

    /**
     * Resolves the state's block to its registry id and delegates to byId. A block with no id
     * yields null.
     */
    public static Rule find(BlockState state) {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        return id == null ? null : byId(id);
    }

    /**
     * Lookup order is exact RULES entry, then the tomato pattern, then the Croptopia patterns,
     * then OPTIONAL_RULES. Pattern matches build a new Rule on every call rather than caching it.
     */
    public static Rule byId(ResourceLocation id) {
        if (id == null) {
            return null;
        }
        Rule exact = RULES.get(id.toString());
        if (exact != null) {
            return exact;
        }
        // Any other Farmer's Delight tomato block uses the tomato schedule.
        if (id.m_135827_().equals("farmersdelight") && id.m_135815_().contains("tomato")) {
            return new Rule(id.toString(), 16, 5, true);
        }
        // Only reached when no exact entry exists. For example, "croptopia:starfruit_crop"
        // contains "fruit" but is returned from RULES as 28/0 non-repeatable, never as the 40/12
        // tree schedule below.
        if (id.m_135827_().equals("croptopia") && (id.m_135815_().contains("harvest")
                || id.m_135815_().contains("fruit") || id.m_135815_().contains("persimmon"))) {
            String path = id.m_135815_();
            // The tiers are tested in order, so the first group that matches decides. A path
            // containing both "olive" and "lime" gets 40/12, and any other matching path, such as
            // one containing only "persimmon", gets 30/8.
            if (path.contains("avocado") || path.contains("coconut") || path.contains("dragonfruit")
                    || path.contains("starfruit") || path.contains("olive")) {
                return new Rule(id.toString(), 40, 12, true);
            }
            if (path.contains("lemon") || path.contains("orange") || path.contains("grapefruit")
                    || path.contains("lime") || path.contains("peach") || path.contains("plum")
                    || path.contains("cherry") || path.contains("apricot") || path.contains("nectarine")) {
                return new Rule(id.toString(), 34, 10, true);
            }
            return new Rule(id.toString(), 30, 8, true);
        }
        // Returns null for ids matched nowhere, so callers must handle a missing schedule.
        return OPTIONAL_RULES.get(id.toString());
    }

    /** Rules for optional add-on mods, keyed by block id string only. */
    private static Map<String, Rule> createOptionalRules() {
        // The map is built fresh and kept only in the private OPTIONAL_RULES field. Entries are
        // looked up by their exact id string, with no pattern matching.
        Map<String, Rule> rules = new HashMap<>();
        rules.put("culturaldelights:corn", new Rule("culturaldelights:corn", 18, 0, false));
        rules.put("culturaldelights:corn_upper", new Rule("culturaldelights:corn_upper", 18, 0, false));
        rules.put("culturaldelights:cucumbers", new Rule("culturaldelights:cucumbers", 16, 0, false));
        rules.put("culturaldelights:eggplants", new Rule("culturaldelights:eggplants", 20, 0, false));
        rules.put("culturaldelights:white_eggplants", new Rule("culturaldelights:white_eggplants", 20, 0, false));
        rules.put("culturaldelights:fruiting_avocado_leaves", new Rule("culturaldelights:fruiting_avocado_leaves", 45, 12, true));
        rules.put("culturaldelights:avocado_sapling", new Rule("culturaldelights:avocado_sapling", 45, 12, true));

        rules.put("delightful:cantaloupe_plant", new Rule("delightful:cantaloupe_plant", 22, 0, false));

        rules.put("delightful:salmonberry_bush", new Rule("delightful:salmonberry_bush", 24, 8, true));
        rules.put("neapolitan:adzuki_sprouts", new Rule("neapolitan:adzuki_sprouts", 26, 0, false));
        rules.put("neapolitan:strawberry_bush", new Rule("neapolitan:strawberry_bush", 24, 8, true));
        rules.put("neapolitan:mint", new Rule("neapolitan:mint", 20, 0, false));


        rules.put("farmersrespite:tea_bush", new Rule("farmersrespite:tea_bush", 45, 12, true));
        rules.put("farmersrespite:coffee_stem", new Rule("farmersrespite:coffee_stem", 50, 14, true));
        rules.put("farmersrespite:coffee_stem_double", new Rule("farmersrespite:coffee_stem_double", 50, 14, true));
        rules.put("farmersrespite:coffee_stem_middle", new Rule("farmersrespite:coffee_stem_middle", 50, 14, true));
        return rules;
    }

    static {
        // Vanilla crops that are harvested once and replanted.
        add("minecraft", "wheat", 12, 0, false);
        add("minecraft", "carrots", 12, 0, false);
        add("minecraft", "potatoes", 12, 0, false);
        add("minecraft", "beetroots", 10, 0, false);

        // The attached stem ids share the plain stem schedule, so a stem keeps the same timing
        // after it forms its fruit.
        add("minecraft", "pumpkin_stem", 18, 6, true);
        add("minecraft", "attached_pumpkin_stem", 18, 6, true);
        add("minecraft", "melon_stem", 18, 6, true);
        add("minecraft", "attached_melon_stem", 18, 6, true);
        add("minecraft", "sugar_cane", 16, 4, true);
        add("minecraft", "bamboo", 16, 3, true);
        add("minecraft", "sweet_berry_bush", 18, 5, true);
        add("minecraft", "cocoa", 14, 6, true);
        add("minecraft", "nether_wart", 20, 0, false);
        add("minecraft", "torchflower", 16, 0, false);
        add("minecraft", "torchflower_crop", 16, 0, false);
        add("minecraft", "pitcher_crop", 22, 0, false);
        add("minecraft", "kelp", 14, 4, true);
        add("minecraft", "kelp_plant", 14, 4, true);
        add("minecraft", "cactus", 16, 4, true);
        add("minecraft", "chorus_flower", 24, 8, true);
        add("minecraft", "chorus_plant", 24, 8, true);

        add("farmersdelight", "cabbages", 14, 0, false);
        add("farmersdelight", "cabbage", 14, 0, false);
        add("farmersdelight", "cabbage_crop", 14, 0, false);
        add("farmersdelight", "tomatoes", 16, 5, true);
        add("farmersdelight", "tomato", 16, 5, true);
        add("farmersdelight", "tomato_crop", 16, 5, true);
        add("farmersdelight", "onions", 12, 0, false);
        add("farmersdelight", "onion", 12, 0, false);
        add("farmersdelight", "onion_crop", 12, 0, false);
        add("farmersdelight", "rice", 14, 0, false);
        add("farmersdelight", "rice_panicle", 14, 0, false);
        add("farmersdelight", "rice_crop", 14, 0, false);

        add("farmersrespite", "tea_bush", 45, 8, true);

        // Croptopia crops, grouped by growth schedule.
        for (String crop : new String[]{"artichoke_crop", "asparagus_crop", "barley_crop", "basil_crop", "bellpepper_crop", "blackbean_crop", "broccoli_crop", "cabbage_crop", "cauliflower_crop", "celery_crop", "corn_crop", "cucumber_crop", "eggplant_crop", "garlic_crop", "greenbean_crop", "greenonion_crop", "kale_crop", "leek_crop", "lettuce_crop", "mustard_crop", "oat_crop", "onion_crop", "peanut_crop", "radish_crop", "rhubarb_crop", "rutabaga_crop", "spinach_crop", "soybean_crop", "sweetpotato_crop", "turnip_crop", "yam_crop", "zucchini_crop"}) {
            // Each array below is one schedule group, and an id should appear in only one group,
            // since a later add would overwrite it.
            add("croptopia", crop, 18, 0, false);
        }
        for (String berry : new String[]{"blackberry_crop", "blueberry_crop", "cranberry_crop", "currant_crop", "elderberry_crop", "raspberry_crop", "strawberry_crop"}) {
            add("croptopia", berry, 24, 8, true);
        }
        for (String fruit : new String[]{"cantaloupe_crop", "grape_crop", "honeydew_crop", "kiwi_crop", "tomato_crop", "tomatillo_crop", "squash_crop", "pineapple_crop"}) {
            add("croptopia", fruit, 24, 0, false);
        }
        for (String special : new String[]{"chile_pepper_crop", "coffee_crop", "ginger_crop", "hops_crop", "pepper_crop", "tea_crop", "turmeric_crop", "vanilla_crop"}) {
            add("croptopia", special, 30, 0, false);
        }
        // These exact entries are single-harvest and take precedence over the Croptopia fruit
        // fallback in byId, even for paths that contain "fruit".
        for (String tree : new String[]{"avocado_crop", "coconut_crop", "dragonfruit_crop", "olive_crop", "starfruit_crop", "saguaro_crop"}) {
            add("croptopia", tree, 28, 0, false);
        }


        // Vinery grape vines and bushes regrow on a long cycle.
        add("vinery", "grapevine_stem", 40, 10, true);
        // The red and white bush groups currently share the 36/8 schedule, while the grapevine
        // stem alone uses 40/10.
        for (String bush : new String[]{"red_grape_bush", "jungle_grape_bush_red", "savanna_grape_bush_red", "taiga_grape_bush_red"}) {
            add("vinery", bush, 36, 8, true);
        }
        for (String bush : new String[]{"white_grape_bush", "jungle_grape_bush_white", "savanna_grape_bush_white", "taiga_grape_bush_white"}) {
            add("vinery", bush, 36, 8, true);
        }
        // Must come after RULES is filled, because byId reads both maps as soon as class
        // initialization finishes.
        OPTIONAL_RULES = createOptionalRules();
    }

    /**
     * Static lookup only; no instances.
     */
    private GrowthRules() {
    }
}
