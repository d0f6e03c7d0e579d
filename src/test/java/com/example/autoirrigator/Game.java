package com.example.autoirrigator;

import com.example.autoirrigator.growth.GrowthData;
import com.example.autoirrigator.growth.SoilData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoader;

/** A new stand-in world with the mod loaded (once per JVM, as the game does) and one player in it. */
final class Game {
    /**
     * Static, so ModLoader.load runs once per JVM. The presentMods of any later call are ignored.
     */
    private static boolean loaded;
    /**
     * These are instance fields, so every Game gets its own server, level and player at (0, 65,
     * 0). Tests built from one Game never share world state with another.
     */
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final ServerPlayer player = new ServerPlayer(level, new BlockPos(0, 65, 0));

    static Game start(String... presentMods) {
        if (!loaded) {
            ModLoader.load(presentMods);
            loaded = true;
        }
        return new Game();
    }

    static Item item(String id) { return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id)); }

    static Block block(String id) { return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id)); }

    static BlockState wheat(int age) { return Blocks.WHEAT.m_49966_().m_61124_(Blocks.WHEAT.age(), age); }

    void set(BlockPos pos, BlockState state) { level.m_7731_(pos, state, 3); }

    /** Farmland with the moisture over the square from -half to half around the position. */
    void field(BlockPos center, int half, int moisture) {
        // half 0 sets a single block, and half n sets (2n + 1) squared blocks; for example, 5 sets
        // 121.
        for (int dx = -half; dx <= half; dx++) {
            for (int dz = -half; dz <= half; dz++) {
                set(center.m_7918_(dx, 0, dz), Blocks.f_50093_.m_49966_().m_61124_(FarmBlock.f_53243_, moisture));
            }
        }
    }

    int moisture(BlockPos pos) { return level.m_8055_(pos).m_61143_(FarmBlock.f_53243_); }

    /** Right-clicks the top of the block holding a stack of the item (nothing when null); returns the hand after. */
    ItemStack click(BlockPos pos, Item held, int count) {
        // With a null item the hand is left empty and count is ignored.
        player.setItemInHand(InteractionHand.MAIN_HAND, held == null ? ItemStack.f_41583_ : new ItemStack(held, count));
        player.useItemOn(pos, Direction.UP);
        // The hand is read after the use, because the use can replace the stack (a water bucket
        // becomes an empty bucket).
        return player.m_21120_(InteractionHand.MAIN_HAND);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    /** Sets the day time so that the next server tick runs at the given time. */
    void tickAt(long time) {
        // After tickAt(t), one more server.tick() runs at t + 1, which the growth tests use to
        // check both sides of a boundary.
        level.setDayTime(time - 1);
        server.tick();
    }

    /**
     * Needs at least one message shown, since it reads the last entry of actionBar.
     */
    String lastMessage() { return player.actionBar.get(player.actionBar.size() - 1).getString(); }

    SoilData soil() { return SoilData.get(level); }

    GrowthData growth() { return GrowthData.get(level); }

    /**
     * Compares text only, so styling on the components is ignored.
     */
    static List<String> text(List<Component> lines) { return lines.stream().map(Component::getString).toList(); }
}
