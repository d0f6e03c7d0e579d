// Stand-in for Minecraft's MultiBufferSource: vertex buffers are not part of the stand-in.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
