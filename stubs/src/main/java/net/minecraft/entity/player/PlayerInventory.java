// Stand-in for Minecraft's PlayerInventory: 36 main slots, the selected slot, the off hand and the stack on the cursor.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.item.ItemStack;

public class PlayerInventory {
    public final ItemStack[] mainInventory = new ItemStack[36];
    public ItemStack offHand = ItemStack.field_190927_a;
    public int currentItem;
    public int timesChanged;
    private ItemStack carried = ItemStack.field_190927_a;

    public PlayerInventory() {
        Arrays.fill(mainInventory, ItemStack.field_190927_a);
    }

    public ItemStack func_70445_o() {
        return carried;
    }

    public void func_70437_b(ItemStack stack) {
        carried = stack;
    }

    public ItemStack getCurrentItem() {
        return mainInventory[currentItem];
    }

    public ItemStack getStackInSlot(int slot) {
        return mainInventory[slot];
    }

    public void setInventorySlotContents(int slot, ItemStack stack) {
        mainInventory[slot] = stack;
    }

    public void func_70296_d() {
        timesChanged++;
    }

    /**
     * Merges the stack into slots holding the same item and tag, then into empty slots, shrinking
     * it by what fit; true when all of it fit.
     */
    public boolean func_70441_a(ItemStack stack) {
        // Slots are tried in index order only; Minecraft first tries the selected slot, then the
        // off hand.
        for (int slot = 0; slot < mainInventory.length && !stack.func_190926_b(); slot++) {
            ItemStack present = mainInventory[slot];
            if (!present.func_190926_b() && present.func_77973_b() == stack.func_77973_b()
                    && Objects.equals(present.func_77978_p(), stack.func_77978_p())) {
                int moved = Math.min(stack.func_190916_E(), present.func_77976_d() - present.func_190916_E());
                if (moved > 0) {
                    present.grow(moved);
                    stack.func_190918_g(moved);
                }
            }
        }
        for (int slot = 0; slot < mainInventory.length && !stack.func_190926_b(); slot++) {
            if (mainInventory[slot].func_190926_b()) {
                int moved = Math.min(stack.func_190916_E(), stack.func_77976_d());
                ItemStack placed = stack.func_77946_l();
                placed.func_190920_e(moved);
                mainInventory[slot] = placed;
                stack.func_190918_g(moved);
            }
        }
        return stack.func_190926_b();
    }
}
