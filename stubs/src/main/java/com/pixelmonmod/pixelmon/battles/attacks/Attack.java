// Stand-in for Pixelmon's Attack: a move in a Pokémon's moveset, and its use in battle as one plain
// pipeline: targets and start effects, power through the abilities and the weather, protection,
// immunity by ability, damage from power, stats and type effectiveness, the damage and took-damage
// hooks, then the effects' later hooks.
package com.pixelmonmod.pixelmon.battles.attacks;

import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.battles.AttackCategory;
import com.pixelmonmod.pixelmon.api.events.battles.AttackEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.battles.controller.log.AttackResult;
import com.pixelmonmod.pixelmon.battles.controller.log.MoveResults;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.ProtectVariation;
import com.pixelmonmod.pixelmon.battles.status.StatusBase;
import com.pixelmonmod.pixelmon.battles.status.Sunny;
import com.pixelmonmod.pixelmon.battles.status.Weather;

import java.util.ArrayList;
import java.util.Optional;

public class Attack {
    /** The move that called this one, for a move used through another. */
    public Attack originalMove;
    public int pp;
    private final ImmutableAttack move;
    private int overridePower = -1;
    private Element overrideType;

    public Attack(ImmutableAttack move) {
        this.move = move;
        this.pp = move.getPPBase();
    }

    public ImmutableAttack getMove() {
        return move;
    }

    public ImmutableAttack getActualMove() {
        return move;
    }

    public Element getType() {
        return overrideType == null ? move.getAttackType() : overrideType;
    }

    public void setOverrideType(Element type) {
        this.overrideType = type;
    }

    public AttackCategory getAttackCategory() {
        return move.getAttackCategory();
    }

    public void setOverridePower(int power) {
        this.overridePower = power;
    }

    public boolean isAttack(Optional<ImmutableAttack>... attacks) {
        for (Optional<ImmutableAttack> attack : attacks) {
            if (attack.isPresent() && attack.get() == move) {
                return true;
            }
        }
        return false;
    }

    public boolean canUseMove() {
        return pp > 0;
    }

    /** The chart's multiplier, immunities included, as AttackEvent.TypeEffectiveness leaves it. */
    public double getTypeEffectiveness(PixelmonWrapper user, PixelmonWrapper target) {
        float chart = Element.getTotalEffectiveness(target.getTypes(), getType(), user.bc != null && user.bc.isInverse());
        AttackEvent.TypeEffectiveness event = new AttackEvent.TypeEffectiveness(this, user, target, Effectiveness.of(chart));
        Pixelmon.EVENT_BUS.post(event);
        return event.getEffectiveness().value;
    }

    /** Uses the move on the target, and on every target its effects add; false when it failed. */
    public boolean use(PixelmonWrapper user, PixelmonWrapper target, MoveResults results, ZMove zMove) {
        user.attack = this;
        overridePower = -1;
        overrideType = null;
        pp--;
        user.targets.clear();
        user.targets.add(target);
        for (EffectBase effect : move.getEffects()) {
            effect.modifyTargets(user.targets, this, user);
        }
        for (EffectBase effect : move.getEffects()) {
            if (effect.applyEffectStart(user, target) == AttackResult.failed) {
                results.result = AttackResult.failed;
                return false;
            }
        }
        for (PixelmonWrapper each : new ArrayList<>(user.targets)) {
            hit(user, each, each == target ? results : new MoveResults(each));
        }
        return results.result != AttackResult.failed;
    }

    private void hit(PixelmonWrapper user, PixelmonWrapper target, MoveResults results) {
        AbstractAbility userAbility = user.getBattleAbility();
        AbstractAbility targetAbility = target.getBattleAbility();
        int power = overridePower >= 0 ? overridePower : move.getBasePower();
        // Accuracy passes through both abilities but is never rolled against, so every move here
        // hits, unlike Pixelmon, where accuracy and evasion can make a move miss.
        int accuracy = move.getAccuracy();
        int[] modified = userAbility.modifyPowerAndAccuracyUser(power, accuracy, user, target, this);
        modified = targetAbility.modifyPowerAndAccuracyTarget(modified[0], modified[1], user, target, this);
        power = modified[0];
        Weather weather = user.bc.globalStatusController.getWeather();
        // Only sun changes power here, while in Pixelmon rain also boosts Water moves and weakens
        // Fire ones.
        if (weather instanceof Sunny && getType() == Element.FIRE) {
            power = (int) (power * 1.5F);
        } else if (weather instanceof Sunny && getType() == Element.WATER) {
            power = (int) (power * 0.5F);
        }
        if (target != user) {
            for (StatusBase status : target.getStatuses()) {
                if (status instanceof ProtectVariation && !userAbility.doesAttackUserIgnoreProtect(user, target, this)) {
                    status.stopsIncomingAttackMessage(target, user);
                    results.result = AttackResult.failed;
                    return;
                }
            }
            if (!targetAbility.allowsIncomingAttack(target, user, this)) {
                targetAbility.allowsIncomingAttackMessage(target, user, this);
                results.result = AttackResult.failed;
                return;
            }
        }
        if (getAttackCategory() != AttackCategory.STATUS) {
            double effectiveness = getTypeEffectiveness(user, target);
            if (effectiveness == 0.0D) {
                user.bc.sendToAll("pixelmon.battletext.noeffect", target.getNickname());
                results.result = AttackResult.failed;
                return;
            }
            int damage = damage(user, target, power, effectiveness);
            damage = userAbility.modifyDamageUser(damage, user, target, this);
            damage = targetAbility.modifyDamageTarget(damage, user, target, this);
            damage = target.doBattleDamage(user, damage);
            results.damage = damage;
            results.result = AttackResult.hit;
            userAbility.tookDamageUser(damage, user, target, this);
            targetAbility.tookDamageTarget(damage, user, target, this);
        } else {
            results.result = AttackResult.succeeded;
        }
        for (EffectBase effect : move.getEffects()) {
            if (effect.applyEffectDuring(user, target) != AttackResult.failed) {
                effect.applyEffect(user, target);
            }
        }
    }

    /** The games' formula at level 50, with same-type bonus and effectiveness, without randomness. */
    private int damage(PixelmonWrapper user, PixelmonWrapper target, int power, double effectiveness) {
        // No critical hit is ever rolled, whatever the crit stage in BattleStats, and a burn does
        // not halve physical damage, unlike Pixelmon, which applies both.
        boolean physical = getAttackCategory() == AttackCategory.PHYSICAL;
        int attack = user.getBattleStats().getStatWithMod(physical ? BattleStatsType.ATTACK : BattleStatsType.SPECIAL_ATTACK);
        int defence = target.getBattleStats().getStatWithMod(physical ? BattleStatsType.DEFENSE : BattleStatsType.SPECIAL_DEFENSE);
        double damage = Math.floor(Math.floor(22.0D * power * attack / Math.max(1, defence)) / 50.0D) + 2.0D;
        if (user.hasType(getType())) {
            damage = Math.floor(damage * 1.5D);
        }
        return (int) Math.floor(damage * effectiveness);
    }
}
