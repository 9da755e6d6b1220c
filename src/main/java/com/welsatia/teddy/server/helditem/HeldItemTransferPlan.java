/*
 * Does the count arithmetic for a held-item transfer without touching stacks. create maps the held
 * and carried counts, an item-and-tag match and a max stack size to an action plus new held,
 * carried and returned counts. Every accepted plan keeps the total: a SWAP of held 2 with carried
 * 3 gives held 1, carried 2 and returned 2.
 */
package com.welsatia.teddy.server.helditem;

final class HeldItemTransferPlan {

    enum Action {
        REJECT,
        EQUIP,
        REMOVE,
        MERGE,
        SWAP
    }

    private static final HeldItemTransferPlan REJECTED =
            new HeldItemTransferPlan(Action.REJECT, 0, 0, 0);

    private final Action action;
    private final int heldCount;
    private final int carriedCount;
    private final int returnedCount;

    private HeldItemTransferPlan(Action action, int heldCount, int carriedCount, int returnedCount) {
        this.action = action;
        this.heldCount = heldCount;
        this.carriedCount = carriedCount;
        this.returnedCount = returnedCount;
    }

    /**
     * Cases are checked in order: nothing on either side rejects, an empty held slot equips, an
     * empty carried stack removes, equal items merge only up to maxStackSize, and anything else
     * swaps. Counts of zero or less count as empty.
     */
    static HeldItemTransferPlan create(int heldCount, int carriedCount, boolean sameItemAndTag, int maxStackSize) {
        if (heldCount <= 0 && carriedCount <= 0) {
            return REJECTED;
        }
        if (heldCount <= 0) {
            return new HeldItemTransferPlan(Action.EQUIP, 1, carriedCount - 1, 0);
        }
        if (carriedCount <= 0) {
            return new HeldItemTransferPlan(Action.REMOVE, 0, heldCount, 0);
        }
        if (sameItemAndTag) {
            int mergedCount = heldCount + carriedCount;
            // Held 60 and carried 10 with a max of 64 give 70, which is rejected outright rather
            // than merged in part.
            if (mergedCount > maxStackSize) {
                return REJECTED;
            }
            return new HeldItemTransferPlan(Action.MERGE, 0, mergedCount, 0);
        }
        // A single carried item swaps places with the held one; otherwise the held item is returned separately
        if (carriedCount == 1) {
            return new HeldItemTransferPlan(Action.SWAP, 1, heldCount, 0);
        }
        return new HeldItemTransferPlan(Action.SWAP, 1, carriedCount - 1, heldCount);
    }

    boolean isAccepted() {
        return action != Action.REJECT;
    }

    Action getAction() {
        return action;
    }

    int getHeldCount() {
        return heldCount;
    }

    int getCarriedCount() {
        return carriedCount;
    }

    int getReturnedCount() {
        return returnedCount;
    }
}
