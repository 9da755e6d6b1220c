/*
 * Builds on PreventStatus configured with Burn and two message keys; on top of that, each damaging
 * Fire hit the holder takes raises its Attack by one stage and sends the activation message.
 */
package com.welsatia.teddy.server.ability;

import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.ability.abilities.PreventStatus;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.StatusType;

public final class ThermalExchange extends PreventStatus {
    public ThermalExchange() {
        super(
                "pixelmon.abilities.thermalexchange",
                "pixelmon.abilities.thermalexchangecure",
                StatusType.Burn
        );
    }

    @Override
    public void tookDamageTarget(int damage, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        // Zero-damage hits and missing attacks are skipped, so they give no boost.
        if (damage <= 0 || attack == null) {
            return;
        }

        if (attack.getType() == Element.FIRE) {
            // Raises the holder's (the target's) Attack by one stage on a damaging Fire hit.
            target.getBattleStats().modifyStat(1, BattleStatsType.ATTACK);
            sendActivatedMessage(target);
        }
    }
}
