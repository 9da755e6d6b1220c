// Stand-in for Pixelmon's AttackCategory.
package com.pixelmonmod.pixelmon.api.battles;

public enum AttackCategory {
    PHYSICAL,
    SPECIAL,
    STATUS
}
