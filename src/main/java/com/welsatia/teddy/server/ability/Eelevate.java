/*
 * Two effects: while airborne the holder is immune to damaging Ground moves other than Thousand
 * Arrows, showing the Levitate message when one is blocked; and when its own attack makes the
 * target faint, it raises its highest non-HP stat by one stage. The highest stat is judged on base
 * battle stats after Power Split, Guard Split, Power Trick and Wonder Room have been applied, so
 * swapped values decide the choice.
 */
package com.welsatia.teddy.server.ability;

import com.pixelmonmod.pixelmon.api.battles.AttackCategory;
import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStats;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.GlobalStatusBase;
import com.pixelmonmod.pixelmon.battles.status.GuardSplit;
import com.pixelmonmod.pixelmon.battles.status.PowerSplit;
import com.pixelmonmod.pixelmon.battles.status.PowerTrick;
import com.pixelmonmod.pixelmon.battles.status.StatusBase;
import com.pixelmonmod.pixelmon.battles.status.WonderRoom;

public final class Eelevate extends AbstractAbility {
    /**
     * Candidate stats in tie-break order: on equal values the earlier entry wins, because the loop
     * only replaces on a strictly greater value.
     */
    private static final BattleStatsType[] BOOSTABLE_STATS = {
            BattleStatsType.ATTACK,
            BattleStatsType.DEFENSE,
            BattleStatsType.SPECIAL_ATTACK,
            BattleStatsType.SPECIAL_DEFENSE,
            BattleStatsType.SPEED
    };

    @Override
    public boolean allowsIncomingAttack(PixelmonWrapper pokemon, PixelmonWrapper user, Attack attack) {
        // Grounded holders get no immunity, whatever the move.
        if (pokemon.isGrounded()) {
            return true;
        }

        // Airborne: only damaging Ground moves are blocked, except Thousand Arrows
        return attack.getType() != Element.GROUND
                || attack.getAttackCategory() == AttackCategory.STATUS
                || attack.isAttack(AttackRegistry.THOUSAND_ARROWS);
    }

    @Override
    public void allowsIncomingAttackMessage(PixelmonWrapper pokemon, PixelmonWrapper user, Attack attack) {
        // Reuses Levitate's message key, so the blocked hit shows the same text.
        pokemon.bc.sendToAll("pixelmon.abilities.levitate", pokemon.getNickname());
    }

    @Override
    public void tookDamageUser(int damage, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        // Only a knockout by the holder's attack triggers the boost.
        if (!target.isFainted()) {
            return;
        }

        BattleStats stats = user.getBattleStats();
        // Starts from base battle stats, then applies the stat-swapping statuses in the order the
        // user holds them.
        int[] values = stats.getBaseBattleStats();
        for (StatusBase status : user.getStatuses()) {
            if (status instanceof PowerSplit || status instanceof GuardSplit || status instanceof PowerTrick) {
                values = status.modifyStats(user, values);
            }
        }
        // Wonder Room is a global status, so it is read from the battle controller rather than
        // from the user.
        for (GlobalStatusBase status : user.bc.globalStatusController.getGlobalStatuses()) {
            if (status instanceof WonderRoom) {
                values = status.modifyBaseStats(user, values);
            }
        }

        // Example: Attack 100, Defense 120, Sp. Atk 120, Sp. Def 90, Speed 110 picks Defense,
        // since the Sp. Atk tie does not replace it.
        BattleStatsType highest = BOOSTABLE_STATS[0];
        int highestValue = values[highest.getStatIndex()];
        for (int i = 1; i < BOOSTABLE_STATS.length; i++) {
            BattleStatsType candidate = BOOSTABLE_STATS[i];
            if (values[candidate.getStatIndex()] > highestValue) {
                highest = candidate;
                highestValue = values[candidate.getStatIndex()];
            }
        }

        // At the stage cap the boost is skipped rather than passed to the next-highest stat.
        if (stats.statCanBeRaised(highest)) {
            stats.modifyStat(1, highest);
        }
    }
}
