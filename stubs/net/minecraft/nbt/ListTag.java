// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Any tag type is added here; Minecraft rejects a tag whose type differs from the list's.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() { return 9; }

    public int getElementType() { return isEmpty() ? 0 : get(0).getId(); }
}
