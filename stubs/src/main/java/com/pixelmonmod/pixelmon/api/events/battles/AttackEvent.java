// Stand-in for Pixelmon's AttackEvent.
package com.pixelmonmod.pixelmon.api.events.battles;

import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.attacks.Effectiveness;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

import net.minecraftforge.eventbus.api.Event;

public class AttackEvent extends Event {
    public final Attack attack;
    public final PixelmonWrapper user;
    public final PixelmonWrapper target;

    public AttackEvent(Attack attack, PixelmonWrapper user, PixelmonWrapper target) {
        this.attack = attack;
        this.user = user;
        this.target = target;
    }

    /** Asks listeners for the type effectiveness of a move against its target. */
    public static class TypeEffectiveness extends AttackEvent {
        private Effectiveness effectiveness;

        public TypeEffectiveness(Attack attack, PixelmonWrapper user, PixelmonWrapper target, Effectiveness effectiveness) {
            super(attack, user, target);
            this.effectiveness = effectiveness;
        }

        public Effectiveness getEffectiveness() {
            return effectiveness;
        }

        public void setEffectiveness(Effectiveness effectiveness) {
            this.effectiveness = effectiveness;
        }
    }
}
