// Stand-in for Minecraft's CompoundNBT (type 10): a map of named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundNBT implements INBT {
    private final Map<String, INBT> tags = new LinkedHashMap<>();

    public Set<String> keySet() {
        return tags.keySet();
    }

    public INBT get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /** True when the key holds a tag of the given type; 99 accepts any number. */
    public boolean func_150297_b(String key, int type) {
        INBT tag = tags.get(key);
        return tag != null && (tag.getId() == type || type == 99 && tag instanceof IntNBT);
    }

    public INBT func_218657_a(String key, INBT tag) {
        return tags.put(key, tag);
    }

    public void func_74778_a(String key, String value) {
        tags.put(key, StringNBT.valueOf(value));
    }

    public void func_74768_a(String key, int value) {
        tags.put(key, IntNBT.valueOf(value));
    }

    /** The string under the key, or "" when there is none. */
    public String func_74779_i(String key) {
        return func_150297_b(key, 8) ? ((StringNBT) tags.get(key)).getValue() : "";
    }

    public int getInt(String key) {
        return func_150297_b(key, 3) ? ((IntNBT) tags.get(key)).getValue() : 0;
    }

    /** The compound under the key, or a new empty one when there is none. */
    public CompoundNBT func_74775_l(String key) {
        return func_150297_b(key, 10) ? (CompoundNBT) tags.get(key) : new CompoundNBT();
    }

    public void remove(String key) {
        tags.remove(key);
    }

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public CompoundNBT copy() {
        CompoundNBT copy = new CompoundNBT();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundNBT && tags.equals(((CompoundNBT) other).tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
