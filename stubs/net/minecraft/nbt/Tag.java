// Stand-in for Minecraft's NBT Tag: a value with its tag type (9 = list, 10 = compound).
package net.minecraft.nbt;

public interface Tag {
    byte getId();
}
