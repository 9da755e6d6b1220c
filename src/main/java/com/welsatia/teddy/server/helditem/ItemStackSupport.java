/*
 * Treats null and any stack that reports empty as the single ItemStack.field_190927_a, so callers
 * never test for null. withCount and copyOrEmpty build their results with func_77946_l on the
 * input, while normalize can return its argument as is.
 */
package com.welsatia.teddy.server.helditem;

import java.util.Objects;

import net.minecraft.item.ItemStack;

final class ItemStackSupport {

    private ItemStackSupport() {
    }

    static ItemStack normalize(ItemStack stack) {
        return stack == null || stack.func_190926_b() ? ItemStack.field_190927_a : stack;
    }

    static ItemStack copyOrEmpty(ItemStack stack) {
        ItemStack normalized = normalize(stack);
        return normalized.func_190926_b() ? ItemStack.field_190927_a : normalized.func_77946_l();
    }

    /**
     * A count of zero or less gives the empty stack rather than a zero-count copy; counts above
     * the max stack size are not clamped.
     */
    static ItemStack withCount(ItemStack stack, int count) {
        ItemStack normalized = normalize(stack);
        if (normalized.func_190926_b() || count <= 0) {
            return ItemStack.field_190927_a;
        }
        ItemStack copy = normalized.func_77946_l();
        copy.func_190920_e(count);
        return copy;
    }

    /**
     * Two empty stacks never match, so a merge needs both stacks to be non-empty. Tags are
     * compared with Objects.equals, so two null tags match.
     */
    static boolean sameItemAndTag(ItemStack first, ItemStack second) {
        ItemStack normalizedFirst = normalize(first);
        ItemStack normalizedSecond = normalize(second);
        return !normalizedFirst.func_190926_b()
                && !normalizedSecond.func_190926_b()
                && normalizedFirst.func_77973_b() == normalizedSecond.func_77973_b()
                && Objects.equals(normalizedFirst.func_77978_p(), normalizedSecond.func_77978_p());
    }

    /**
     * Two empty stacks count as the same, which lets commitPokemon confirm that clearing the held
     * item worked; one empty and one non-empty stack never match.
     */
    static boolean sameStack(ItemStack first, ItemStack second) {
        ItemStack normalizedFirst = normalize(first);
        ItemStack normalizedSecond = normalize(second);
        if (normalizedFirst.func_190926_b() || normalizedSecond.func_190926_b()) {
            return normalizedFirst.func_190926_b() && normalizedSecond.func_190926_b();
        }
        return normalizedFirst.func_190916_E() == normalizedSecond.func_190916_E()
                && sameItemAndTag(normalizedFirst, normalizedSecond);
    }
}
