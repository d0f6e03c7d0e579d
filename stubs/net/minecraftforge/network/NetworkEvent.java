// Stand-in for Forge's NetworkEvent: the context a message handler gets.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;

        public Context(NetworkDirection direction) { this.direction = direction; }

        public NetworkDirection getDirection() { return direction; }

        /** The stand-in receives on the thread that sent, so the work runs at once. */
        public void enqueueWork(Runnable work) { work.run(); }

        /**
         * Does nothing here, while Forge records the flag.
         */
        public void setPacketHandled(boolean handled) {
        }
    }
}
