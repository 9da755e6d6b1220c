// Stand-in for Pixelmon's AbstractAbility: the battle hooks an ability may override; each does nothing here.
package com.pixelmonmod.pixelmon.api.pokemon.ability;

import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.StatusType;

public abstract class AbstractAbility implements Ability {
    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    public int[] modifyPowerAndAccuracyUser(int power, int accuracy, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        return new int[]{power, accuracy};
    }

    public int[] modifyPowerAndAccuracyTarget(int power, int accuracy, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        return new int[]{power, accuracy};
    }

    public int modifyDamageUser(int damage, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        return damage;
    }

    public int modifyDamageTarget(int damage, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        return damage;
    }

    /** Whether a move reaches the holder: the holder first, then the move's user. */
    public boolean allowsIncomingAttack(PixelmonWrapper pokemon, PixelmonWrapper user, Attack attack) {
        return true;
    }

    public void allowsIncomingAttackMessage(PixelmonWrapper pokemon, PixelmonWrapper user, Attack attack) {
    }

    public boolean doesAttackUserIgnoreProtect(PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        return false;
    }

    /** After the holder's move dealt damage. */
    public void tookDamageUser(int damage, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
    }

    /** After the holder took damage from a move: the move's user, then the holder. */
    public void tookDamageTarget(int damage, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
    }

    /** Whether the holder can be given the status; the user is the one giving it. */
    public boolean allowsStatus(StatusType status, PixelmonWrapper pokemon, PixelmonWrapper user) {
        return true;
    }

    public void applySwitchInEffect(PixelmonWrapper pokemon) {
    }

    public void applyStartOfBattleEffect(PixelmonWrapper pokemon) {
    }

    public void applyEndOfBattleEffect(PixelmonWrapper pokemon) {
    }

    public void onSelfFaint(PixelmonWrapper pokemon, PixelmonWrapper source) {
    }

    public void onAbilityLost(PixelmonWrapper pokemon) {
    }

    public boolean canBeDisabled() {
        return true;
    }

    /** Tells the field that the holder's ability acted. */
    public void sendActivatedMessage(PixelmonWrapper pokemon) {
        pokemon.bc.sendToAll("pixelmon.abilities.activated", pokemon.getNickname(), getName());
    }
}
