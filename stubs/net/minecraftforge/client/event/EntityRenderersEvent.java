// Stand-in for Forge's EntityRenderersEvent: registers block entity renderers with the client.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type,
                BlockEntityRendererProvider<T> provider) {
            // Builds the renderer at once with an empty context, unlike Forge, which only records
            // the provider for renderers built later.
            Minecraft.m_91087_().addRenderer(type, provider.create(new BlockEntityRendererProvider.Context()));
        }
    }
}
