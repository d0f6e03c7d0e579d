/*
 * Adds growth information to item tooltips. onTooltip first gives the two irrigator items their
 * own fixed line, then resolves the hovered item to a crop block id through ITEM_TO_CROP or the
 * croptopia seed naming rule. A sapling rule from TreeRules wins over any crop rule. Otherwise the
 * crop id picks a GrowthRules rule for the first and repeat growth lines, and the crop's block
 * supplies the field specialization category from FieldSpecialization. Items with neither a tree
 * rule nor a known crop rule get no extra lines.
 */
package com.example.autoirrigator.growth;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the static onTooltip method on the Forge event bus for the autoirrigator mod, so the
 * class never needs an instance.
 */
@Mod.EventBusSubscriber(modid = "autoirrigator", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CropTooltipHandler {
    /**
     * Maps item id strings to the crop block id whose growth rule describes them, and several
     * items can share one block: both minecraft:pumpkin_seeds and minecraft:pumpkin resolve to
     * minecraft:pumpkin_stem. Map.ofEntries throws on a duplicate key, so repeating an item id
     * here breaks class initialization.
     */
    private static final Map<String, String> ITEM_TO_CROP = Map.ofEntries(
            Map.entry("minecraft:wheat_seeds", "minecraft:wheat"),
            Map.entry("minecraft:wheat", "minecraft:wheat"),
            Map.entry("minecraft:carrot", "minecraft:carrots"),
            Map.entry("minecraft:potato", "minecraft:potatoes"),
            Map.entry("minecraft:beetroot_seeds", "minecraft:beetroots"),
            Map.entry("minecraft:beetroot", "minecraft:beetroots"),
            Map.entry("minecraft:pumpkin_seeds", "minecraft:pumpkin_stem"),
            Map.entry("minecraft:pumpkin", "minecraft:pumpkin_stem"),
            Map.entry("minecraft:melon_seeds", "minecraft:melon_stem"),
            Map.entry("minecraft:melon_slice", "minecraft:melon_stem"),
            Map.entry("minecraft:melon", "minecraft:melon_stem"),
            Map.entry("minecraft:sugar_cane", "minecraft:sugar_cane"),
            Map.entry("minecraft:bamboo", "minecraft:bamboo"),
            Map.entry("minecraft:sweet_berries", "minecraft:sweet_berry_bush"),
            Map.entry("minecraft:cocoa_beans", "minecraft:cocoa"),
            Map.entry("minecraft:nether_wart", "minecraft:nether_wart"),
            Map.entry("minecraft:torchflower_seeds", "minecraft:torchflower_crop"),
            Map.entry("minecraft:torchflower", "minecraft:torchflower_crop"),
            Map.entry("minecraft:pitcher_pod", "minecraft:pitcher_crop"),
            Map.entry("minecraft:kelp", "minecraft:kelp"),
            Map.entry("minecraft:dried_kelp", "minecraft:kelp"),
            Map.entry("minecraft:cactus", "minecraft:cactus"),
            Map.entry("minecraft:chorus_fruit", "minecraft:chorus_flower"),
            Map.entry("vinery:grapevine_stem", "vinery:grapevine_stem"),
            Map.entry("vinery:red_grape_seeds", "vinery:grapevine_stem"),
            Map.entry("vinery:white_grape_seeds", "vinery:grapevine_stem"),
            Map.entry("vinery:jungle_grape_seeds_red", "vinery:jungle_grape_bush_red"),
            Map.entry("vinery:jungle_grape_seeds_white", "vinery:jungle_grape_bush_white"),
            Map.entry("vinery:savanna_grape_seeds_red", "vinery:savanna_grape_bush_red"),
            Map.entry("vinery:savanna_grape_seeds_white", "vinery:savanna_grape_bush_white"),
            Map.entry("vinery:taiga_grape_seeds_red", "vinery:taiga_grape_bush_red"),
            Map.entry("vinery:taiga_grape_seeds_white", "vinery:taiga_grape_bush_white"),
            Map.entry("vinery:red_grape", "vinery:grapevine_stem"),
            Map.entry("vinery:white_grape", "vinery:grapevine_stem"),
            Map.entry("farmersdelight:cabbage_seeds", "farmersdelight:cabbages"),
            Map.entry("farmersdelight:cabbage", "farmersdelight:cabbages"),
            Map.entry("farmersdelight:tomato_seeds", "farmersdelight:tomatoes"),
            Map.entry("farmersdelight:tomato", "farmersdelight:tomatoes"),
            Map.entry("farmersdelight:onion", "farmersdelight:onions"),
            Map.entry("farmersdelight:rice", "farmersdelight:rice"),
            Map.entry("farmersdelight:rice_panicle", "farmersdelight:rice"),
            Map.entry("farmersrespite:tea_seeds", "farmersrespite:tea_bush"),
            Map.entry("farmersrespite:green_tea_leaves", "farmersrespite:tea_bush"),
            Map.entry("farmersrespite:black_tea_leaves", "farmersrespite:tea_bush"),
            Map.entry("farmersrespite:yellow_tea_leaves", "farmersrespite:tea_bush"),
            Map.entry("farmersrespite:coffee_beans", "farmersrespite:coffee_stem"),
            Map.entry("culturaldelights:corn_kernels", "culturaldelights:corn"),
            Map.entry("culturaldelights:cucumber_seeds", "culturaldelights:cucumbers"),
            Map.entry("culturaldelights:eggplant_seeds", "culturaldelights:eggplants"),
            Map.entry("culturaldelights:avocado_pit", "culturaldelights:avocado_sapling"),
            Map.entry("delightful:cantaloupe_seeds", "delightful:cantaloupe_plant"),
            Map.entry("delightful:salmonberry_pips", "delightful:salmonberry_bush"),
            Map.entry("neapolitan:mint_sprout", "neapolitan:mint"),
            Map.entry("neapolitan:adzuki_beans", "neapolitan:adzuki_sprouts"),
            Map.entry("neapolitan:strawberry_pips", "neapolitan:strawberry_bush")
    );

    private CropTooltipHandler() {
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // itemId is checked for null before its string or its parts are read.
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        // Each irrigator item returns right after its own line, so it never reaches the crop or
        // tree lookups.
        if (itemId != null && itemId.toString().equals("autoirrigator:irrigator")) {
            event.getToolTip().add(Component.m_237115_("tooltip.autoirrigator.irrigator"));
            return;
        }
        if (itemId != null && itemId.toString().equals("autoirrigator:copper_irrigator")) {
            event.getToolTip().add(Component.m_237115_("tooltip.autoirrigator.copper_irrigator"));
            return;
        }
        // Explicit map entries win, and the croptopia rule below only runs when this lookup found
        // nothing.
        String cropId = itemId == null ? null : ITEM_TO_CROP.get(itemId.toString());
        // Croptopia seeds map to "<name>_crop" blocks by naming convention
        if (cropId == null && itemId != null && itemId.m_135827_().equals("croptopia")
                && (itemId.m_135815_().endsWith("_seed") || itemId.m_135815_().endsWith("_seeds"))) {
            // Worked example: croptopia:tomato_seed has suffix _seed, so the last five characters
            // are cut and the crop becomes croptopia:tomato_crop; croptopia:tomato_seeds cuts six
            // characters and gives the same id.
            String suffix = itemId.m_135815_().endsWith("_seeds") ? "_seeds" : "_seed";
            cropId = "croptopia:" + itemId.m_135815_().substring(0, itemId.m_135815_().length() - suffix.length()) + "_crop";
        }
        // The tree check runs even when no crop id was found, and a non-null tree rule adds only
        // the two tree lines and skips the crop rule entirely.
        TreeRules.Rule treeRule = TreeRules.forSapling(itemId);
        if (treeRule != null) {
            event.getToolTip().add(Component.m_237110_("tooltip.autoirrigator.tree.first", treeRule.firstDays()));
            event.getToolTip().add(Component.m_237110_("tooltip.autoirrigator.tree.repeat", treeRule.repeatDays()));
            return;
        }
        if (cropId == null) {
            return;
        }

        // Growth rules are looked up by the crop block id, not the item id, and a crop id with no
        // rule adds nothing.
        GrowthRules.Rule rule = GrowthRules.byId(ResourceLocation.m_135820_(cropId));
        if (rule == null) {
            return;
        }

        event.getToolTip().add(Component.m_237110_("tooltip.autoirrigator.growth.first", rule.firstDays()));
        // The repeat line appears only for repeatable rules with a positive repeat day count,
        // while the note line after it is added for every crop rule found.
        if (rule.repeatable() && rule.repeatDays() > 0) {
            event.getToolTip().add(Component.m_237110_("tooltip.autoirrigator.growth.repeat", rule.repeatDays()));
        }
        event.getToolTip().add(Component.m_237115_("tooltip.autoirrigator.growth.note"));

        // The same crop id names the block whose state FieldSpecialization classifies; if this
        // lookup returns null the specialization line is left out but the growth lines stay.
        Block block = BuiltInRegistries.f_256975_.m_7745_(ResourceLocation.m_135820_(cropId));
        if (block != null) {
            event.getToolTip().add(Component.m_237110_("tooltip.autoirrigator.growth.specialization",
                    FieldSpecialization.categoryFor(block.m_49966_()).displayName()));
        }
    }
}
