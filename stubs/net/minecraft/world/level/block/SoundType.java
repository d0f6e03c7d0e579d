// Stand-in for Minecraft's SoundType: the metal and copper block sounds (sounds are not played).
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType f_56743_ = new SoundType();
    public static final SoundType f_154663_ = new SoundType();

    private SoundType() {}
}
