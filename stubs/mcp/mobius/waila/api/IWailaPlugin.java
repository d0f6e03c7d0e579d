// Stand-in for WTHIT's IWailaPlugin.
package mcp.mobius.waila.api;

public interface IWailaPlugin {
    void register(IRegistrar registrar);
}
