// Stand-in for Pixelmon's StoragePosition: a box (-1 for the party) and a slot.
package com.pixelmonmod.pixelmon.api.storage;

public class StoragePosition {
    public final int box;
    public final int order;

    public StoragePosition(int box, int order) {
        this.box = box;
        this.order = order;
    }

    public boolean isInParty() {
        return box == -1;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StoragePosition && ((StoragePosition) other).box == box && ((StoragePosition) other).order == order;
    }

    @Override
    public int hashCode() {
        return box * 31 + order;
    }

    @Override
    public String toString() {
        return box + ":" + order;
    }
}
