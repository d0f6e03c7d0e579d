// Stand-in for Minecraft's Fluids: no fluid and water.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Fluids {
    public static final Fluid EMPTY = register("empty");
    public static final Fluid f_76193_ = register("water");

    private Fluids() {}

    private static Fluid register(String id) {
        Fluid fluid = new Fluid();
        BuiltInRegistries.FLUID.register(new ResourceLocation(id), fluid);
        return fluid;
    }
}
