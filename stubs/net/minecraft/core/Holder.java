// Stand-in for Minecraft's Holder: a reference to a value such as a level's biome.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_();
}
