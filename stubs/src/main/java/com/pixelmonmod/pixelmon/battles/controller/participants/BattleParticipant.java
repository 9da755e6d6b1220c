// Stand-in for Pixelmon's BattleParticipant: one side's Pokémon in a battle.
package com.pixelmonmod.pixelmon.battles.controller.participants;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;

import java.util.ArrayList;
import java.util.List;

public abstract class BattleParticipant {
    public BattleController bc;
    public final int team;
    public PixelmonWrapper[] allPokemon;
    public final List<PixelmonWrapper> controlledPokemon = new ArrayList<>();

    protected BattleParticipant(int team, Pokemon... team1) {
        this.team = team;
        this.allPokemon = new PixelmonWrapper[team1.length];
        for (int i = 0; i < team1.length; i++) {
            allPokemon[i] = new PixelmonWrapper(this, team1[i]);
        }
    }
}
