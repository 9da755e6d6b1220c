// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.item;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundNBT tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == Items.field_190931_a || count <= 0;
    }

    /** The item, or air when the stack is empty. */
    public Item func_77973_b() {
        return func_190926_b() ? Items.field_190931_a : item;
    }

    public int func_190916_E() {
        return func_190926_b() ? 0 : count;
    }

    public void func_190920_e(int count) {
        this.count = count;
    }

    public void func_190918_g(int amount) {
        func_190920_e(count - amount);
    }

    public void grow(int amount) {
        func_190920_e(count + amount);
    }

    public int func_77976_d() {
        return func_77973_b().getItemStackLimit(this);
    }

    public boolean func_77942_o() {
        return !func_190926_b() && tag != null && !tag.keySet().isEmpty();
    }

    public CompoundNBT func_77978_p() {
        return tag;
    }

    public void func_77982_d(CompoundNBT tag) {
        this.tag = tag;
    }

    public ItemStack func_77946_l() {
        if (func_190926_b()) {
            return field_190927_a;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    /** The custom name in the display tag, else the item's translated name. */
    public ITextComponent func_200301_q() {
        CompoundNBT display = tag == null ? null : tag.func_74775_l("display");
        if (display != null && display.func_150297_b("Name", 8)) {
            // The name is shown as plain text, while Minecraft reads it as a JSON text component.
            return new StringTextComponent(display.func_74779_i("Name"));
        }
        return new TranslationTextComponent(func_77973_b().getTranslationKey());
    }

    @Override
    public String toString() {
        return func_190916_E() + " " + func_77973_b() + (tag == null ? "" : tag.toString());
    }
}
