// Stand-in for Pixelmon's MoveChoice: one move the AI may choose, with its targets, tier and weight.
package com.pixelmonmod.pixelmon.battles.controller.ai;

import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoveChoice {
    public final PixelmonWrapper user;
    public final Attack attack;
    public final List<PixelmonWrapper> targets;
    public float weight;
    /** 0 low, 1 middle, 2 high. */
    public int tier;

    public MoveChoice(PixelmonWrapper user, Attack attack, List<PixelmonWrapper> targets) {
        this.user = user;
        this.attack = attack;
        this.targets = targets;
    }

    public boolean isMiddleTier() {
        return tier == 1;
    }

    public List<MoveChoice> createList() {
        return new ArrayList<>(Collections.singletonList(this));
    }

    /** The choices made by the Pokémon this choice targets. */
    public static List<MoveChoice> getAffectedChoices(MoveChoice choice, List<MoveChoice> choices) {
        List<MoveChoice> affected = new ArrayList<>();
        for (MoveChoice other : choices) {
            if (choice.targets.contains(other.user)) {
                affected.add(other);
            }
        }
        return affected;
    }

    /** True when the user's moves go before each opposing choice: higher priority, or equal and faster. */
    public static boolean canOutspeed(List<MoveChoice> opponents, PixelmonWrapper user, List<MoveChoice> userChoices) {
        int speed = user.getBattleStats().getStatWithMod(BattleStatsType.SPEED);
        for (MoveChoice mine : userChoices) {
            for (MoveChoice theirs : opponents) {
                int priority = mine.attack.getMove().getPriority() - theirs.attack.getMove().getPriority();
                if (priority < 0 || priority == 0 && speed <= theirs.user.getBattleStats().getStatWithMod(BattleStatsType.SPEED)) {
                    return false;
                }
            }
        }
        return true;
    }
}
