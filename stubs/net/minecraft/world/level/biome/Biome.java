// Stand-in for Minecraft's Biome: its base temperature.
package net.minecraft.world.level.biome;

public class Biome {
    private final float temperature;

    public Biome(float temperature) { this.temperature = temperature; }

    public float m_47554_() { return temperature; }
}
