// Stand-in for Minecraft's BuiltInRegistries: the registries the mod and the host use, in registration order.
package net.minecraft.core.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    /**
     * Only these five registries exist here; Minecraft has many more, such as entity types.
     */
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();
    public static final Registry<Fluid> FLUID = create(new ResourceKey<>(new ResourceLocation("fluid")));
    public static final Registry<Block> f_256975_ = create(new ResourceKey<>(new ResourceLocation("block")));
    public static final Registry<Item> f_257033_ = create(new ResourceKey<>(new ResourceLocation("item")));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE =
            create(new ResourceKey<>(new ResourceLocation("block_entity_type")));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.f_279569_);

    private BuiltInRegistries() {}

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        Registry<T> registry = new Registry<>();
        REGISTRIES.put(key, registry);
        return registry;
    }

    public static Collection<Registry<?>> all() { return REGISTRIES.values(); }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.get(key);
    }
}
