// Stand-in for Pixelmon's ImmutableAttack: a move as its file describes it.
package com.pixelmonmod.pixelmon.battles.attacks;

import com.pixelmonmod.pixelmon.api.battles.AttackCategory;
import com.pixelmonmod.pixelmon.api.pokemon.Element;

import java.util.ArrayList;
import java.util.List;

public class ImmutableAttack {
    private String name;
    private Element type = Element.NORMAL;
    private AttackCategory category = AttackCategory.STATUS;
    private int power;
    /** -1 means the move never misses. */
    private int accuracy = -1;
    private int pp;
    private int priority;
    private boolean makesContact;
    private List<EffectBase> effects = new ArrayList<>();

    public String getAttackName() {
        return name;
    }

    public Element getAttackType() {
        return type;
    }

    public AttackCategory getAttackCategory() {
        return category;
    }

    public int getBasePower() {
        return power;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public int getPPBase() {
        return pp;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getMakesContact() {
        return makesContact;
    }

    public List<EffectBase> getEffects() {
        return effects;
    }

    @Override
    public String toString() {
        return name;
    }
}
