// Stand-in for Pixelmon's Burn: loses a sixteenth of its max HP each end of turn.
package com.pixelmonmod.pixelmon.battles.status;

import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class Burn extends StatusBase {
    public Burn() {
        super(StatusType.Burn);
    }

    /** Burns the target unless it is a Fire type or already has a major status; true when it took. */
    public static boolean burn(PixelmonWrapper user, PixelmonWrapper target, Attack attack, boolean showMessage) {
        if (target.hasType(Element.FIRE) || target.hasPrimaryStatus()) {
            return false;
        }
        boolean burned = target.addStatus(new Burn(), user);
        if (burned && showMessage) {
            target.bc.sendToAll("pixelmon.effect.burnt", target.getNickname());
        }
        return burned;
    }

    @Override
    public void applyRepeatedEffect(PixelmonWrapper pokemon) {
        pokemon.doBattleDamage(null, Math.max(1, pokemon.getMaxHealth() / 16));
    }
}
