/*
 * Turns the current held and carried stacks into target stacks for a survival transfer. plan
 * reduces them to two counts, an item-and-tag match and the carried stack's max size, and lets
 * HeldItemTransferPlan choose the action and counts. It then rebuilds stacks from the held or
 * carried item with those counts. The Result holds the new held, carried and returned stacks, or
 * is a shared rejected instance whose stacks are all empty.
 */
package com.welsatia.teddy.server.helditem;

import net.minecraft.item.ItemStack;

final class HeldItemTransfer {

    private HeldItemTransfer() {
    }

    static Result plan(ItemStack currentHeld, ItemStack currentCarried) {
        ItemStack held = ItemStackSupport.normalize(currentHeld);
        ItemStack carried = ItemStackSupport.normalize(currentCarried);
        HeldItemTransferPlan plan = HeldItemTransferPlan.create(
                held.func_190916_E(),
                carried.func_190916_E(),
                ItemStackSupport.sameItemAndTag(held, carried),
                carried.func_190926_b() ? 0 : carried.func_77976_d());
        if (!plan.isAccepted()) {
            return Result.rejected();
        }
        switch (plan.getAction()) {
            // EQUIP moves one carried item into the held slot and leaves the rest carried: carried
            // 5 becomes held 1 and carried 4. withCount turns a count of 0 into the empty stack.
            case EQUIP:
                return Result.accepted(
                        ItemStackSupport.withCount(carried, plan.getHeldCount()),
                        ItemStackSupport.withCount(carried, plan.getCarriedCount()),
                        ItemStack.field_190927_a);
            // REMOVE moves the whole held stack to carried and leaves the Pokemon holding nothing.
            case REMOVE:
                return Result.accepted(
                        ItemStack.field_190927_a,
                        ItemStackSupport.withCount(held, plan.getCarriedCount()),
                        ItemStack.field_190927_a);
            // MERGE applies only when the item and tag are equal, so the total is built on the
            // carried stack: held 1 and carried 2 give carried 3 and an empty held slot.
            case MERGE:
                return Result.accepted(
                        ItemStack.field_190927_a,
                        ItemStackSupport.withCount(carried, plan.getCarriedCount()),
                        ItemStack.field_190927_a);
            // A returnedCount of 0 means a single carried item, and the held stack simply becomes
            // the carried one. Otherwise the carried remainder stays carried and the whole held
            // stack is returned: held 1 and carried 3 give held 1 of the carried item, carried 2
            // and returned 1.
            case SWAP:
                ItemStack desiredCarried = plan.getReturnedCount() == 0
                        ? ItemStackSupport.withCount(held, plan.getCarriedCount())
                        : ItemStackSupport.withCount(carried, plan.getCarriedCount());
                ItemStack returned = plan.getReturnedCount() == 0
                        ? ItemStack.field_190927_a
                        : ItemStackSupport.withCount(held, plan.getReturnedCount());
                return Result.accepted(
                        ItemStackSupport.withCount(carried, plan.getHeldCount()),
                        desiredCarried,
                        returned);
            case REJECT:
            default:
                return Result.rejected();
        }
    }

    /**
     * Fields are final, and every rejection shares one instance with all-empty stacks, so callers
     * check isAccepted before using the stacks.
     */
    static final class Result {

        private static final Result REJECTED = new Result(false, ItemStack.field_190927_a, ItemStack.field_190927_a,
                ItemStack.field_190927_a);

        private final boolean accepted;
        private final ItemStack held;
        private final ItemStack carried;
        private final ItemStack returned;

        private Result(boolean accepted, ItemStack held, ItemStack carried, ItemStack returned) {
            this.accepted = accepted;
            this.held = held;
            this.carried = carried;
            this.returned = returned;
        }

        private static Result accepted(ItemStack held, ItemStack carried, ItemStack returned) {
            return new Result(true, held, carried, returned);
        }

        private static Result rejected() {
            return REJECTED;
        }

        boolean isAccepted() {
            return accepted;
        }

        ItemStack getHeld() {
            return held;
        }

        ItemStack getCarried() {
            return carried;
        }

        ItemStack getReturned() {
            return returned;
        }
    }
}
