/*
 * Checks HeldItemTransferPlan.create with the held count, the carried count, whether both are the
 * same item, and the stack limit, and the action and resulting counts it plans.
 */
package com.welsatia.teddy.server.helditem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class HeldItemTransferPlanTest {

    @Test
    void countsForEachAction() {
        // Nothing held and nothing carried is refused.
        assertFalse(HeldItemTransferPlan.create(0, 0, false, 64).isAccepted());
        assertPlan(HeldItemTransferPlan.create(0, 5, false, 64), HeldItemTransferPlan.Action.EQUIP, 1, 4, 0);
        assertPlan(HeldItemTransferPlan.create(2, 0, false, 64), HeldItemTransferPlan.Action.REMOVE, 0, 2, 0);
        // 3 and 2 of one item merge to 5 within a limit of 16; a limit of 4 refuses the merge.
        assertPlan(HeldItemTransferPlan.create(3, 2, true, 16), HeldItemTransferPlan.Action.MERGE, 0, 5, 0);
        assertFalse(HeldItemTransferPlan.create(3, 2, true, 4).isAccepted());
        // Swapping with one carried stone uses it up and the cursor takes the old two. With four
        // carried, three stay on the cursor and the old two are returned separately.
        assertPlan(HeldItemTransferPlan.create(2, 1, false, 64), HeldItemTransferPlan.Action.SWAP, 1, 2, 0);
        assertPlan(HeldItemTransferPlan.create(2, 4, false, 64), HeldItemTransferPlan.Action.SWAP, 1, 3, 2);
    }

    private static void assertPlan(HeldItemTransferPlan plan, HeldItemTransferPlan.Action action, int held, int carried, int returned) {
        assertEquals(action, plan.getAction());
        assertEquals(held, plan.getHeldCount());
        assertEquals(carried, plan.getCarriedCount());
        assertEquals(returned, plan.getReturnedCount());
    }
}
