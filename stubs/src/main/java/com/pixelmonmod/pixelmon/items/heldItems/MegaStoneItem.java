// Stand-in for Pixelmon's MegaStoneItem: a held item naming the Mega form it gives.
package com.pixelmonmod.pixelmon.items.heldItems;

import com.pixelmonmod.pixelmon.items.HeldItem;

public class MegaStoneItem extends HeldItem {
    private final String form;

    public MegaStoneItem(String form) {
        this.form = form;
    }

    public String getForm() {
        return form;
    }
}
