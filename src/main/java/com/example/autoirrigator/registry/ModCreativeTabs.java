/*
 * Registers one creative tab through a deferred register. Its title comes from a translation key,
 * and the plain irrigator item is its icon. The tab lists the mod's six items.
 */
package com.example.autoirrigator.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "autoirrigator");
    public static final RegistryObject<CreativeModeTab> COZY_FARM = TABS.register("cozy_farm",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.autoirrigator.cozy_farm"))
                    .m_257737_(() -> new ItemStack(ModItems.IRRIGATOR_ITEM.get()))
                    .m_257501_((parameters, output) -> {
                        // Items appear in the tab in this order: both irrigators, manure, then the
                        // three fertilizers from smallest to largest radius.
                        output.m_246326_(ModItems.IRRIGATOR_ITEM.get());
                        output.m_246326_(ModItems.COPPER_IRRIGATOR_ITEM.get());
                        output.m_246326_(ModItems.MANURE.get());
                        output.m_246326_(ModItems.FERTILIZER_BASIC.get());
                        output.m_246326_(ModItems.FERTILIZER.get());
                        output.m_246326_(ModItems.FERTILIZER_RICH.get());
                    })
                    .m_257652_());

    private ModCreativeTabs() {}
}
