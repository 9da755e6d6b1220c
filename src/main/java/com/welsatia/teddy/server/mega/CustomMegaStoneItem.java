/*
 * Pixelmon Mega Stone held item backed by a catalog definition. The definition's form string goes
 * to the Pixelmon constructor, and its display name replaces the localized name.
 */
package com.welsatia.teddy.server.mega;

import com.pixelmonmod.pixelmon.items.heldItems.MegaStoneItem;

public final class CustomMegaStoneItem extends MegaStoneItem {

    private final CustomMegaStoneDefinition definition;

    CustomMegaStoneItem(CustomMegaStoneDefinition definition) {
        super(definition.getForm());
        this.definition = definition;
    }

    public CustomMegaStoneDefinition getDefinition() {
        return this.definition;
    }

    public String getLocalizedName() {
        return this.definition.getDisplayName();
    }
}
