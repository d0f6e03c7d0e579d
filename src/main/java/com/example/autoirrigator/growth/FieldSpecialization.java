/*
 * Sorts crop blocks into field categories and turns a specialization score into a level.
 * categoryFor resolves the block id from a state, tries a fixed list of exact ids, then falls
 * through keyword groups in a fixed priority order, ending at NEUTRAL. levelFor maps a score onto
 * levels 0 to 4 by thresholds, and Summary bundles a category with its score and level.
 */
package com.example.autoirrigator.growth;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public final class FieldSpecialization {
    private FieldSpecialization() {
    }

    /**
     * Display names are literal text rather than translation keys, and CropTooltipHandler passes
     * displayName() straight into its specialization tooltip line.
     */
    public enum Category {
        NEUTRAL("Нейтральное поле"),
        GRAIN("Зерновое поле"),
        VEGETABLE("Овощное поле"),
        BERRY("Ягодный участок"),
        ORCHARD("Фруктовый сад"),
        TEA_GRAPE("Виноградно-чайный участок"),
        HERB("Травяной участок"),
        LEGUME("Бобовое поле"),
        COFFEE("Кофейная плантация");

        private final String displayName;

        Category(String displayName) {
            this.displayName = displayName;
        }

        public String displayName() {
            return displayName;
        }
    }

    public record Summary(Category category, int score, int level) {
        /**
         * Zero score and level 0, matching what levelFor returns for any score below 20.
         */
        public static Summary neutral() {
            return new Summary(Category.NEUTRAL, 0, 0);
        }
    }

    public static Category categoryFor(BlockState state) {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        // A block without an id is treated as NEUTRAL instead of failing.
        if (id == null) {
            return Category.NEUTRAL;
        }

        String path = id.m_135815_();
        String full = id.toString();

        // Exact block ids take precedence over the keyword heuristics below
        if (full.equals("culturaldelights:corn") || full.equals("culturaldelights:corn_upper")) {
            return Category.GRAIN;
        }
        if (full.equals("culturaldelights:cucumbers")
                || full.equals("culturaldelights:eggplants")
                || full.equals("culturaldelights:white_eggplants")
                || full.equals("delightful:cantaloupe_plant")) {
            return Category.VEGETABLE;
        }
        if (full.equals("delightful:salmonberry_bush") || full.equals("neapolitan:strawberry_bush")) {
            return Category.BERRY;
        }
        // Without these exact checks some ids would fall through to NEUTRAL: neapolitan:mint and
        // neapolitan:adzuki_sprouts match no keyword below, and farmersrespite:coffee_stem
        // contains none of them either.
        if (full.equals("neapolitan:mint")) {
            return Category.HERB;
        }
        if (full.equals("neapolitan:adzuki_sprouts")) {
            return Category.LEGUME;
        }
        if (full.equals("farmersrespite:coffee_stem")
                || full.equals("farmersrespite:coffee_stem_double")
                || full.equals("farmersrespite:coffee_stem_middle")) {
            return Category.COFFEE;
        }
        if (full.equals("farmersrespite:tea_bush")) {
            return Category.TEA_GRAPE;
        }
        if (full.equals("culturaldelights:fruiting_avocado_leaves")
                || full.equals("culturaldelights:avocado_sapling")) {
            return Category.ORCHARD;
        }

        // Keyword groups are tested as substrings in this order and the first match wins, so an id
        // containing both berry and a vegetable keyword counts as BERRY.
        if (path.contains("berry")
                || path.contains("strawberry")
                || path.contains("raspberry")
                || path.contains("blueberry")
                || path.contains("blackberry")
                || path.contains("currant")
                || path.contains("cranberry")
                || path.contains("elderberry")
                || path.contains("gooseberry")
                || path.contains("mulberry")
                || path.contains("huckleberry")
                || path.contains("berry_bush")) {
            return Category.BERRY;
        }
        if (path.contains("wheat")
                || path.contains("barley")
                || path.contains("oat")
                || path.contains("rice")
                || path.contains("corn")) {
            return Category.GRAIN;
        }
        // Unlike the other groups, this test searches the full id, so tea in the namespace as well
        // as in the path selects TEA_GRAPE.
        if (full.contains("tea")
                || (id.m_135827_().equals("vinery") && path.contains("grape"))
                || path.contains("grape")) {
            return Category.TEA_GRAPE;
        }
        if (path.contains("harvest")
                || path.contains("fruit")
                || path.contains("leaves")
                || path.contains("sapling")
                || path.contains("tree")
                || path.contains("persimmon")
                || path.contains("banana")
                || path.contains("avocado")
                || path.contains("coconut")) {
            return Category.ORCHARD;
        }
        // The broad crop and plant keywords sit last so that more specific groups win first;
        // minecraft:torchflower_crop ends here as VEGETABLE, while minecraft:pumpkin_stem matches
        // nothing and returns NEUTRAL.
        if (path.contains("carrot")
                || path.contains("potato")
                || path.contains("beet")
                || path.contains("cabbage")
                || path.contains("onion")
                || path.contains("tomato")
                || path.contains("pepper")
                || path.contains("eggplant")
                || path.contains("cucumber")
                || path.contains("crop")
                || path.contains("plant")) {
            return Category.VEGETABLE;
        }

        return Category.NEUTRAL;
    }

    public static int levelFor(int score) {
        // Thresholds are checked from the highest down: a score of 100 fails 280 and 140 but
        // passes 60, giving level 2, and negative scores give 0.
        if (score >= 280) {
            return 4;
        }
        if (score >= 140) {
            return 3;
        }
        if (score >= 60) {
            return 2;
        }
        if (score >= 20) {
            return 1;
        }
        return 0;
    }
}
