// Stand-in for Forge's NetworkDirection: server to client.
package net.minecraftforge.network;

import net.minecraftforge.fml.LogicalSide;

public enum NetworkDirection {
    /**
     * Only the client-bound direction, while Forge also has server-bound and login ones.
     */
    PLAY_TO_CLIENT;

    public LogicalSide getReceptionSide() { return LogicalSide.CLIENT; }
}
