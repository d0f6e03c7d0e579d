/*
 * Drops one manure item from an adult cow when a player interacts with it on the server. The
 * player must use the main hand and hold the item checked by m_150930_. The handler is registered
 * on the Forge event bus.
 */
package com.example.autoirrigator.item;

import com.example.autoirrigator.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "autoirrigator", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ManureInteractionHandler {
    private ManureInteractionHandler() {
    }

    /**
     * LOWEST priority lets every other handler run first, so the isCanceled check below sees their
     * final decision.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void collectFromMilking(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getLevel() instanceof ServerLevel)) {
            return;
        }
        if (!(event.getTarget() instanceof Cow cow)) {
            return;
        }
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        // Interactions with an off-hand item, or with any other main-hand item, are ignored.
        if (!event.getEntity().m_21120_(event.getHand()).m_150930_(Items.f_42446_)) {
            return;
        }
        // Baby cows give no manure, and neither does an interaction that was cancelled.
        if (cow.m_6162_() || event.isCanceled()) {
            return;
        }
        // A single manure stack is passed to the cow's m_5552_ with 0.25F; nothing is taken from
        // the player here.
        cow.m_5552_(new ItemStack(ModItems.MANURE.get()), 0.25F);
    }
}
