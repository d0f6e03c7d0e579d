// Stand-in for WTHIT's client: keeps the registered components and builds the body lines for a position.
package mcp.mobius.waila;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import mcp.mobius.waila.api.IBlockAccessor;
import mcp.mobius.waila.api.IBlockComponentProvider;
import mcp.mobius.waila.api.IRegistrar;
import mcp.mobius.waila.api.TooltipPosition;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class Waila implements IRegistrar {
    public static final Waila INSTANCE = new Waila();
    private final List<Registered> body = new ArrayList<>();

    private record Registered(IBlockComponentProvider provider, Class<?> type, int priority) {}

    private Waila() {}

    @Override
    public <T> void addComponent(IBlockComponentProvider provider, TooltipPosition position, Class<T> clazz, int priority) {
        // The position argument is ignored, so every component joins the body list.
        body.add(new Registered(provider, clazz, priority));
        body.sort(Comparator.comparingInt(Registered::priority));
    }

    /** The client shares the server's world in the stand-in, so block states come from that level. */
    public List<Component> bodyLines(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        IBlockAccessor accessor = new IBlockAccessor() {
            @Override public Level getWorld() { return level; }

            @Override public BlockPos getPosition() { return pos; }

            @Override public BlockState getBlockState() { return state; }
        };
        List<Component> lines = new ArrayList<>();
        for (Registered component : body) {
            if (component.type().isInstance(state.m_60734_())) {
                // The config is null here, unlike WTHIT, which hands its plugin config to
                // appendBody.
                component.provider().appendBody(lines::add, accessor, null);
            }
        }
        return lines;
    }
}
