// Stand-in for Pixelmon's SpecialAttackBase: the base of effects written as code for one move.
package com.pixelmonmod.pixelmon.battles.attacks.specialAttacks.basic;

import com.pixelmonmod.pixelmon.battles.attacks.EffectBase;

public abstract class SpecialAttackBase extends EffectBase {
}
