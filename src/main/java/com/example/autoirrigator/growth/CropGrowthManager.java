/*
 * Tracks a per-position growth timer for every block that has a GrowthRules rule, and moves that
 * block's age-like property forward by elapsed level time instead of by vanilla random growth.
 * Event handlers create or re-anchor GrowthData entries, each holding a last-change anchor, a
 * repeat-phase flag and a care level, when crops are placed, grown, bone-mealed, cared for or
 * harvested. At the end of each server tick, processTimedGrowth rebases after time is set back,
 * runs soil recovery on a new day, scans around players every 40 calls, then steps tracked crops.
 * Step length comes from growthStepTicks, which combines the rule's days, the age value count,
 * care and the multiplier of the soil below. An age-like property is the first IntegerProperty
 * named age, stage, growth, fruit_age or ripeness.
 */
package com.example.autoirrigator.growth;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "autoirrigator", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CropGrowthManager {
    /**
     * Converts rule day counts to ticks and marks the day boundary for soil recovery.
     */
    private static final long TICKS_PER_DAY = 24000L;
    /**
     * Counts processTimedGrowth calls for all levels together, so the scan runs for whichever
     * level's call brings it to 40, and the count then restarts at 0.
     */
    private static int discoveryTicker;

    private CropGrowthManager() {}

    /**
     * Right-click harvesting for mature single-cycle crops: drops the harvest and replants at the first stage.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void harvestSingleCycleCropOnRightClick(PlayerInteractEvent.RightClickBlock event) {
        // Off-hand events are ignored, so one click is handled only once.
        if (!(event.getLevel() instanceof ServerLevel level) || event.getHand() != InteractionHand.MAIN_HAND) return;
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        GrowthRules.Rule rule = GrowthRules.find(state);
        // Repeatable crops are left to onRepeatableCropHarvest, and immature crops fall through to
        // normal interaction.
        if (rule == null || rule.repeatable() || !isHarvestReady(state)) return;

        IntegerProperty ageProp = null;
        for (Property<?> p : state.m_61147_()) {
            if (p instanceof IntegerProperty ip && (ip.m_61708_().equals("age") || ip.m_61708_().equals("stage") || ip.m_61708_().equals("growth") || ip.m_61708_().equals("fruit_age") || ip.m_61708_().equals("ripeness"))) {
                ageProp = ip;
                break;
            }
        }
        // Blocks without an age-like property return before cancelling, even though isHarvestReady
        // counts them as ready.
        if (ageProp == null) return;

        cancelHarvestEvent(event);

        // Resets to the smallest allowed value, e.g. 0 for a 0..7 range, or 0 if the set is empty.
        int resetAge = ageProp.m_6908_().stream().mapToInt(Integer::intValue).min().orElse(0);
        level.m_7731_(pos, state.m_61124_(ageProp, resetAge), 3);
        // Receives the saved pre-reset state, so the drops are computed from the mature block even
        // though the age was already written back.
        Block.m_49881_(state, level, pos, level.m_7702_(pos), event.getEntity(), ItemStack.f_41583_);

        // Soil is charged only when the block below is Blocks.f_50093_; a harvestCost of 0 or less
        // skips the drain, but the specialization still gains 1.
        BlockPos soilPos = pos.m_7495_();
        if (level.m_8055_(soilPos).m_60713_(Blocks.f_50093_)) {
            SoilData soils = SoilData.get(level);
            int loss = SoilRules.harvestCost(state);
            if (loss > 0) soils.change(level, soilPos, -loss);
            soils.addSpecialization(level, soilPos, FieldSpecialization.categoryFor(state), 1);
        }
        // The timer is re-anchored now with repeatPhase false and care 0, so the next cycle is
        // timed from firstDays.
        GrowthData.get(level).put(pos, new GrowthData.Entry(level.m_46468_(), true, false, 0));
    }

    /**
     * Runs last and also receives cancelled events, so hoe use on the three listed blocks is
     * re-allowed even after an earlier handler cancelled it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void allowVanillaHoe(PlayerInteractEvent.RightClickBlock event) {
        BlockState state = event.getLevel().m_8055_(event.getPos());
        if (!(event.getItemStack().m_41720_() instanceof HoeItem)) return;

        // Depleted soil (value 0 or less) is replaced by Blocks.f_50493_ and re-read first, which
        // lets the check below allow the hoe on it.
        if (state.m_60713_(Blocks.f_50093_) && event.getLevel() instanceof ServerLevel sl) {
            SoilData soils = SoilData.get(sl);
            if (soils.get(event.getPos()) <= 0) {
                sl.m_7731_(event.getPos(), Blocks.f_50493_.m_49966_(), 3);
                state = sl.m_8055_(event.getPos());
            }
        }

        if (state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50546_)) {
            event.setCanceled(false);
            event.setUseBlock(Event.Result.ALLOW);
            event.setUseItem(Event.Result.ALLOW);
        }
    }

    /**
     * Right-click picking for repeatable plants
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRepeatableCropHarvest(PlayerInteractEvent.RightClickBlock event) {
        // Same main-hand, server-only filter as the single-cycle handler.
        if (!(event.getLevel() instanceof ServerLevel level) || event.getHand() != InteractionHand.MAIN_HAND) return;
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);

        if (!isHarvestReady(state)) return;
        if (!isRightClickHarvestable(state)) return;
        GrowthRules.Rule rule = GrowthRules.find(state);
        if (rule == null || !rule.repeatable()) return;

        // Cancelled before the reset so that normal block use and item use are denied for this
        // click.
        cancelHarvestEvent(event);

        // Reset to stage 1 after picking
        IntegerProperty ageProp = null;
        for (Property<?> p : state.m_61147_()) {
            if (p instanceof IntegerProperty ip && (ip.m_61708_().equals("age") || ip.m_61708_().equals("stage") || ip.m_61708_().equals("growth") || ip.m_61708_().equals("fruit_age") || ip.m_61708_().equals("ripeness"))) {
                ageProp = ip;
                break;
            }
        }

        if (ageProp != null) {
            int max = ageProp.m_6908_().stream().mapToInt(Integer::intValue).max().orElse(1);
            // Regrowth restarts at stage 1 when the range reaches it, e.g. 1 for 0..3; a range
            // holding only 0 gives 0.
            int postPicking = Math.min(1, max);
            level.m_7731_(pos, state.m_61124_(ageProp, postPicking), 3);
        }

        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        // The sweet berry bush drops Items.f_42780_ with a count of 1 plus a value drawn from
        // level.f_46441_ with bound 2; other plants use Block.m_49881_ with the pre-picking state.
        if (id != null && id.toString().equals("minecraft:sweet_berry_bush")) {
            int count = 1 + level.f_46441_.m_188503_(2);
            Block.m_49840_(level, pos, new ItemStack(Items.f_42780_, count));
        } else {
            Block.m_49881_(state, level, pos, level.m_7702_(pos), event.getEntity(), ItemStack.f_41583_);
        }

        // Drain the soil and record the harvest for the field's specialization
        BlockPos soilPos = pos.m_7495_();
        if (level.m_8055_(soilPos).m_60713_(Blocks.f_50093_)) {
            SoilData soils = SoilData.get(level);
            int loss = SoilRules.harvestCost(state);
            if (loss > 0) {
                soils.change(level, soilPos, -loss);
            }
            soils.addSpecialization(level, soilPos, FieldSpecialization.categoryFor(state), 1);
        }

        // repeatPhase true makes regrowth use repeatDays when the rule gives a positive value.
        GrowthData.get(level).put(pos, new GrowthData.Entry(level.m_46468_(), true, true, 0));
    }

    /**
     * Denies both block and item use, reports CONSUME and cancels, so no other default right-click
     * action runs.
     */
    private static void cancelHarvestEvent(PlayerInteractEvent.RightClickBlock event) {
        event.setUseBlock(Event.Result.DENY);
        event.setUseItem(Event.Result.DENY);
        event.setCancellationResult(InteractionResult.CONSUME);
        event.setCanceled(true);
    }

    /**
     * Any repeatable rule qualifies; otherwise the registry id decides, by namespace and path for
     * two mods or by the full id for the vanilla bush.
     */
    private static boolean isRightClickHarvestable(BlockState state) {
        GrowthRules.Rule rule = GrowthRules.find(state);
        if (rule != null && rule.repeatable()) return true;

        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        if (id == null) return false;
        return id.m_135827_().equals("croptopia") && id.m_135815_().contains("berry")
                || id.m_135827_().equals("farmersrespite") && id.m_135815_().equals("tea_bush")
                || id.toString().equals("minecraft:sweet_berry_bush");
    }

    @SubscribeEvent
    public static void onFarmlandStatus(PlayerInteractEvent.RightClickBlock event) {
        // Reacts only when the event stack passes m_41619_ and the clicked block is
        // Blocks.f_50093_.
        if (!(event.getLevel() instanceof ServerLevel level) || !event.getItemStack().m_41619_()) return;
        if (!level.m_8055_(event.getPos()).m_60713_(Blocks.f_50093_)) return;

        int value = SoilData.get(level).get(event.getPos());
        // Sends the current value out of SoilData.MAX through a translation key.
        event.getEntity().m_5661_(Component.m_237110_("message.autoirrigator.soil_status", value, SoilData.MAX), true);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is processed, and every level of the server is handled each tick.
        if (event.phase != TickEvent.Phase.END || event.getServer() == null) return;
        for (ServerLevel level : event.getServer().m_129785_()) {
            processTimedGrowth(level);
        }
    }

    private static void processTimedGrowth(ServerLevel level) {
        long now = level.m_46468_();
        GrowthData growthData = GrowthData.get(level);
        long previous = growthData.lastObservedDayTime();
        // A time earlier than the stored one means time was set back; the entries are rebased so
        // their anchors are not left in the future.
        if (previous != Long.MIN_VALUE && now < previous) {
            growthData.rebaseAfterTimeSet(previous, now);
        }
        // Stored before the day check so the next tick compares against this tick's time.
        growthData.setLastObservedDayTime(now);
        // Recovery runs once when this tick's day is later than the day last observed, so a jump
        // to a new day (sleeping) still counts; not before any day time was observed, nor while
        // time stands still or is set back.
        if (previous != Long.MIN_VALUE && now / TICKS_PER_DAY > previous / TICKS_PER_DAY) {
            SoilData.get(level).recoverEmptyFarmland(level);
        }
        // Roughly every 40 calls, untracked rule blocks near players are picked up.
        if (++discoveryTicker >= 40) {
            discoveryTicker = 0;
            discoverNearbyTimedCrops(level);
        }
        // Runs every call, after discovery, so newly found crops start counting at once.
        advanceTimedCrops(level, now);
    }

    /**
     * For each player, scans a box of 25 by 25 columns reaching from 8 below to 16 above the
     * player, clamped to the level height; that is at most 15625 positions per player. Positions
     * that already have an entry are skipped, so overlapping players add nothing twice.
     */
    private static void discoverNearbyTimedCrops(ServerLevel level) {
        GrowthData data = GrowthData.get(level);
        for (ServerPlayer player : level.m_6907_()) {
            BlockPos center = player.m_20183_();
            int minX = center.m_123341_() - 12;
            int maxX = center.m_123341_() + 12;
            int minZ = center.m_123343_() - 12;
            int maxZ = center.m_123343_() + 12;
            int minY = Math.max(level.m_141937_(), center.m_123342_() - 8);
            int maxY = Math.min(level.m_151558_() - 1, center.m_123342_() + 16);
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    for (int y = minY; y <= maxY; y++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        BlockState state = level.m_8055_(pos);
                        GrowthRules.Rule rule = GrowthRules.find(state);
                        if (rule == null || data.get(pos) != null) continue;
                        // The repeat phase is set only for a repeatable plant that is already
                        // mature, so its next cycle uses repeatDays.
                        data.put(pos, new GrowthData.Entry(level.m_46468_(), true, rule.repeatable() && isMature(state, rule), 0));
                    }
                }
            }
        }
    }

    /**
     * Iterates data.snapshot() while calling remove and put on data.
     */
    private static void advanceTimedCrops(ServerLevel level, long now) {
        GrowthData data = GrowthData.get(level);
        for (Map.Entry<Long, GrowthData.Entry> saved : data.snapshot().entrySet()) {
            BlockPos pos = BlockPos.m_122022_(saved.getKey());
            BlockState state = level.m_8055_(pos);
            GrowthRules.Rule rule = GrowthRules.find(state);
            // An entry is dropped once its block no longer matches a rule, e.g. after it is broken
            // or replaced.
            if (rule == null) { data.remove(pos); continue; }
            GrowthData.Entry entry = saved.getValue();
            // Only the first age-like property is stepped; the break at the end stops after it.
            for (Property<?> property : state.m_61147_()) {
                if (!(property instanceof IntegerProperty age) || !(age.m_61708_().equals("age") || age.m_61708_().equals("stage") || age.m_61708_().equals("growth") || age.m_61708_().equals("fruit_age") || age.m_61708_().equals("ripeness"))) continue;
                int current = state.m_61143_(age);
                int max = age.m_6908_().stream().mapToInt(Integer::intValue).max().orElse(current);
                long last = entry.lastChange();
                int guard = 0;
                boolean changed = false;
                // Catches up one stage per pass, adding the step to the anchor; e.g. with a step
                // of 3000, last 0, now 7000 and age 2 of 7, the passes give last 3000 with age 3,
                // then 6000 with age 4, and stop at the 1000-tick remainder. The guard allows at
                // most 32 stages per call.
                while (current < max && now - last >= growthStepTicks(level, pos, state, rule, entry.careLevel(), entry.repeatPhase()) && guard++ < 32) {
                    long step = growthStepTicks(level, pos, state, rule, entry.careLevel(), entry.repeatPhase());
                    last += step;
                    current++;
                    state = state.m_61124_(age, current);
                    changed = true;
                }
                // The world is written only when at least one stage advanced.
                if (changed) level.m_7731_(pos, state, 3);
                // The entry is always rewritten with the advanced anchor, so leftover time carries
                // over to the next stage.
                data.put(pos, new GrowthData.Entry(last, true, entry.repeatPhase(), entry.careLevel()));
                break;
            }
        }
    }

    @SubscribeEvent
    public static void onBonemeal(BonemealEvent event) {
        if (event.getLevel() instanceof ServerLevel level) {
            BlockPos pos = event.getPos();
            // Only blocks with a rule are taken over; vanilla bone meal is cancelled for them.
            if (!hasRule(event.getBlock())) return;
            event.setCanceled(true);
            applyBoneMeal(level, pos);
            BlockPos soil = pos.m_7495_();
            // Each use drains 1 from Blocks.f_50093_ soil below the crop.
            if (level.m_8055_(soil).m_60713_(Blocks.f_50093_)) SoilData.get(level).change(level, soil, -1);
            // The stack shrinks when there is no entity, or when the entity's m_150110_().f_35937_
            // flag is false.
            if (event.getEntity() == null || !event.getEntity().m_150110_().f_35937_) event.getStack().m_41774_(1);
        }
    }

    /**
     * Does not change the block: it only moves the timer anchor earlier, and advanceTimedCrops
     * applies the stage on its next run.
     */
    public static void applyBoneMeal(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        GrowthRules.Rule rule = GrowthRules.find(state);
        if (rule == null) return;
        GrowthData data = GrowthData.get(level);
        GrowthData.Entry old = data.get(pos);
        int care = old == null ? 0 : old.careLevel();
        long now = level.m_46468_();
        // Bone meal counts as half a stage of elapsed time, with a minimum of 1 tick. For example,
        // a 12000-tick step moves the anchor 6000 ticks back from its last value, or from now for
        // an untracked crop.
        boolean repeatPhase = old == null ? rule.repeatable() && repeatPhaseForEstablishedPlant(level, pos, state) : old.repeatPhase();
        long stage = Math.max(1L, growthStepTicks(level, pos, state, rule, care, repeatPhase) / 2L);
        long anchor = (old == null ? now : old.lastChange()) - stage;
        // New entries keep care 0, and the plant's repeat phase comes from whether it is
        // established.
        if (old == null) {
            data.put(pos, new GrowthData.Entry(anchor, true, repeatPhase, care));
        } else if (old.lastChange() > anchor) {
            data.put(pos, new GrowthData.Entry(anchor, old.initialized(), old.repeatPhase(), care));
        }
    }

    @SubscribeEvent
    public static void onCropPlaced(BlockEvent.EntityPlaceEvent event) {
        // A placed block with a rule gets a timer starting now, unless it is already tracked.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        GrowthRules.Rule rule = GrowthRules.find(state);
        if (rule == null) return;

        GrowthData data = GrowthData.get(level);
        if (data.get(pos) == null) {
            data.put(pos, new GrowthData.Entry(level.m_46468_(), true, false, 0));
        }
    }

    @SubscribeEvent
    public static void onCropGrow(BlockEvent.CropGrowEvent.Pre event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        BlockState state = event.getState();
        GrowthRules.Rule rule = GrowthRules.find(state);
        if (rule == null) return;

        GrowthData data = GrowthData.get(level);
        if (data.get(pos) == null) {
            boolean repeatPhase = rule.repeatable() && repeatPhaseForEstablishedPlant(level, pos, state);
            data.put(pos, new GrowthData.Entry(level.m_46468_(), true, repeatPhase, 0));
        }
    }

    @SubscribeEvent
    public static void onCropGrowPost(BlockEvent.CropGrowEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        BlockState state = event.getOriginalState();
        GrowthRules.Rule rule = GrowthRules.find(state);
        if (rule == null) return;

        GrowthData data = GrowthData.get(level);
        GrowthData.Entry entry = data.get(pos);
        if (entry == null) {
            entry = new GrowthData.Entry(level.m_46468_(), true, false, 0);
            data.put(pos, entry);
        }

        long now = level.m_46468_();
        long required = growthStepTicks(level, pos, state, rule, entry.careLevel(), entry.repeatPhase());
        // With too little elapsed time, the original state is written back, undoing the vanilla
        // growth.
        if (now - entry.lastChange() < required) {
            level.m_7731_(pos, state, 3);
            // For repeatable plants whose block above is the same block, level.m_7471_ is also
            // applied to that position.
            if (rule.repeatable() && state.m_60734_() == level.m_8055_(pos.m_7494_()).m_60734_()) {
                level.m_7471_(pos.m_7494_(), false);
            }
            return;
        }

        // Once the growth is allowed, repeatable plants re-anchor now in the repeat phase, and
        // single-cycle entries are removed until a later scan or event tracks them again.
        if (rule.repeatable()) {
            data.put(pos, new GrowthData.Entry(now, true, true, entry.careLevel()));
        } else {
            data.remove(pos);
        }
    }

    public static boolean hasRule(BlockState state) {
        return GrowthRules.find(state) != null;
    }

    public static void markWatered(ServerLevel level, BlockPos cropPos) {
        markCare(level, cropPos, 1);
    }

    public static void markFertilized(ServerLevel level, BlockPos cropPos, int tier) {
        // Clamps the tier to 1..3, e.g. 5 becomes 3 and 0 becomes 1.
        markCare(level, cropPos, Math.min(3, Math.max(1, tier)));
    }

    /**
     * Care can only rise on an existing entry, and its anchor is kept; an untracked crop gets a
     * new entry anchored now.
     */
    private static void markCare(ServerLevel level, BlockPos pos, int careLevel) {
        GrowthRules.Rule rule = GrowthRules.find(level.m_8055_(pos));
        if (rule == null) return;

        GrowthData data = GrowthData.get(level);
        GrowthData.Entry old = data.get(pos);
        long now = level.m_46468_();
        if (old == null) {
            data.put(pos, new GrowthData.Entry(now, true,
                    rule.repeatable() && repeatPhaseForEstablishedPlant(level, pos, level.m_8055_(pos)), careLevel));
        } else if (careLevel > old.careLevel()) {
            data.put(pos, new GrowthData.Entry(old.lastChange(), old.initialized(), old.repeatPhase(), careLevel));
        }
    }

    /**
     * Care 0 or below gives 1.00; care 3 or above gives 0.65.
     */
    private static double careMultiplier(int care) {
        return switch (care) {
            case 1 -> 0.95D;
            case 2 -> 0.80D;
            default -> care >= 3 ? 0.65D : 1.00D;
        };
    }

    /**
     * Example: firstDays 2, eight age values (0..7) and care 2 give 2 × 24000 / 8 = 6000, times
     * 0.80 = 4800 ticks; a soil multiplier of 1.0 keeps 4800.
     */
    private static long growthStepTicks(ServerLevel level, BlockPos pos, BlockState state, GrowthRules.Rule rule, int care, boolean repeatPhase) {
        int stages = growthSteps(state);
        // Repeatable plants in their repeat phase use repeatDays when it is positive; the first
        // growth, and every other case, uses firstDays.
        double days = rule.repeatable() && repeatPhase && rule.repeatDays() > 0 ? rule.repeatDays() : rule.firstDays();
        long base = Math.max(1L, Math.round(days * TICKS_PER_DAY / stages * careMultiplier(care)));
        // The multiplier is read from the block below the crop, and the result is at least 1 tick.
        return Math.max(1L, Math.round(base * SoilData.get(level).growthMultiplier(pos.m_7495_())));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onCropBroken(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        BlockState state = event.getState();

        BlockState currentState = level.m_8055_(pos);
        // The break is cancelled when the event's state differs from the state now in the level.
        if (!currentState.equals(state)) {
            event.setCanceled(true);
            return;
        }

        // Immature crops break normally, with no reset and no soil charge.
        if (!isHarvestReady(currentState)) {
            return;
        }
        state = currentState;

        GrowthRules.Rule rule = GrowthRules.find(state);
        if (rule == null) return;
        if (!isHarvestReady(state)) return;

        IntegerProperty ageProp = null;
        for (Property<?> p : state.m_61147_()) {
            if (p instanceof IntegerProperty ip && (ip.m_61708_().equals("age") || ip.m_61708_().equals("stage") || ip.m_61708_().equals("growth") || ip.m_61708_().equals("fruit_age") || ip.m_61708_().equals("ripeness"))) {
                ageProp = ip;
                break;
            }
        }
        if (ageProp == null) return;

        // A mature block is reset rather than removed, so the crop stays planted.
        event.setCanceled(true);

        int resetAge = ageProp.m_6908_().stream().mapToInt(Integer::intValue).min().orElse(0);
        // Repeatable plants go back to stage 1, as with picking; single-cycle crops go back to the
        // minimum value.
        if (rule.repeatable()) {
            int max = ageProp.m_6908_().stream().mapToInt(Integer::intValue).max().orElse(resetAge);
            resetAge = Math.min(1, max);
        }
        level.m_7731_(pos, state.m_61124_(ageProp, resetAge), 3);

        // Drops use the pre-reset state and the breaking player.
        Block.m_49881_(state, level, pos, level.m_7702_(pos), event.getPlayer(), ItemStack.f_41583_);

        int loss = SoilRules.harvestCost(state);
        BlockPos soilPos = pos.m_7495_();
        if (level.m_8055_(soilPos).m_60713_(Blocks.f_50093_)) {
            SoilData soils = SoilData.get(level);
            if (loss > 0) soils.change(level, soilPos, -loss);
            soils.addSpecialization(level, soilPos, FieldSpecialization.categoryFor(state), 1);
        }

        // Repeatable plants restart in the repeat phase; single-cycle crops restart from
        // firstDays.
        GrowthData.get(level).put(pos, new GrowthData.Entry(level.m_46468_(), true, rule.repeatable(), 0));
    }

    /**
     * A block is ready when its age reaches the largest allowed value.
     */
    private static boolean isHarvestReady(BlockState state) {
        for (Property<?> p : state.m_61147_()) {
            if (p instanceof IntegerProperty ip && (p.m_61708_().equals("age") || p.m_61708_().equals("stage") || p.m_61708_().equals("growth") || p.m_61708_().equals("fruit_age") || p.m_61708_().equals("ripeness"))) {
                return state.m_61143_(ip) >= ip.m_6908_().stream().mapToInt(Integer::intValue).max().orElse(0);
            }
        }
        // A block without an age-like property counts as ready.
        return true;
    }

    /**
     * Returns the number of allowed values, e.g. 8 for 0..7, and 1 without an age-like property,
     * so the division in growthStepTicks never uses 0.
     */
    private static int growthSteps(BlockState state) {
        for (Property<?> property : state.m_61147_()) {
            if (property instanceof IntegerProperty age && (property.m_61708_().equals("age") || property.m_61708_().equals("stage") || property.m_61708_().equals("growth") || property.m_61708_().equals("fruit_age") || property.m_61708_().equals("ripeness"))) {
                return Math.max(1, age.m_6908_().size());
            }
        }
        return 1;
    }

    /**
     * Single-cycle rules never count as mature here, nor do blocks without an age-like property.
     */
    private static boolean isMature(BlockState state, GrowthRules.Rule rule) {
        if (!rule.repeatable()) return false;
        for (Property<?> property : state.m_61147_()) {
            if (property instanceof IntegerProperty age && (property.m_61708_().equals("age") || property.m_61708_().equals("stage") || property.m_61708_().equals("growth") || property.m_61708_().equals("fruit_age") || property.m_61708_().equals("ripeness"))) {
                return state.m_61143_(age) >= age.m_6908_().stream().mapToInt(Integer::intValue).max().orElse(0);
            }
        }
        return false;
    }

    /**
     * The name check below looks at properties of any type, not only integer ones.
     */
    private static boolean repeatPhaseForEstablishedPlant(ServerLevel level, BlockPos pos, BlockState state) {
        GrowthRules.Rule rule = GrowthRules.find(state);
        if (rule == null || !rule.repeatable()) return false;
        // Without an age-like property, a plant counts as established when it stands on the same block.
        if (state.m_61147_().stream().noneMatch(property -> property.m_61708_().equals("age") || property.m_61708_().equals("stage") || property.m_61708_().equals("growth") || property.m_61708_().equals("fruit_age") || property.m_61708_().equals("ripeness"))) return level.m_8055_(pos.m_7495_()).m_60734_() == state.m_60734_();
        return isMature(state, rule);
    }
}
