/*
 * Adds a WTHIT tooltip body section that can appear on any block. When the looked-at block, or the
 * block at its m_7495_ neighbour, is Blocks.f_50093_, it shows that soil position's client-synced
 * value out of SoilData.MAX and its specialization summary. If the block's registry id has a
 * GrowthRules rule, it then estimates the days left from the block's stage property and prints
 * them through formatDays.
 */
package com.example.autoirrigator.compat.wthit;

import com.example.autoirrigator.growth.FieldSpecialization;
import com.example.autoirrigator.growth.GrowthRules;
import com.example.autoirrigator.growth.SoilData;
import com.example.autoirrigator.network.SoilSyncNetwork;

import java.util.Locale;

import mcp.mobius.waila.api.IBlockAccessor;
import mcp.mobius.waila.api.IBlockComponentProvider;
import mcp.mobius.waila.api.IPluginConfig;
import mcp.mobius.waila.api.IRegistrar;
import mcp.mobius.waila.api.ITooltip;
import mcp.mobius.waila.api.IWailaPlugin;
import mcp.mobius.waila.api.TooltipPosition;
import mcp.mobius.waila.api.WailaPlugin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

@WailaPlugin(id = "autoirrigator_growth")
public final class WthitGrowthPlugin implements IWailaPlugin {

    /**
     * One stateless provider instance is shared by every tooltip call.
     */
    private static final WthitGrowthProvider PROVIDER = new WthitGrowthProvider();

    @Override public void register(IRegistrar registrar) {
        // Registering against Block.class makes appendBody run for every block; the block checks
        // inside decide which lines appear.
        registrar.addComponent(PROVIDER, TooltipPosition.BODY, Block.class, 1000);
    }

    private static final class WthitGrowthProvider implements IBlockComponentProvider {
        @Override public void appendBody(ITooltip tooltip, IBlockAccessor accessor, IPluginConfig config) {
            BlockState state = accessor.getBlockState();
            BlockPos soilPos = accessor.getPosition();

            // When the target is not Blocks.f_50093_ but its m_7495_ neighbour is, soilPos moves
            // there so a block standing on the soil reads that soil's synced data.
            if (!state.m_60713_(Blocks.f_50093_)
                    && accessor.getWorld().m_8055_(soilPos.m_7495_()).m_60713_(Blocks.f_50093_)) {
                soilPos = soilPos.m_7495_();
            }
            // Soil details are shown for farmland itself and for blocks standing on farmland.
            if (state.m_60713_(Blocks.f_50093_)
                    || accessor.getWorld().m_8055_(soilPos).m_60713_(Blocks.f_50093_)) {
                // Values come from SoilSyncNetwork's client-side lookups for soilPos, not from the
                // block accessor.
                tooltip.addLine(Component.m_237110_(
                        "tooltip.autoirrigator.wthit.soil",
                        SoilSyncNetwork.clientValue(soilPos),
                        SoilData.MAX));
                FieldSpecialization.Summary specialization = SoilSyncNetwork.clientSpecialization(soilPos);
                tooltip.addLine(Component.m_237110_(
                        "tooltip.autoirrigator.wthit.specialization",
                        specialization.category()
                                .displayName(),
                        specialization.level(),
                        specialization.score()));
            }

            // The growth estimate needs a rule for this block's registry id; with no rule only the
            // soil lines, if any, are added.
            ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
            GrowthRules.Rule rule = GrowthRules.byId(id);
            if (rule == null) return;

            // With no matching property these defaults give max 0 and zero stages left, so the
            // estimate is 0 days, or repeatDays for a repeatable rule.
            int stages = 1;
            int current = 0;
            // The first integer property whose name is in this list sets the stage count and the
            // current stage.
            for (Property<?> property : state.m_61147_()) {
                if (property instanceof IntegerProperty integer
                        && (property.m_61708_().equals("age")
                        || property.m_61708_().equals("stage")
                        || property.m_61708_().equals("growth")
                        || property.m_61708_().equals("fruit_age")
                        || property.m_61708_().equals("ripeness"))) {
                    // The stage count is the number of allowed values, so a 0 to 7 age gives 8
                    // stages.
                    stages = integer.m_6908_().size();
                    current = state.m_61143_(integer);
                    break;
                }
            }
            int max = Math.max(0, stages - 1);
            // Example: 8 stages at stage 3 give max 7 and 4 stages left, and firstDays 6 gives 6 ×
            // 4 / 8 = 3.0 days.
            int remainingStages = Math.max(0, max - current);
            int cycleDays = rule.firstDays();
            // A fully grown repeatable crop shows a full regrowth cycle instead: all stages left,
            // timed by repeatDays.
            if (remainingStages == 0 && rule.repeatable() && rule.repeatDays() > 0) {
                cycleDays = rule.repeatDays();
                remainingStages = stages;
            }
            double remainingDays = cycleDays * ((double) remainingStages / Math.max(1, stages));
            // Values under a tenth of a day are shown as 0 so the text never reads less than 0.1.
            if (remainingDays < 0.1D) remainingDays = 0.0D;

            tooltip.addLine(Component.m_237110_(
                    "tooltip.autoirrigator.wthit.remaining",
                    formatDays(remainingDays)));
        }

        private static String formatDays(double days) {
            // Values within 0.05 of a whole number print without a decimal, so 4.96 reads 5 and
            // 4.9 reads 4.9.
            if (Math.abs(days - Math.rint(days)) < 0.05D) {
                return Integer.toString((int) Math.rint(days));
            }
            // Locale.ROOT keeps the decimal separator a dot whatever the user's locale is.
            return String.format(Locale.ROOT, "%.1f", days);
        }
    }
}
