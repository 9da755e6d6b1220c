// Stand-in for Pixelmon's Requirement: one key of a specification, matched against and applied to data.
package com.pixelmonmod.api.requirement;

import java.util.List;

public interface Requirement<A, B, C> {
    /** Parses one "key:value" pair; empty when this requirement does not take it. */
    List<Requirement<A, B, ?>> createSimple(String key, String value);

    Requirement<A, B, C> createInstance(C value);

    boolean isDataMatch(A data);

    void applyData(A data);

    C getValue();
}
