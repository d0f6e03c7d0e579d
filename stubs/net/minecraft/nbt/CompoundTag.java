// Stand-in for Minecraft's CompoundTag: named values with NBT tag types (1 byte, 3 int, 4 long, 8 string, 9 list, 10 compound).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public byte getId() { return 10; }

    public void m_128356_(String key, long value) { values.put(key, value); }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }

    public void m_128359_(String key, String value) { values.put(key, value); }

    public void m_128365_(String key, Tag value) { values.put(key, value); }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    /**
     * Type 99 matches nothing here, while Minecraft's CompoundTag reads 99 as any numeric tag
     * type.
     */
    public boolean m_128425_(String key, int type) {
        Object value = values.get(key);
        int actual = value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof Long ? 4
                : value instanceof String ? 8 : value instanceof Tag tag ? tag.getId() : 0;
        return actual == type;
    }

    public ListTag m_128437_(String key, int elementType) {
        return values.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)
                ? list : new ListTag();
    }

    public int m_128451_(String key) { return values.get(key) instanceof Number number ? number.intValue() : 0; }

    public long m_128454_(String key) { return values.get(key) instanceof Number number ? number.longValue() : 0L; }

    public String m_128461_(String key) { return values.get(key) instanceof String text ? text : ""; }

    public boolean m_128471_(String key) { return m_128451_(key) != 0; }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public boolean equals(Object other) { return other instanceof CompoundTag tag && tag.values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }
}
