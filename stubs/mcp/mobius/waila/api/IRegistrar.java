// Stand-in for WTHIT's IRegistrar: takes the components a plugin adds.
package mcp.mobius.waila.api;

public interface IRegistrar {
    <T> void addComponent(IBlockComponentProvider provider, TooltipPosition position, Class<T> clazz, int priority);
}
