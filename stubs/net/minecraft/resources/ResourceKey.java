// Stand-in for Minecraft's ResourceKey: the id of a registry.
package net.minecraft.resources;

/**
 * Only the location is kept, so ids from different registries can be equal; Minecraft's key also
 * holds its registry.
 */
public record ResourceKey<T>(ResourceLocation location) {
}
