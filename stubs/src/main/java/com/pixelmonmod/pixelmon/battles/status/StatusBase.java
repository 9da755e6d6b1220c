// Stand-in for Pixelmon's StatusBase: a status on a Pokémon (or, as an effect, one a move gives).
package com.pixelmonmod.pixelmon.battles.status;

import com.pixelmonmod.pixelmon.battles.attacks.EffectBase;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public abstract class StatusBase extends EffectBase {
    public final StatusType type;

    protected StatusBase(StatusType type) {
        this.type = type;
    }

    public StatusType getType() {
        return type;
    }

    /** At each end of turn. */
    public void applyRepeatedEffect(PixelmonWrapper pokemon) {
    }

    /** May change the stats (HP, Attack, Defense, Sp. Atk, Sp. Def, Speed) the Pokémon battles with. */
    public int[] modifyStats(PixelmonWrapper pokemon, int[] stats) {
        return stats;
    }

    /** Told when this status stopped a move: the protected Pokémon, then the one whose move was stopped. */
    public void stopsIncomingAttackMessage(PixelmonWrapper pokemon, PixelmonWrapper user) {
    }
}
