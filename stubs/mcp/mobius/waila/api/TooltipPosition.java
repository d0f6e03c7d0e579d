// Stand-in for WTHIT's TooltipPosition: the body of the tooltip.
package mcp.mobius.waila.api;

public enum TooltipPosition {
    BODY
}
