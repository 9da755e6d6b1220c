/*
 * Makes Pixelmon's held-item lookup return a CustomMegaStoneItem when a Pokémon's held stack is
 * one of this mod's custom mega stones. Other stacks keep Pixelmon's normal result.
 */
package com.welsatia.teddy.mixin.server;

import com.welsatia.teddy.server.mega.CustomMegaStoneBattleAdapter;
import com.welsatia.teddy.server.mega.CustomMegaStoneItem;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.items.HeldItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Pokemon.class, remap = false)
public abstract class PokemonHeldItemMixin {

    @Inject(method = "getHeldItemAsItemHeld", at = @At("HEAD"), cancellable = true, remap = false)
    private void pixelmonExtension$resolveItemsAdderMegaStone(CallbackInfoReturnable<HeldItem> callback) {
        Pokemon pokemon = (Pokemon) (Object) this;
        // When asHeldItem gives null, no return value is set and the original
        // getHeldItemAsItemHeld body runs.
        CustomMegaStoneItem customItem = CustomMegaStoneBattleAdapter.asHeldItem(pokemon.getHeldItem());
        if (customItem != null) {
            callback.setReturnValue(customItem);
        }
    }
}
