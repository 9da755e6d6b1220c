// Stand-in for Pixelmon's PreventStatus: the holder cannot be given the listed statuses.
package com.pixelmonmod.pixelmon.api.pokemon.ability.abilities;

import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.StatusBase;
import com.pixelmonmod.pixelmon.battles.status.StatusType;

import java.util.Arrays;
import java.util.List;

public abstract class PreventStatus extends AbstractAbility {
    private final String immuneText;
    private final String cureText;
    private final List<StatusType> statuses;

    protected PreventStatus(String immuneText, String cureText, StatusType... statuses) {
        this.immuneText = immuneText;
        this.cureText = cureText;
        this.statuses = Arrays.asList(statuses);
    }

    @Override
    public boolean allowsStatus(StatusType status, PixelmonWrapper pokemon, PixelmonWrapper user) {
        if (!statuses.contains(status)) {
            return true;
        }
        sendActivatedMessage(pokemon);
        return false;
    }

    /** Cures a status of the listed kinds that the holder already has when it switches in. */
    @Override
    public void applySwitchInEffect(PixelmonWrapper pokemon) {
        for (StatusBase status : pokemon.getStatuses()) {
            if (statuses.contains(status.type)) {
                pokemon.removeStatus(status);
                pokemon.bc.sendToAll(cureText, pokemon.getNickname());
            }
        }
    }

    @Override
    public void sendActivatedMessage(PixelmonWrapper pokemon) {
        pokemon.bc.sendToAll(immuneText, pokemon.getNickname());
    }
}
