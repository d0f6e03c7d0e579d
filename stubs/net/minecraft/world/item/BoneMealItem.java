// Stand-in for Minecraft's BoneMealItem: posts BonemealEvent; vanilla growth for blocks no listener took is left out.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.BonemealEvent;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        MinecraftForge.EVENT_BUS.post(new BonemealEvent(context.m_43723_(), context.m_43725_(), context.m_8083_(),
                context.m_43725_().m_8055_(context.m_8083_()), context.m_43722_()));
        return InteractionResult.PASS;
    }
}
