// Stand-in for WTHIT's IBlockComponentProvider: adds lines for a looked-at block.
package mcp.mobius.waila.api;

public interface IBlockComponentProvider {
    default void appendBody(ITooltip tooltip, IBlockAccessor accessor, IPluginConfig config) {
    }
}
