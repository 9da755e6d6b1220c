// Stand-in for Pixelmon's TrainerParticipant: an NPC trainer's side.
package com.pixelmonmod.pixelmon.battles.controller.participants;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.items.heldItems.MegaStoneItem;

import net.minecraft.item.Item;

public class TrainerParticipant extends BattleParticipant {
    /** The Pokémon this trainer Dynamaxed, or null. */
    public PixelmonWrapper dynamax;

    public TrainerParticipant(int team, Pokemon... pokemon) {
        super(team, pokemon);
    }

    /** Pixelmon's check: not in a raid, no Dynamax yet, and a Pokémon holds a Mega Stone its form answers to. */
    public boolean canMegaEvolve() {
        if (bc != null && bc.isRaid() || dynamax != null) {
            return false;
        }
        for (PixelmonWrapper wrapper : allPokemon) {
            Item held = wrapper.pokemon.getHeldItem().func_77973_b();
            if (held instanceof MegaStoneItem && wrapper.getForm().getMegaForm(held).isPresent()) {
                return true;
            }
        }
        return false;
    }
}
