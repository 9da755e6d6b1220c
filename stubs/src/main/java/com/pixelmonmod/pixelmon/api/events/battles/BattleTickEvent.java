// Stand-in for Pixelmon's BattleTickEvent.
package com.pixelmonmod.pixelmon.api.events.battles;

import com.pixelmonmod.pixelmon.battles.controller.BattleController;

import net.minecraftforge.eventbus.api.Event;

public class BattleTickEvent extends Event {
    private final BattleController battleController;

    protected BattleTickEvent(BattleController battleController) {
        this.battleController = battleController;
    }

    public BattleController getBattleController() {
        return battleController;
    }

    /** Posted after each tick of the battle. */
    public static class Post extends BattleTickEvent {
        public Post(BattleController battleController) {
            super(battleController);
        }
    }
}
