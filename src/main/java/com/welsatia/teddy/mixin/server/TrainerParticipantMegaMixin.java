/*
 * Widens a trainer participant's mega-evolution check to cover custom mega stones. After
 * Pixelmon's canMegaEvolve returns false, the result becomes true if any of the participant's
 * Pokémon holds a custom mega stone whose definition matches that Pokémon's species and form.
 * Raids, participants with a non-null dynamax field, and those with no Pokémon list keep the
 * original result.
 */
package com.welsatia.teddy.mixin.server;

import com.welsatia.teddy.server.mega.CustomMegaStoneDefinition;
import com.welsatia.teddy.server.mega.CustomMegaStoneResolver;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.controller.participants.TrainerParticipant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TrainerParticipant.class, remap = false)
public abstract class TrainerParticipantMegaMixin {

    @Inject(method = "canMegaEvolve", at = @At("RETURN"), cancellable = true, remap = false)
    private void pixelmonExtension$allowCustomMegaStone(CallbackInfoReturnable<Boolean> callback) {
        // A true result from Pixelmon is never changed; this only turns false into true.
        if (callback.getReturnValue()) {
            return;
        }

        TrainerParticipant participant = (TrainerParticipant) (Object) this;
        if (participant.bc != null && participant.bc.isRaid()) {
            return;
        }
        if (participant.dynamax != null || participant.allPokemon == null) {
            return;
        }

        // Scans every Pokémon in allPokemon, and the first match ends the method with true.
        for (PixelmonWrapper wrapper : participant.allPokemon) {
            if (wrapper == null || wrapper.pokemon == null) {
                continue;
            }
            CustomMegaStoneDefinition definition = CustomMegaStoneResolver.find(wrapper.pokemon.getHeldItem());
            // The form is null-checked before its name is read, so a Pokémon with no form never
            // matches.
            if (definition != null && definition.matches(wrapper.getSpecies()) &&
                    wrapper.getForm() != null && definition.matchesForm(wrapper.getForm().getName())) {
                callback.setReturnValue(true);
                return;
            }
        }
    }
}
