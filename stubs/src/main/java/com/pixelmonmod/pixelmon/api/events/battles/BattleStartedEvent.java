// Stand-in for Pixelmon's BattleStartedEvent.
package com.pixelmonmod.pixelmon.api.events.battles;

import com.pixelmonmod.pixelmon.battles.controller.BattleController;

import net.minecraftforge.eventbus.api.Event;

public class BattleStartedEvent extends Event {
    private final BattleController battleController;

    protected BattleStartedEvent(BattleController battleController) {
        this.battleController = battleController;
    }

    public BattleController getBattleController() {
        return battleController;
    }

    /** Posted once the Pokémon are out. */
    public static class Post extends BattleStartedEvent {
        public Post(BattleController battleController) {
            super(battleController);
        }
    }
}
