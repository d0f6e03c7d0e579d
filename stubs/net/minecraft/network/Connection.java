// Stand-in for Minecraft's network Connection: the integrated client needs none.
package net.minecraft.network;

public class Connection {
}
