/*
 * Resolves the mega form for a custom mega stone on a species form's Stats. The current form name
 * and the parent species must both match the stone's definition. The mega form whose name equals
 * the definition's form, ignoring case, is then returned. Any failed check returns empty, so
 * Pixelmon's own lookup never runs for a CustomMegaStoneItem. All other items fall through
 * untouched.
 */
package com.welsatia.teddy.mixin.server;

import com.welsatia.teddy.server.mega.CustomMegaStoneDefinition;
import com.welsatia.teddy.server.mega.CustomMegaStoneItem;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;

import java.util.List;
import java.util.Optional;

import net.minecraft.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Stats.class, remap = false)
public abstract class StatsMegaFormMixin {

    @Inject(method = "getMegaForm", at = @At("HEAD"), cancellable = true, remap = false)
    private void pixelmonExtension$resolveItemsAdderMegaForm(Item item, CallbackInfoReturnable<Optional<Stats>> callback) {
        if (!(item instanceof CustomMegaStoneItem)) {
            return;
        }

        // getDefinition must give a non-null value here, since its result is used without a check.
        CustomMegaStoneDefinition definition = ((CustomMegaStoneItem) item).getDefinition();
        Stats currentStats = (Stats) (Object) this;

        // The form check uses this Stats' own name, meaning the form being evolved from, not the
        // target mega form.
        if (!definition.matchesForm(currentStats.getName())) {
            callback.setReturnValue(Optional.empty());
            return;
        }

        if (!definition.matches(currentStats.getParentSpecies())) {
            callback.setReturnValue(Optional.empty());
            return;
        }

        List<Stats> megaForms = currentStats.getMegaForms();
        // A species form with no mega forms listed can never mega evolve through a custom stone.
        if (megaForms == null || megaForms.isEmpty()) {
            callback.setReturnValue(Optional.empty());
            return;
        }

        for (Stats megaForm : megaForms) {
            // Entries without a name are skipped instead of failing the comparison below.
            if (megaForm == null || megaForm.getName() == null) {
                continue;
            }
            // The first name match wins. For example, definition form Mega-X matches a mega form
            // named mega-x.
            if (definition.getForm().equalsIgnoreCase(megaForm.getName())) {
                callback.setReturnValue(Optional.of(megaForm));
                return;
            }
        }

        // The list has no mega form with the definition's name.
        callback.setReturnValue(Optional.empty());
    }
}
